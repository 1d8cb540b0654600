/*
 * Receives the order screen's results: the current and past order lists, each with its own failure
 * callback, plus the results of cancel, order details and add to cart.
 */
package com.norvavex.funlaila.Activity.Order.View;

import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.Activity.Order.Model.OrderModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks for OrderPresenter.
 */
public interface OrderView extends BaseView {
    void onHttpGetOrderFailed(String msg);
    void onHttpGetOldOrderFailed(String msg);
    void onHttpGeOrderSuccess(OrderModel model);
    /**
     * Past orders arrive as the same OrderModel type as current ones.
     */
    void onHttpGetCompleteOrderSuccess(OrderModel model);
    void onHttpCancelSuccess(BaseModel model);
    void onHttpGetOdetailsSuccess(ODetailsModel model);
    void onHttpAddCarSuccess(BaseModel model);
}
