/*
 * Callbacks a goods list screen receives when category, goods and cart requests return. The
 * category, goods and cart requests each have a failed method that takes a message, and add and
 * update cart results come back as a plain BaseModel.
 */
package com.norvavex.funlaila.Activity.Goods.View;

import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.CategoryModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

public interface GoodsView extends BaseView {
    void onHttpGetCategorySuccess(CategoryModel model);
    void onHttpGetGoodsSuccess(GoodsModel model);
    void onHttpGetCategoryFailed(String msg);
    void onHttpGetGoodsFailed(String msg);

    void onHttpAddCarSuccess(BaseModel model);

    void onHttpGetCarSuccess(CarModel model);

    void onHttpUpdateCarSuccess(BaseModel model);

    void onHttpGetCarFailed(String msg);
}
