/*
 * Receives the checkout screen's results: the decoded coupon, address and cart lists, plus the raw
 * replies from creating the order and clearing the cart.
 */
package com.norvavex.funlaila.Activity.Order.View;

import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks for SettlementPresenter. Every failure arrives at onHttpFailed.
 */
public interface SettlementView extends BaseView {
    void onHttpGetCouponListSuccess(CouponModel couponModel);
    void onHttpGeAddressListSuccess(AddressModel addressModel);
    void onHttpGetCarSuccess(CarModel carModel);
    void onHttpOrderCreateSuccess(BaseModel baseModel);
    /**
     * Clearing the cart has its own success callback, separate from creating the order.
     */
    void onHttpClearCarSuccess(BaseModel baseModel);
    void onHttpFailed(String mString);
}
