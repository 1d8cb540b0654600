/*
 * Receives the coupon list reply as the raw BaseModel, which the view must decode itself.
 */
package com.norvavex.funlaila.Activity.My.View;

import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks of the coupon list request.
 */
public interface CouponView extends BaseView {

    void onHttpGetCouponListSuccess(BaseModel model);

    void onHttpGetCouponListFailed(String msg);
}
