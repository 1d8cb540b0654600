/*
 * Receives the decoded details of one order on success, or a message text on failure.
 */
package com.norvavex.funlaila.Activity.Order.View;

import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks for ODetailsPresenter.
 */
public interface ODetailsView extends BaseView {
    void onHttpGetOdetailsSuccess(ODetailsModel odetailsModel);
    void onHttpGetOdetailsFailed(String msg);
}
