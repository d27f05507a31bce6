/*
 * Sends an image file to a body segmentation endpoint as a Base64, URL-encoded form field and
 * returns the raw response text, and decodes a Base64 string back into a Bitmap. As with the token
 * request, timeouts are rethrown and other errors give null.
 */
package com.dalmeren.koutu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.dalmeren.koutu.utils.Base64Util;
import com.dalmeren.koutu.utils.FileUtil;
import com.dalmeren.koutu.utils.HttpUtil;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;

public class BodySeg {

    public static String requestBodySeg(String imgPath, String accessToken) throws SocketTimeoutException {
        try {

            byte[] bytes = FileUtil.readFileBytes(imgPath);
            String url = com.dalmeren.request.ServerConfig.url("https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg");
            String imgStr= Base64Util.encode(bytes);
            // Base64 output can contain '+', '/' and '=', which must be percent-encoded in a form
            // body, or '+' would be read as a space.
            String imgParam= URLEncoder.encode(imgStr, "UTF-8");
            String param="image="+imgParam;

            return HttpUtil.post(url, accessToken, param);

        } catch (SocketTimeoutException ex) {
            throw ex;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the string is not valid Base64 or the bytes are not a decodable image;
     * decodeByteArray signals the latter by returning null rather than throwing.
     */
    public static Bitmap decodeBase64ToBitmap(String base64String){
        Bitmap bitmap = null;
        try {
            // 将 Base64 字符串解码为字节数组
            byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);

            // 将字节数组转化为位图
            bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;

    }

}
