package com.norvavex.funlaila.testing;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvavex.funlaila.Activity.Login.Model.LoginModel;
import com.norvavex.funlaila.Api.ApiService;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Api.UrlUtils;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.User.UserInfoModel;
import com.norvavex.funlaila.server.FunlailaServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in (stubs/server) for the app's tests: started in-process once per sandbox on a
 * free port, with the app pointed at it, plus a wait for replies that arrive on the main looper.
 */
public final class TestServer {

    private static final long TIMEOUT_MS = 10000;

    private TestServer() {
    }

    /**
     * Starts the server if needed, points UrlUtils (and its system properties) at it and puts its
     * state back to the seed. Call it before any screen or presenter is created, e.g. in @Before.
     */
    public static synchronized FunlailaServer start() {
        FunlailaServer server = server();
        server.reset();
        enableClicks();
        return server;
    }

    /**
     * ButterKnife ignores clicks until a runnable it posts after a click has run; a test that ends
     * right after a click leaves that runnable unrun (the looper is reset between tests), which would
     * swallow every later @OnClick in the same sandbox. This lets clicks through again.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running server (started and pointed at if needed), state untouched. */
    public static synchronized FunlailaServer server() {
        FunlailaServer server;
        try {
            server = FunlailaServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the server stand-in", e);
        }
        String url = server.baseUrl();
        System.setProperty("funlaila.app.url", url);
        System.setProperty("funlaila.google.url", url);
        UrlUtils.APP_BASE_URL = url;
        UrlUtils.GOOGLE_BASE_URL = url;
        return server;
    }

    /** The last SMS code the server sent to this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        return server().lastSmsCode(mobile);
    }

    /** The version GET api/GetVersion reports from now on (not forced). */
    public static void setLatestVersion(String version) {
        server().setLatestVersion(version, 0);
    }

    /** A token for a user of this number (created with its coupons if new), without a code. */
    public static String tokenFor(String mobileCode, String mobile) {
        return server().tokenFor(mobileCode, mobile);
    }

    /**
     * Logs this +86 number in the way LoginAC stores a login (session, nickname, mobile, picture),
     * with a token from the server (the user is created with its coupons if new). Returns the token.
     */
    public static String login(String mobile) {
        String token = tokenFor("+86", mobile);
        LoginModel model = new Gson().fromJson("{\"token\":\"" + token + "\",\"userInfo\":{\"nickname\":\"User"
                + mobile.substring(mobile.length() - 4) + "\",\"mobile\":\"" + mobile + "\",\"head\":\"\"}}", LoginModel.class);
        UserInfoModel user = new UserInfoModel();
        user.setMobile(mobile);
        user.setModel(model);
        UserInfo info = UserInfo.getInstance(RuntimeEnvironment.getApplication());
        info.saveUser(user);
        info.saveNickName(model.getUserInfo().getNickname());
        info.saveMobile(model.getUserInfo().getMobile());
        info.savePic(model.getUserInfo().getHead());
        return token;
    }

    /** The app's own ApiService on the server, for setting up and reading a user's state. */
    public static ApiService api() {
        return NetClient.appRetrofit().create(ApiService.class);
    }

    /** The Base64 body of this JSON. */
    public static String body(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Waits for the reply, fails on a refusal and gives its decoded data. */
    public static JsonObject call(Observable<BaseModel> request) {
        BaseModel reply = request.blockingFirst();
        if (!"0".equals(reply.getErrcode())) {
            throw new AssertionError(reply.getMsg());
        }
        return JsonParser.parseString(NetClient.decode(reply.getData())).getAsJsonObject();
    }

    /** Adds num units of gid, with these flavour ids or null for none, to the user's cart. */
    public static void addToCart(String token, String gid, int num, String fids) {
        call(api().httpAddCarReq(token, body("{\"gid\":\"" + gid + "\",\"num\":\"" + num + "\""
                + (fids == null ? "" : ",\"fids\":\"" + fids + "\"") + "}"), ""));
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 s. Requests run on
     * Schedulers.io and report on the main looper, so this is how a test waits for a reply.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            sleep();
        }
    }

    /** Runs the main looper for this long, e.g. to let replies that should change nothing arrive. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError("Interrupted while waiting");
        }
    }
}
