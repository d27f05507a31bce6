/*
 * Sends a picture to BodySeg for person segmentation and reports the outcome through SegCallback.
 * The Observable body makes the request and parses the JSON reply. It emits a decoded foreground
 * Bitmap when at least one person is found, and otherwise the person count as an Integer. The
 * subscriber tells the two apart by type, and results larger than 600 pixels on both sides are
 * scaled down before onResult.
 */
package com.dalmeren.koutu.utils;

import android.graphics.Bitmap;

import com.dalmeren.koutu.BodySeg;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.util.BitmapUtils;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class PicSegUtils {

    public interface SegCallback {
        void onTimeout();
        void onRequesting();
        void onResult(Bitmap bitmap);
        void onNoPerson();
    }

    /**
     * After onRequesting, at most one of onTimeout, onResult or onNoPerson fires; a failed request
     * or a reply without a person count (an error reply) is reported through onTimeout.
     */
    public static void segmentPicture(String accessToken, String path, SegCallback callback){
        callback.onRequesting();
        ObservableDecorator.decorate(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String bodySegJson = null;
                try {
                    bodySegJson = BodySeg.requestBodySeg(path, accessToken);
                } catch (SocketTimeoutException e) {
                    // Returning here emits nothing, so the subscriber sees neither onNext nor
                    // onError, and this is the only callback after onRequesting.
                    callback.onTimeout();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(bodySegJson);
                    int personNum = jsonObject.getInt("person_num");
                    if (personNum > 0){
                        String foreground = jsonObject.getString("foreground");
                        Bitmap bmpNoSky = BodySeg.decodeBase64ToBitmap(foreground);
                        subscriber.onNext(bmpNoSky);
                    }else {
                        // The Integer (zero or less) serves only as a no-person marker; its value
                        // is never read downstream.
                        subscriber.onNext(personNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onTimeout();
            }

            @Override
            public void onNext(Object data) {
                if (data instanceof Bitmap){
                    Bitmap bmp = (Bitmap) data;
                    // Scaling happens only when both sides exceed 600, by 600 divided by the
                    // longer side. For example, 1200x900 gives scale 0.5 and a 600x450 result,
                    // while 1200x500 is left as is.
                    if (bmp.getWidth() > 600 && bmp.getHeight() > 600){
                        float scale = 600f/(bmp.getWidth() > bmp.getHeight() ? bmp.getWidth() : bmp.getHeight());
                        bmp = BitmapUtils.scaleBitmap(bmp, bmp.getWidth()*scale, bmp.getHeight()*scale);
                    }
                    callback.onResult(bmp);
                }else if(data instanceof Integer){
                    callback.onNoPerson();
                }
            }
        });
    }
}
