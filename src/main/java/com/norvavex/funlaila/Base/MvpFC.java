/*
 * Adds a presenter to the fragment base. It is created in onViewCreated just before ButterKnife
 * binding and detached in onDestroy, and showxDialog and dismissxDialog forward to the base dialog
 * methods.
 */
package com.norvavex.funlaila.Base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class MvpFC<P extends BasePresenter> extends BaseFC {

    protected P mvpPresenter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null)
            mvpPresenter.detachView();
    }

    public void showxDialog(String msg) {
        showDialog(msg);
    }

    public void dismissxDialog() {
        dismissDialog();
    }

}
