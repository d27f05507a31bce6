/*
 * Static helpers that attach scheduler choices to RxJava observables, so work runs off the main
 * thread and, for most variants, results come back on it.
 */
package com.dalmeren.request;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Keep
public class ObservableDecorator {
    /**
     * Subscription and upstream work run on the io pool, while disposal and every downstream
     * callback run on the Android main thread.
     */
    public static <T> Observable<T> decorate(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Like decorate, but passes Schedulers.io() in all three slots, so no step runs on the main
     * thread.
     */
    public static <T> Observable<T> IODecorate(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * The same chain for an RxJava 1 observable.
     */
    public static <T> rx.Observable<T> decorate(rx.Observable<T> observable) {
        return observable.subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same chain as the RxJava 2 decorate, under a name that leaves no overload choice between
     * RxJava versions.
     */
    public static <T> Observable<T> decorateRx2(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
