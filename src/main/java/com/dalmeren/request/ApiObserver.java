package com.dalmeren.request;

import androidx.annotation.Keep;

import com.dalmeren.util.LogUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one server call. onNext hands the reply, cast to T, to onResult; callers override
 * onResult, or onNext when they cast the reply themselves. Errors are logged.
 */
@Keep
public class ApiObserver<T> implements Observer<Object> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(@NonNull Object o) {
        onResult((T) o);
    }

    public void onResult(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.logThrowable(e);
    }

    @Override
    public void onComplete() {
    }

}
