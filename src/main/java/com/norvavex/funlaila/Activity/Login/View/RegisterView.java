/*
 * Callbacks RegisterPresenter reports to. In its code, only the SMS-code request calls
 * onHttpRegisterFailed.
 */
package com.norvavex.funlaila.Activity.Login.View;

import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface RegisterView extends BaseView {
    void onHttpRegisterSuccess(BaseModel bean);
    void onHttpRegisterFailed(String msg);
    void onHttpRegisterYzmSuccess(BaseModel bean);
}
