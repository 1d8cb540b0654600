package com.norvavex.funlaila.Api;

/**
 * Base URLs of the app's server and of the Google web services. Both end in "/" and come from
 * system properties, with loopback defaults.
 */
public class UrlUtils {

    public static String APP_BASE_URL = System.getProperty("funlaila.app.url", "http://127.0.0.1:8080/");

    public static String GOOGLE_BASE_URL = System.getProperty("funlaila.google.url", "http://127.0.0.1:8080/");
}
