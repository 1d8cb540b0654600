/*
 * Contract for a view: toggle progress, show error or tip messages, signal completion.
 */
package com.norvavex.funlaila.mvp;

public interface BaseMvpView {

    void showProgressUI(boolean visible);

    void showError(String msg);

    void showTip(String msg);

    void complete();
}
