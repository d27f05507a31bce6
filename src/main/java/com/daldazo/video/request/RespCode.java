/*
 * Shared constants: numeric response codes, with SUCCESS as 0 and the rest for error cases, plus a
 * fixed message string for failed server access.
 */
package com.daldazo.video.request;

import java.io.Serializable;

public interface RespCode extends Serializable {

    /**
     * 成功
     */
    int SUCCESS = 0;

    int ERROR201 = 201;

    int ERROR403 = 403;

    int ERROR401 = 401;

    /**
     * Not Found
     */
    int ERROR404 = 404;

    /**
     * 访问服务器出错
     */
    String MSG_SERVER_ERROR = "服务器连接失败，请检查网络后重试";

    int USER_NOT_REGISTERED = 1001;
    int PHONE_REGISTERED = 1003;

    int ACCESSTOKEN_NOT_VALID = 1101;
    int USER_ACCESSTOKEN_NOT_VALID = 1004;
    int USER_PASSWORD_ERR = 1005;

}
