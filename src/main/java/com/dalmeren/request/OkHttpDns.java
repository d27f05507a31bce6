/*
 * Gives OkHttp a singleton Dns that first asks DNSResolver for an IPv4 address and uses the system
 * resolver when that returns null. okhttpDnsRequest builds a client wired to this same resolver
 * and fetches a URL asynchronously. It reads the whole body into a string and posts it to the
 * caller's Handler as message what 10005, under the bundle key pdns_tvinfo. The instance is
 * created lazily with double-checked locking on the static lock object.
 */
package com.dalmeren.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.pdns.DNSResolver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Keep
public class OkHttpDns implements Dns {
    private static final String TAG = OkHttpDns.class.getSimpleName();
    private static final String OKHTTP_SHOW_CONSOLE = "OKHTTP_SHOW_CONSOLE_TEXT";
    private static final int OKHTTP_SHOW_CONSOLE_TEXT = 1000000;

    private DNSResolver mDNSResolver = DNSResolver.getInstance();
    /**
     * volatile is required by the double-checked locking below: without it, another thread could
     * see a non-null reference to an object that is not fully built.
     */
    private volatile static OkHttpDns instance;
    private static Object lock = new Object();

    private OkHttpDns() {

    }

    public static OkHttpDns getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OkHttpDns();
                }
            }
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        // getIPV4ByHost yields an address string or null. Passing a literal IP to getAllByName
        // parses it without a network lookup, so the returned list holds that one address.
        String ip = mDNSResolver.getIPV4ByHost(hostname);
        Log.d(TAG, "mDnsCache IP: " + ip);
        if (ip != null) {
            return Arrays.asList(InetAddress.getAllByName(ip));
        }

        // mDnsCache 没有结果时退回系统 DNS
        return Dns.SYSTEM.lookup(hostname);
    }

    public void okhttpDnsRequest(String url, Handler handler) {
        // A fresh client is built on every call, with this singleton as its Dns, so the request's
        // host is resolved through lookup above.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().dns(OkHttpDns.getInstance()).build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on OkHttp's worker thread, which is why the result reaches
        // the caller through a Handler message. On failure the stack trace is only printed, and
        // the handler gets nothing.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and turned into an exception, so no message is sent
                // for it.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                ByteArrayOutputStream result = new ByteArrayOutputStream();
                // The stream is read in 4 KB chunks until read returns -1. Try-with-resources
                // closes it, and the body with it, even if a read throws.
                try (DataInputStream dataInputStream = new DataInputStream(response.body().byteStream())) {
                    byte[] buf = new byte[4 * 1024];
                    int len;
                    while ((len = dataInputStream.read(buf)) != -1) {
                        result.write(buf, 0, len);
                    }
                }

                // Bytes are decoded with the platform default charset.
                String pdns_tvinfo = new String(result.toByteArray());

                Log.d(TAG, "Response: " + pdns_tvinfo);

                // With a null handler the body is only logged.
                if (handler != null) {
                    Message dnsMessage = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("pdns_tvinfo", pdns_tvinfo);
                    dnsMessage.setData(bundle);
                    dnsMessage.what = 10005;
                    handler.sendMessage(dnsMessage);
                }
            }
        });
    }
}
