/*
 * Checks three rules the other tests rely on, under Robolectric with the test server started
 * before each test. The first is how Subscriber routes a parsed reply, an exception thrown in
 * onSuccess, a failed connection and a cancelled call. The second is that NetClient.decode gives
 * back the JSON text from Base64, and an empty string for null, "" and "null". The third is that
 * UserInfo reports a login for a stored user with the token "t1", but not for one with no
 * LoginModel or an empty token. The routing checks send real requests through
 * BasePresenter.addSubscription and read the callback order from a Recorder.
 */
package com.norvavex.funlaila.main;

import android.util.Base64;

import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Login.Model.LoginModel;
import com.norvavex.funlaila.Api.ApiService;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Api.UrlUtils;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.User.UserInfoModel;
import com.norvavex.funlaila.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the login and main jobs rest on: Subscriber's routing, NetClient.decode, UserInfo's login state. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /**
     * Runs before every test, so askCode and the version request have a server to reach.
     */
    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Writes down each callback in order; throws from onSuccess when asked to. */
    private static class Recorder extends Subscriber<BaseModel> {
        /**
         * Each entry holds one callback in the order it fired. The tests compare the whole list,
         * so a missing, extra or reordered callback fails them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * When true, onSuccess throws after recording. This shows whether Subscriber sends that
         * exception on to onFailure.
         */
        final boolean throwInSuccess;

        Recorder(boolean throwInSuccess) {
            this.throwInSuccess = throwInSuccess;
        }

        @Override
        public void onSuccess(BaseModel model) {
            // Entries read "success <errcode> <msg>". For the refused mobile "1" this gives
            // "success 1 Please enter a valid mobile number".
            calls.add("success " + model.getErrcode() + " " + model.getMsg());
            if (throwInSuccess) {
                // The entry is added before throwing, so the expected list shows the success entry
                // first and "failure" after it.
                throw new IllegalStateException("boom");
            }
        }

        @Override
        public void onFailure(String msg) {
            calls.add("failure");
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    /**
     * Sends a get-code request for the mobile "1" through a fresh presenter and blocks until
     * onFinish is recorded. Every expected list ends with "finish", so once it appears the list is
     * complete.
     */
    private static Recorder askCode(boolean throwInSuccess) {
        Recorder recorder = new Recorder(throwInSuccess);
        // NO_WRAP keeps the Base64 text on one line with no trailing line break.
        String data = Base64.encodeToString("{\"mobile\":\"1\"}".getBytes(), Base64.NO_WRAP);
        new BasePresenter<Object>().addSubscription(
                NetClient.appRetrofit().create(ApiService.class).httpGetYzmReq("", data), recorder);
        TestServer.waitUntil("the reply", () -> recorder.calls.contains("finish"));
        return recorder;
    }

    @Test
    public void subscriberRoutesRepliesErrorsAndThrows() throws Exception {
        // A refusal is a parsed reply: it reaches onSuccess with its errcode, then onFinish.
        String refused = "success 1 Please enter a valid mobile number";
        // The server refuses the mobile "1", yet the reply still arrives as a parsed model with
        // errcode 1. Nothing goes to onFailure.
        assertEquals(Arrays.asList(refused, "finish"), askCode(false).calls);
        // An exception inside onSuccess goes to onFailure.
        assertEquals(Arrays.asList(refused, "failure", "finish"), askCode(true).calls);
        // No server: onFailure, then onFinish.
        try (ServerSocket free = new ServerSocket(0)) {
            // Port 0 makes the OS pick a free port, and try-with-resources closes the socket
            // before the request. Nothing listens there, so the connection fails. APP_BASE_URL is
            // static and stays on that port for the rest of this test.
            UrlUtils.APP_BASE_URL = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        assertEquals(Arrays.asList("failure", "finish"), askCode(false).calls);

        // detachView cancels what is still running.
        BasePresenter<Object> presenter = new BasePresenter<>();
        Recorder recorder = new Recorder(false);
        // The version request is not awaited. detachView runs while it is still in flight.
        presenter.addSubscription(NetClient.appRetrofit().create(ApiService.class).httpGetVersionReq(), recorder);
        presenter.detachView();
        assertTrue(recorder.isDisposed());
    }

    @Test
    public void decodeGivesTheJsonTextBack() {
        // Non-ASCII characters and an escaped \n make the round trip depend on UTF-8 decoding and
        // on the backslash surviving as text.
        String json = "{\"coname\":\"新用户\\n20 off\",\"list\":[]}";
        byte[] utf8 = json.getBytes(StandardCharsets.UTF_8);
        // The JDK encoder is used here, not android.util.Base64, so decode is checked against
        // standard Base64 from outside the app.
        assertEquals(json, NetClient.decode(java.util.Base64.getEncoder().encodeToString(utf8)));
        String longJson = json + json + json + json;
        // The MIME encoder breaks its output into lines of 76 characters. Four copies of the JSON
        // are long enough to wrap, so decode must accept embedded line breaks.
        assertEquals(longJson, NetClient.decode(java.util.Base64.getMimeEncoder()
                .encodeToString(longJson.getBytes(StandardCharsets.UTF_8))));
        assertEquals("", NetClient.decode(null));
        assertEquals("", NetClient.decode(""));
        assertEquals("", NetClient.decode("null"));
    }

    @Test
    public void loginStateNeedsAToken() {
        // A second getInstance later returns the token saved here, so the saved user is visible
        // through any later getInstance call.
        UserInfo info = UserInfo.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(info.isLogin());
        // A fresh state reports an empty string for the mobile and the picture, not null.
        assertEquals("", info.getMobile());
        assertEquals("", info.getUserPic());

        // What a refused login stores: a session without a LoginModel.
        UserInfoModel user = new UserInfoModel();
        user.setMobile("9171234567");
        // A mobile without a LoginModel is what a refused login stores. It must not count as
        // logged in.
        info.saveUser(user);
        assertFalse(info.isLogin());
        // Gson builds a LoginModel whose token is the empty string. A model that is present but
        // has no token is still logged out.
        user.setModel(new Gson().fromJson("{\"token\":\"\"}", LoginModel.class));
        info.saveUser(user);
        assertFalse(info.isLogin());

        user.setModel(new Gson().fromJson("{\"token\":\"t1\",\"userInfo\":{\"nickname\":\"Ann\"}}", LoginModel.class));
        info.saveUser(user);
        info.saveNickName("Ann");
        assertTrue(info.isLogin());
        // The token is read through a new getInstance call, so this checks what was saved, not
        // just the local object.
        assertEquals("t1", UserInfo.getInstance(RuntimeEnvironment.getApplication()).getUser().getModel().getToken());

        // loginOff clears the login and resets the nickname to "".
        info.loginOff();
        assertFalse(info.isLogin());
        assertEquals("", info.getNickName());
    }
}
