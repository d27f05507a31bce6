/*
 * Numeric response codes and a server-error message shared by request handling; the codes include
 * success, HTTP-style errors and account or token failures.
 */
package com.dalmeren.request;

import java.io.Serializable;

public interface RespCode extends Serializable {
    int SUCCESS = 0;                     // 操作成功
    String MSG_SERVER_ERROR = "服务器连接失败，请检查网络后重试";
    int ERROR403 = 403;

    int ACCESSTOKEN_NOT_VALID = 1101;    // accesstoken过期


    int USER_NOT_REGISTERED = 1001;
    int PHONE_REGISTERED = 1003;
    int USER_ACCESSTOKEN_NOT_VALID = 1004;
    int USER_PASSWORD_ERR = 1005;

    int ERROR201 = 201;

    int ERROR401 = 401;

    int ERROR404 = 404;                     // url未找到
}
