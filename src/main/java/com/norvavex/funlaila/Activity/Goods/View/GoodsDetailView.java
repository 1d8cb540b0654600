/*
 * Callbacks a goods detail screen receives when its detail, cart, add-to-cart and cart-update
 * requests return. Add and update results arrive as a plain BaseModel, and a failed detail request
 * arrives as a message.
 */
package com.norvavex.funlaila.Activity.Goods.View;

import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsDetailModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface GoodsDetailView extends BaseView {


    void onHttpAddCarSuccess(BaseModel model);

    void onHttpGetCarSuccess(CarModel model);

    void onHttpUpdateCarSuccess(BaseModel model);

    void onHttpGetGoodsDetailSuccess(GoodsDetailModel model);

    void onHttpGoodsDetailFiled(String msg);
}
