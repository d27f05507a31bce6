package com.dalmeren.koutu.pk;

import android.util.Base64;

import com.dalmeren.ips.utils.HPCutoutUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a picture to the matting service of PKConfig and writes the cut-out PNG it returns.
 */
public class PkKouTuUtils {

    /**
     * Blocks until the service answers; returns the path of the PNG written to the cutout folder.
     * The answer is the PNG itself or JSON with its base64 in data.imageBase64.
     */
    public static String pkKoutu(File file) throws IOException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(PKConfig.getMattingUrl())
                .header("X-API-KEY", PKConfig.getApiKey()).post(body).build();
        byte[] png;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("matting failed: " + response.code());
            }
            MediaType type = response.body().contentType();
            if (type != null && "image".equals(type.type())) {
                png = response.body().bytes();
            } else {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    png = Base64.decode(json.getJSONObject("data").getString("imageBase64"), Base64.DEFAULT);
                } catch (Exception e) {
                    throw new IOException("matting failed: " + e.getMessage(), e);
                }
            }
        }
        File out = new File(HPCutoutUtils.getCutoutDir(), System.currentTimeMillis() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(png);
        }
        return out.getAbsolutePath();
    }
}
