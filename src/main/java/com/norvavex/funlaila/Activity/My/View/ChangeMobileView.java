package com.norvavex.funlaila.Activity.My.View;

import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks of the mobile change screen. Failures of both requests arrive at
 * onHttpChangeMobileFiled.
 */
public interface ChangeMobileView extends BaseView {

    void onHttpChangeMobileFiled(String msg);

    void onHttpChangeMobileSuccess(BaseModel model);

    void onHttpRegisterYzmSuccess(BaseModel model);
}
