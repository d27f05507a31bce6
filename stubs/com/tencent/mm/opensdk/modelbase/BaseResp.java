// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk.modelbase.BaseResp): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
