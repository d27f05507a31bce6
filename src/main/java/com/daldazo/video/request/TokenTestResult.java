/*
 * Response type for the token test endpoint; unlike OAuthResult, its folk, token and server values
 * are plain strings held on the result itself, not in a data object.
 */
package com.daldazo.video.request;

import com.dalmeren.request.Result;

public class TokenTestResult extends Result {

    private String folk;
    private String token;
    private String server;

    public String getFolk() {
        return folk;
    }

    public String getServer() {
        return server;
    }

    public String getToken() {
        return token;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
