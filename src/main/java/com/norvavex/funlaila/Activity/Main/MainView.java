/*
 * Callbacks MainPresenter reports to. The version result arrives already decoded as VersionModel,
 * the coupon result as a raw BaseModel, and both share one failure method.
 */
package com.norvavex.funlaila.Activity.Main;

import com.norvavex.funlaila.Activity.Main.Model.VersionModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface MainView extends BaseView {
    void onHttpGetVersionSuccess(VersionModel bean);
    void onHttpGetActionFailed(String msg);
    void onHttpGetCouponSuccess(BaseModel bean);
}
