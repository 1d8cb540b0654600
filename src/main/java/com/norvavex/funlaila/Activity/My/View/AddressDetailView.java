package com.norvavex.funlaila.Activity.My.View;

import com.norvavex.funlaila.Activity.My.Model.AddressDetailModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks of the address form. Load, save and delete failures all arrive at
 * onHttpGetAddressDetailFailed.
 */
public interface AddressDetailView extends BaseView {

    void onHttpGeAddressDetailSuccess(AddressDetailModel model);

    void onHttpGetAddressDetailFailed(String msg);

    void onHttpSaveAddressSuccess(BaseModel model);

    void onHttpDeleteAddressSuccess(BaseModel model);
}
