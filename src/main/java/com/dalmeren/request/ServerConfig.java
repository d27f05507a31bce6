package com.dalmeren.request;

import com.dalmeren.ui.DalmerenUI;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points every server address the app names at one server: "server" in
 * assets/server.properties (the system property "server" wins when set). Each address keeps its
 * path and query; only its scheme, host and port are swapped.
 */
public class ServerConfig {
    private static String server;

    public static synchronized String server() {
        if (server == null) {
            server = System.getProperty("server");
        }
        if (server == null) {
            Properties properties = new Properties();
            try (InputStream in = DalmerenUI.getContext().getAssets().open("server.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("assets/server.properties can't be read", e);
            }
            server = properties.getProperty("server");
        }
        return server;
    }

    /** "https://host.example/a?b=1" becomes "<server>/a?b=1". */
    public static String url(String original) {
        int start = original.indexOf("://");
        int end = start < 0 ? -1 : original.indexOf('/', start + 3);
        return server() + (end < 0 ? "" : original.substring(end));
    }

    /** Sends each request of an OkHttp client, absolute annotation URLs included, to the server. */
    public static Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl target = HttpUrl.get(server());
                HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        };
    }
}
