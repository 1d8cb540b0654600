package com.norvavex.funlaila.Base;

import com.norvavex.funlaila.Api.ApiService;
import com.norvavex.funlaila.Api.NetClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter base: holds the view and the app's ApiService, and runs requests on the io thread,
 * reporting on the main thread. detachView cancels the requests still running.
 */
public class BasePresenter<V> {

    protected V mvpView;

    protected ApiService apiService;

    private CompositeDisposable mCompositeDisposable;

    public BasePresenter() {
        apiService = NetClient.appRetrofit().create(ApiService.class);
    }

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        this.mvpView = null;
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscriber);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
