/*
 * Callbacks ForgetPresenter uses to report password-reset and SMS-code results; both requests
 * share one failure method.
 */
package com.norvavex.funlaila.Activity.Login.View;

import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface ForgetView extends BaseView {
    void onHttpForgetSuccess(BaseModel bean);
    void onHttpForgetFailed(String msg);
    void onHttpForgetYzmSuccess(BaseModel bean);
}
