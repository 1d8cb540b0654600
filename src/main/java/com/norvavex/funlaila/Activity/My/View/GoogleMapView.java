/*
 * Receives the decoded replies of the reverse geocoding, nearby search and forward geocoding
 * requests, with one success callback for each.
 */
package com.norvavex.funlaila.Activity.My.View;

import com.norvavex.funlaila.Activity.My.Model.MapNearbyModel;
import com.norvavex.funlaila.Activity.My.Model.MapsLangModel;
import com.norvavex.funlaila.Activity.My.Model.MapsModel;
import com.norvavex.funlaila.Base.BaseView;

/**
 * Callbacks of the map requests. All three report failure through onHttpGetGoogleFailed.
 */
public interface GoogleMapView extends BaseView {

    void onHttpGetGoogleSuccess(MapsModel model);

    /**
     * All three requests share this failure callback, so the message alone tells the view which
     * one failed.
     */
    void onHttpGetGoogleFailed(String msg);

    void onHttpGetGoogleNearBySuccess(MapNearbyModel model);

    void onHttpGetGoogleLangSuccess(MapsLangModel model);
}
