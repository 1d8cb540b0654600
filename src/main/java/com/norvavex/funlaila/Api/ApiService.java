/*
 * Declares the app's HTTP calls for Retrofit as RxJava Observables. Server calls are form posts,
 * except the picture upload, which is a multipart post, and their replies decode into BaseModel.
 * Every server call except GetVersion sends the imei. Calls on the user's cart, orders, coupons,
 * addresses and profile also send a token. Every server call except GetCoupon, GetVersion and
 * UploadPic sends a data field. The three Google calls are GETs that carry the API key as a query
 * parameter and return an untyped Object, so turning that into MapsModel, MapNearbyModel or
 * MapsLangModel is left to the caller. Reverse and forward geocoding share one path and differ
 * only in whether latlng or address is sent. All paths are relative, so each call resolves against
 * the base URL of the Retrofit instance that creates this interface.
 */
package com.norvavex.funlaila.Api;

import com.norvavex.funlaila.Base.BaseModel;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Calls of the app server (POST api/<Name>, form fields data/token/imei, data being the Base64
 * JSON body) and of the Google geocoding and places services.
 */
public interface ApiService {

    /**
     * Login and the other calls made before sign-in (code, register, forget) send imei first, then
     * data, and no token.
     */
    @FormUrlEncoded
    @POST("api/Login")
    Observable<BaseModel> httpLoginReq(@Field("imei") String imei, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/GetYzm")
    Observable<BaseModel> httpGetYzmReq(@Field("imei") String imei, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/Register")
    Observable<BaseModel> httpRegisterReq(@Field("imei") String imei, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/Forget")
    Observable<BaseModel> httpForgetReq(@Field("imei") String imei, @Field("data") String data);

    /**
     * Calls that carry a token take token, data and imei in that order; the field names, not the
     * parameter order, decide the form keys.
     */
    @FormUrlEncoded
    @POST("api/GetLanguage")
    Observable<BaseModel> httpGetLanguageReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetUser")
    Observable<BaseModel> httpGetUserReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    /**
     * A plain GET with no parameters, not even the imei.
     */
    @GET("api/GetVersion")
    Observable<BaseModel> httpGetVersionReq();

    /**
     * Sends no data field, only the token and the imei.
     */
    @FormUrlEncoded
    @POST("api/GetCoupon")
    Observable<BaseModel> httpGetCouponReq(@Field("token") String token, @Field("imei") String imei);

    /**
     * The goods list, categories and goods detail need no token, and data comes before imei here.
     */
    @FormUrlEncoded
    @POST("api/Getglist")
    Observable<BaseModel> httpGetglistReq(@Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/Getcategory")
    Observable<BaseModel> httpGetcategoryReq(@Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetGdetail")
    Observable<BaseModel> httpGetGdetailReq(@Field("data") String data, @Field("imei") String imei);

    /**
     * The shop calls send imei before data, like the login calls, and no token.
     */
    @FormUrlEncoded
    @POST("api/GetShop")
    Observable<BaseModel> httpGetShopReq(@Field("imei") String imei, @Field("data") String data);

    @FormUrlEncoded
    @POST("api/GetShopNotices")
    Observable<BaseModel> httpGetShopNoticesReq(@Field("imei") String imei, @Field("data") String data);

    /**
     * The cart calls add, update, delete and read; each sends token, data and imei.
     */
    @FormUrlEncoded
    @POST("api/AddCar")
    Observable<BaseModel> httpAddCarReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/UpdateCar")
    Observable<BaseModel> httpUpdateCarReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/DeleteCar")
    Observable<BaseModel> httpDeleteCarReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetCar")
    Observable<BaseModel> httpGetCarReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetOrderlist")
    Observable<BaseModel> httpGetOrderlistReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/CancelOrder")
    Observable<BaseModel> httpCancelOrderReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetODetails")
    Observable<BaseModel> httpGetODetailsReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetCouponlist")
    Observable<BaseModel> httpGetCouponlistReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/GetAddressList")
    Observable<BaseModel> httpGetAddressListReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/OrderCreate")
    Observable<BaseModel> httpOrderCreateReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/ChangeMobile")
    Observable<BaseModel> httpChangeMobileReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/UpdateNick")
    Observable<BaseModel> httpUpdateNickReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    /**
     * A multipart post: the caller builds the file part with its own form name, and token, type
     * and imei go as text parts. Retrofit encodes String parts through its converter, so the wire
     * form of these text parts depends on the converter the Retrofit instance uses.
     */
    @Multipart
    @POST("api/UploadPic")
    Observable<BaseModel> httpUploadPicReq(@Part MultipartBody.Part file, @Part("token") String token,
                                           @Part("type") String type, @Part("imei") String imei);

    @FormUrlEncoded
    @POST("api/SavePic")
    Observable<BaseModel> httpSavePicReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    /**
     * The address calls (detail, save and delete) use the same token, data, imei order.
     */
    @FormUrlEncoded
    @POST("api/GetAddressDetail")
    Observable<BaseModel> httpGetAddressDetailReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/SaveAddress")
    Observable<BaseModel> httpSaveAddressReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    @FormUrlEncoded
    @POST("api/DeleteAddress")
    Observable<BaseModel> httpDeleteAddressReq(@Field("token") String token, @Field("data") String data, @Field("imei") String imei);

    /**
     * Reverse geocoding of "lat,lng".
     */
    @GET("maps/api/geocode/json")
    Observable<Object> httpGetGoogleReq(@Query("latlng") String latlng, @Query("key") String key);

    /**
     * location is "lat,lng" text and radius is a whole number of meters, as the places nearby
     * search expects; the untyped reply is meant for MapNearbyModel.
     */
    @GET("maps/api/place/nearbysearch/json")
    Observable<Object> httpGetGoogleNearbysearchReq(@Query("location") String location,
                                                    @Query("radius") int radius, @Query("key") String key);

    /**
     * Forward geocoding of an address text.
     */
    @GET("maps/api/geocode/json")
    Observable<Object> httpGetGoogleLangReq(@Query("address") String address, @Query("key") String key);
}
