/*
 * Callbacks a cart screen receives when requests return for the cart, for adding or updating cart
 * items, for shop notices and for shop data. Only the cart request has a failure callback, which
 * takes a message string.
 */
package com.norvavex.funlaila.Activity.Goods.View;

import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.ShopModel;
import com.norvavex.funlaila.Activity.Goods.Model.ShopNoticesModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface GoodsCarView extends BaseView {

    void onHttpGetCarSuccess(CarModel model);

    void onHttpAddCarSuccess(BaseModel model);

    void onHttpUpdateCarSuccess(BaseModel model);

    void onHttpGetShopNoticesSuccess(ShopNoticesModel model);

    void onHttpGetShopSuccess(ShopModel model);

    void onHttpGetCarFailed(String msg);
}
