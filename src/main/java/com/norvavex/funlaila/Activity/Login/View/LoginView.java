/*
 * Callbacks LoginPresenter reports to. Every failure goes to onHttpLoginFailed, and only the user
 * fetch delivers a decoded UserModel instead of a raw BaseModel.
 */
package com.norvavex.funlaila.Activity.Login.View;

import com.norvavex.funlaila.Activity.Login.Model.UserModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface LoginView extends BaseView {
    void onHttpLoginSuccess(BaseModel bean);
    void onHttpLoginFailed(String msg);
    void onHttpRegisterYzmSuccess(BaseModel bean);
    void onHttpGetLanguageSuccess(BaseModel bean);
    void onHttpGetUserSuccess(UserModel bean);
}
