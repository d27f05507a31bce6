package com.daldazo.video.request;

import androidx.annotation.Keep;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Keep
public class ObservableDecorator {
    /**
     * decorate and decorateRx2 build the same chain, putting AndroidSchedulers.mainThread() in the
     * second and third slots.
     */
    public static <T> Observable<T> decorate(Observable<T> observable) {
        return observable.d0(Schedulers.b()).g0(AndroidSchedulers.mainThread()).M(AndroidSchedulers.mainThread());
    }
    /**
     * Like decorate, but passes Schedulers.b() in all three slots, so no step runs on the main
     * thread.
     */
    public static <T> Observable<T> IODecorate(Observable<T> observable) {
        return observable.d0(Schedulers.b()).g0(Schedulers.b()).M(Schedulers.b());
    }

    public static <T> Observable<T> decorateRx2(Observable<T> observable) {
        return observable.d0(Schedulers.b()).g0(AndroidSchedulers.mainThread()).M(AndroidSchedulers.mainThread());
    }
}
