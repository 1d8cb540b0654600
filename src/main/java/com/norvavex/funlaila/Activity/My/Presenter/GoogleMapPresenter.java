/*
 * Runs three map lookups (by input text, a nearby search by a location string, and a lookup by a
 * latlng string) against a Retrofit client from NetClient.googleRetrofit instead of the shared
 * apiService. Each method rebuilds apiService1, reads the map key from the string resources
 * through the Activity, and registers the call with a raw Subscriber. Results arrive untyped, are
 * passed through Gson into MapsModel, MapNearbyModel or MapsLangModel, and are sent to the
 * attached GoogleMapView. All three lookups share one failure callback.
 */
package com.norvavex.funlaila.Activity.My.Presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.My.Model.MapNearbyModel;
import com.norvavex.funlaila.Activity.My.Model.MapsLangModel;
import com.norvavex.funlaila.Activity.My.Model.MapsModel;
import com.norvavex.funlaila.Activity.My.View.GoogleMapView;
import com.norvavex.funlaila.Api.ApiService;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.R;

public class GoogleMapPresenter extends BasePresenter<GoogleMapView> {
    /**
     * Every request method overwrites this field before using it, so it always holds the client
     * built by the latest call.
     */
    protected ApiService apiService1;

    public GoogleMapPresenter(GoogleMapView view){
        attachView(view);
    }

    public void HttpGetGoogleMapData(Activity activity, String inputtext){
        // A new client is created on every call from the separate googleRetrofit builder rather
        // than taken from apiService.
        apiService1 = NetClient.googleRetrofit().create(ApiService.class);
        String mMapsApiKey = activity.getString(R.string.google_maps_key);

        // The raw Subscriber hands onSuccess a plain Object, so it is serialized back to JSON and
        // parsed into MapsModel to get typed fields.
        addSubscription(apiService1.httpGetGoogleReq(inputtext, mMapsApiKey), new Subscriber() {
            @Override
            public void onSuccess(Object m) {
                String json = new Gson().toJson(m);
                MapsModel model = new Gson().fromJson(json, MapsModel.class);
                mvpView.onHttpGetGoogleSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetGoogleFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });


    }
    public void HttpGetGoogleNearbysearchData(Activity activity, String locationStr){
        apiService1 = NetClient.googleRetrofit().create(ApiService.class);
        String mMapsApiKey = activity.getString(R.string.google_maps_key);
        // locationStr is passed as given, 200 is passed as a fixed second argument, and the key
        // comes last.
        addSubscription(apiService1.httpGetGoogleNearbysearchReq(locationStr, 200, mMapsApiKey), new Subscriber() {
            @Override
            public void onSuccess(Object m) {
                String json = new Gson().toJson(m);
                // The same JSON round trip as the text lookup is used here, with MapNearbyModel as
                // the target type.
                MapNearbyModel model = new Gson().fromJson(json, MapNearbyModel.class);
                mvpView.onHttpGetGoogleNearBySuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetGoogleFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });


    }

    /**
     * latlng is passed through unchanged, so the caller must supply it already formatted.
     */
    public void httpGetGoogleLangReq(Activity activity, String latlng){
        apiService1 = NetClient.googleRetrofit().create(ApiService.class);
        String mMapsApiKey = activity.getString(R.string.google_maps_key);

        addSubscription(apiService1.httpGetGoogleLangReq(latlng, mMapsApiKey), new Subscriber() {
            @Override
            public void onSuccess(Object m) {
                String json = new Gson().toJson(m);
                MapsLangModel model = new Gson().fromJson(json, MapsLangModel.class);
                mvpView.onHttpGetGoogleLangSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpGetGoogleFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });
    }

}
