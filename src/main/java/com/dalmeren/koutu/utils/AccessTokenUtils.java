/*
 * Passes an access token to a callback. While the token cached in LocalData has an expiry time (in
 * seconds) still in the future, that token is reused. Otherwise a new one is fetched with
 * AuthService inside an Rx Observable. A fetched non-empty token is cached with a fresh expiry
 * before it is delivered, and timeouts and errors go to onTimeout.
 */
package com.dalmeren.koutu.utils;

import android.text.TextUtils;

import com.dalmeren.data.LocalData;
import com.dalmeren.koutu.AuthService;
import com.dalmeren.request.ObservableDecorator;

import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscriber;

//获取访问凭证工具类
public class AccessTokenUtils {

    /**
     * onRequesting fires only when a network fetch starts, never on a cache hit.
     */
    public interface TokenCallback {
        void onTimeout();
        void onRequesting();
        void onTokenReceived(String token);
    }

    public static void getAccessToken(TokenCallback callback){
        String baiduAccessToken = LocalData.get().getBaiDuAccessToken();
        long baiduAccessTokenExpireTime = LocalData.get().getBaiDuAccessTokenExpireTime();
        // The expiry is stored in epoch seconds, so the current time is divided by 1000 before the
        // comparison.
        if (!TextUtils.isEmpty(baiduAccessToken) && baiduAccessTokenExpireTime > System.currentTimeMillis()/1000){
            callback.onTokenReceived(baiduAccessToken);
            return;
        }
        Observable observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try{
                    String accessToken = AuthService.getAccessToken();
                    subscriber.onNext(accessToken);
                }catch (SocketTimeoutException e){
                    // A timeout emits nothing on the subscriber, so onNext below never runs and
                    // this is the only callback for that case.
                    callback.onTimeout();
                }

            }
        });
        callback.onRequesting();
        ObservableDecorator.decorate(observable).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onTimeout();
            }

            @Override
            public void onNext(String accessToken) {
                // An empty token (a failed fetch) is neither cached nor delivered; the failure is
                // reported through onTimeout.
                if (!TextUtils.isEmpty(accessToken)) {
                    LocalData.get().setBaiDuAccessToken(accessToken);
                    // The new token counts as valid for 25 days: 25*24*60*60 = 2,160,000 seconds
                    // after now.
                    LocalData.get().setBaiDuAccessTokenExpireTime(System.currentTimeMillis()/1000+25*24*60*60);
                    callback.onTokenReceived(accessToken);
                } else {
                    callback.onTimeout();
                }
            }
        });
    }
}
