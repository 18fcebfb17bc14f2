package com.renvitra.meiye.utils;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * RxJava 2 Observer whose values go to onEvent (the permission answers of RxPermissions). An
 * error, which is what an exception thrown by onEvent becomes, is logged.
 */
public abstract class RxBusSubscriber<T> implements Observer<T> {

    private static final String TAG = "RxBusSubscriber";

    /**
     * The Disposable is not kept, so this observer cannot end its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onError(Throwable e) {
        // After an error the stream ends, and onEvent is not called again.
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t);
}
