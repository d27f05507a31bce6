/*
 * Sends one blocking form POST with the access token in the query string and returns the response
 * body decoded as UTF-8, for error statuses too.
 */
package com.dalmeren.koutu.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /** Posts a form body to url with the access token as query parameter and returns the body. */
    public static String post(String requestUrl, String accessToken, String params) throws Exception {
        URL url = new URL(requestUrl + "?access_token=" + accessToken);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Allows 15 s to connect and 30 s per read; a timeout throws.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes("UTF-8"));
            }
            // Status 400 and above reads the error stream, so error bodies are returned instead of
            // thrown; a null error stream yields an empty string.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs whether the call returned or threw.
            connection.disconnect();
        }
    }
}
