/*
 * Obtains an access token by sending a client-credentials GET request that carries the two given
 * credentials, then returns the access_token field of the JSON reply. getAccessToken passes its
 * fixed credential strings to requestAccessToken. A socket timeout is rethrown so callers can
 * handle it separately, while any other failure is logged and yields null.
 */
package com.dalmeren.koutu;

import com.dalmeren.request.ServerConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthService {

    /**
     * 获取权限token
     */
    public static String getAccessToken() throws SocketTimeoutException {
        String AK = "YOUR_API_KEY";
        String SK = "YOUR_SECRET_KEY";
        return requestAccessToken(AK, SK);
    }

    /**
     * AK and SK are concatenated into the query as client_id and client_secret exactly as given.
     */
    public static String requestAccessToken(String AK, String SK) throws SocketTimeoutException {
        String result = "";
        HttpURLConnection connection = null;
        String authHost = "https://aip.baidubce.com/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                + "grant_type=client_credentials"
                // API Key
                + "&client_id=" + AK
                // Secret Key
                + "&client_secret=" + SK;
        try {
            // The URL is first passed through ServerConfig.url, so the host actually contacted is
            // whatever that method returns.
            URL realUrl = new URL(ServerConfig.url(getAccessTokenUrl));
            // 打开和URL之间的连接
            connection = (HttpURLConnection) realUrl.openConnection();
            // A 10 s connect limit and a 30 s read limit; exceeding either raises
            // SocketTimeoutException, which the catch below rethrows.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");

            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                String line;
                // Lines are joined with no separator, which is harmless for the JSON parser
                // because line breaks in JSON are only whitespace.
                while ((line = in.readLine()) != null) {
                    result += line;
                }
            }
            JSONObject jsonObject = new JSONObject(result);
            // getString throws if the reply has no access_token field, for example an error body,
            // so that case ends in the generic catch and returns null.
            result = jsonObject.getString("access_token");
        } catch (SocketTimeoutException ex) {
            throw ex;
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
            return null;
        } finally {
            // Disconnect runs on success, timeout and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

}
