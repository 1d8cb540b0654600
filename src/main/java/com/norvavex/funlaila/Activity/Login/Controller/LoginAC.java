/*
 * Login screen that signs a user in with a phone number, a country calling code and an SMS code.
 * It also links to the forget-password screen and a service message screen, and it can request a
 * Facebook profile. The code button asks the presenter for a code and starts a countdown once
 * errcode is "0". The login button sends the calling code, mobile and code. On success the
 * response data is decoded, posted on RxBus and stored through UserInfo, then the screen is
 * finished and the language request is sent.
 */
package com.norvavex.funlaila.Activity.Login.Controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Goods.Controller.UserEvent;
import com.norvavex.funlaila.Activity.Login.Model.LoginModel;
import com.norvavex.funlaila.Activity.Login.Model.UserModel;
import com.norvavex.funlaila.Activity.Login.Presenter.LoginPresenter;
import com.norvavex.funlaila.Activity.Login.View.LoginView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Api.ServiceMessageActivity;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.User.UserInfoModel;
import com.norvavex.funlaila.Utils.ActivityUtil;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginAC extends MvpAC<LoginPresenter> implements LoginView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.spinner_qh)
    AppCompatSpinner actionSpinner;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.tv_login)
    TextView tvLogin;//登录按钮
    @BindView(R.id.lv_facebook)
    LinearLayout lv_facebook;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    /**
     * Shared by the login and user callbacks, which each add their part before saving it through
     * UserInfo.
     */
    private UserInfoModel userInfoModel = new UserInfoModel();

    /**
     * The order here is +86 then +63, the reverse of ForgetAC, and the selection listener below
     * maps indexes in this same order.
     */
    private String[] mobileCodes = {"+86", "+63"};
    /**
     * Matches the mapping for spinner index 0, so the default agrees with the first displayed
     * entry.
     */
    private String mobileCode = "+86";

    /**
     * Set in onCreate and used only by the Facebook click, which requests platform info that is
     * reported to authListener.
     */
    private UMShareAPI mShareAPI;

    /**
     * Receives the result of the Facebook platform info request. It only shows a toast with fixed
     * text for success, error (with the error message added) or cancel, and it does not store the
     * returned data map.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort("成功了：");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort("失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort("取消了：");
        }
    };


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.Login));

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mobileCodes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actionSpinner.setAdapter(arrayAdapter);
        actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mobileCode = "+86";
                } else {
                    mobileCode = "+63";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onHttpLoginSuccess(BaseModel model) {
        ToastUtils.showShort(model.getMsg());
        Gson gson = new Gson();
        // The payload in data is encoded; it is decoded once, and the same string feeds both the
        // Gson parse and the RxBus event.
        String s = NetClient.decode(model.getData());
        LoginModel loginModel = gson.fromJson(s, LoginModel.class);
        RxBus.getInstance().post(new UserEvent(9, s));
        // The mobile set on the model comes from the input field, while saveMobile below stores
        // the one returned in the user info.
        userInfoModel.setMobile(etMobile.getText().toString().trim());
        userInfoModel.setModel(loginModel);
        UserInfo.getInstance(this).saveUser(userInfoModel);
        UserInfo.getInstance(this).saveNickName(loginModel.getUserInfo().getNickname());
        UserInfo.getInstance(this).saveMobile(loginModel.getUserInfo().getMobile());
        UserInfo.getInstance(this).savePic(loginModel.getUserInfo().getHead());
        // The method keeps running after finishThisActivity returns, so the language request below
        // is still sent.
        ActivityUtil.getInstance().finishThisActivity(this);
        mvpPresenter.httpGetLanguageData(this);
    }

    @Override
    public void onHttpGetUserSuccess(UserModel model) {
        // Overwrites the stored nickname, mobile and picture with the user record's values, then
        // closes the screen.
        userInfoModel.setUserModel(model);
        UserInfo.getInstance(this).saveNickName(model.getUser().getNickname());
        UserInfo.getInstance(this).saveMobile(model.getUser().getMobile());
        UserInfo.getInstance(this).savePic(model.getUser().getHead());
        ActivityUtil.getInstance().finishThisActivity(this);
    }

    @Override
    public void onHttpGetLanguageSuccess(BaseModel model) {

    }

    @Override
    public void onHttpLoginFailed(String msg) {
    }

    @OnClick({R.id.FL_Back, R.id.tv_code, R.id.tv_login, R.id.tv_message,R.id.lv_facebook, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.tv_code:
                // Sends the trimmed mobile and the calling code chosen in the spinner; the
                // countdown starts only from onHttpRegisterYzmSuccess.
                mvpPresenter.httpRegisterYzmData(etMobile.getText().toString().trim(), mobileCode);
                break;
            case R.id.tv_login:
                // No local checks are made here; the presenter receives the calling code, the
                // trimmed mobile and the trimmed code as entered.
                mvpPresenter.httpLoginData(this, mobileCode, etMobile.getText().toString().trim(), et_yzm.getText().toString().trim());
                break;
            case R.id.tv_message:
                startActivity(new Intent(this,ServiceMessageActivity.class));
                break;
            case R.id.lv_facebook:
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.FACEBOOK, authListener);
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetAC.class));
                break;
        }
    }

    @Override
    public void onHttpRegisterYzmSuccess(BaseModel model) {
        // An accepted request starts the countdown; any other errcode only shows the server
        // message.
        if (model.getErrcode().equals("0")) {
            getCode();
        } else {
            ToastUtils.showShort(model.getMsg());
        }
    }

    private void getCode() {
        // Counts down sixty one-second ticks. Each tick disables the code button and shows the
        // remaining whole seconds. Each tick also moves focus to the code field and asks the input
        // method to show the keyboard, so focus is pulled back there every second until the
        // countdown ends.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_code.setEnabled(false);
                tv_code.setText(millisUntilFinished / 1000 + getResources().getString(R.string.delayed));
                et_yzm.setFocusable(true);
                et_yzm.setFocusableInTouchMode(true);
                et_yzm.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_yzm, 0);
            }

            @Override
            public void onFinish() {
                tv_code.setEnabled(true);
                tv_code.setText(getResources().getString(R.string.get_code));
            }
        };
        timer.start();
    }
}
