// Stand-in for NoHttp 1.x (com.yanzhenjie.nohttp.BasicRequest): url, method, timeouts, a defined body and cancellation.
package com.yanzhenjie.nohttp;

public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private String body;
    private String contentType;
    private volatile boolean canceled;

    public BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        setDefineRequestBody(jsonBody, "application/json; charset=utf-8");
    }

    public String getDefineRequestBody() {
        return body;
    }

    public String getContentType() {
        return contentType;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
