package com.norvavex.funlaila.Activity.My.View;

import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks of the address list screen: the list load and the delete of one address.
 */
public interface AddressView extends BaseView {

    void onHttpGeAddressListSuccess(AddressModel model);

    void onHttpGetAddressListFailed(String msg);

    void onHttpDeleteAddressSuccess(BaseModel model);

    void onHttpDeleteAddressFaild(String msg);
}
