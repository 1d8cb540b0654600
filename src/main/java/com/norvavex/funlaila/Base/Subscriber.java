package com.norvavex.funlaila.Base;

import io.reactivex.observers.DisposableObserver;

/**
 * Request observer: every parsed reply goes to onSuccess whatever its errcode; transport and parse
 * errors, and an exception thrown inside onSuccess, go to onFailure. onFinish runs last either way.
 */
public abstract class Subscriber<T> extends DisposableObserver<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(T model) {
        try {
            onSuccess(model);
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(String.valueOf(e.getMessage()));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
