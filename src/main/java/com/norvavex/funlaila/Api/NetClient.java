package com.norvavex.funlaila.Api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit clients for the app server and the Google web services, and the decoder of the
 * Base64 data field of the app's replies. Base URLs are read from UrlUtils on every call.
 */
public class NetClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    /**
     * Client on UrlUtils.APP_BASE_URL; its ApiService replies are BaseModel.
     */
    public static Retrofit appRetrofit() {
        return retrofit(UrlUtils.APP_BASE_URL);
    }

    /**
     * Client on UrlUtils.GOOGLE_BASE_URL for the geocoding and places calls.
     */
    public static Retrofit googleRetrofit() {
        return retrofit(UrlUtils.GOOGLE_BASE_URL);
    }

    private static Retrofit retrofit(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Turns the Base64 data of a reply back into its JSON text; null, "" and "null" give "".
     */
    public static String decode(String data) {
        if (data == null || data.equals("") || data.equals("null"))
            return "";
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
