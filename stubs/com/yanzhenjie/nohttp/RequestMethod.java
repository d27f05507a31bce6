// Stand-in for NoHttp 1.x (com.yanzhenjie.nohttp.RequestMethod): the HTTP methods a request may use.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
