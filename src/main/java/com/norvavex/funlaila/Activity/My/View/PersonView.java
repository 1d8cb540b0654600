/*
 * Receives the results of the profile requests: verification code, mobile change, nickname change,
 * picture upload and picture save, each as a raw BaseModel.
 */
package com.norvavex.funlaila.Activity.My.View;

import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks of the profile requests. Every failure arrives at onHttpFailed.
 */
public interface PersonView extends BaseView {

    void onHttpFailed(String msg);

    void onGetYzmSuccess(BaseModel model);

    void onHttpChangeMobileSuccess(BaseModel model);

    void onHttpChangeNickSuccess(BaseModel model);

    void onHttpUpdateImgSuccess(BaseModel model);

    void onHttpSaveImgSuccess(BaseModel model);
}
