package com.norvavex.funlaila.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * <p>泛型 V: View 类型<p/>
 * <p>用来表示 Mvp presenter 基类</p>
 */
public class BasePresenter<V> {

    protected Context mContext;

    protected V mView;

    /**
     * view 绑定
     */
    public void attachView(Context context,V mvpView) {
        // The context and view are held until detachView or onDestroyPresenter. Check isAttachView
        // before using mView from work that finishes later.
        mContext=context;
        this.mView = mvpView;
    }

    /**
     * view 解绑
     */
    public void detachView() {
        this.mView =null;
    }

    public boolean isAttachView() {
        return mView != null;
    }

    public void onDestroyPresenter() {
        // After this both mContext and mView are null.
        this.mContext=null;
        detachView();
    }

    protected void onCleared(){

    }

    /**
     * presenter 创建是调用
     *
     * @param savedState 保存的数据
     */
    @SuppressWarnings("WeakerAccess")
    public void onCreatePresenter(@Nullable Bundle savedState) {

    }

    /**
     * 保存要进行保存的数据
     *
     * @param savedState 保存的数据
     */
    @SuppressWarnings("WeakerAccess")
    public void onSaveInstanceState(Bundle savedState) {

    }



}
