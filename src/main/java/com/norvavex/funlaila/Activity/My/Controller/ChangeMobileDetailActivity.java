/*
 * Screen for changing the account's bound mobile number. onCreate shows the stored number and
 * fills a spinner with two dialling prefixes; choosing one sets mobileCode, which every presenter
 * request sends with the typed number. Tapping tv_code asks the presenter for a verification code,
 * and the 60-second countdown starts only when the presenter reports errcode "0". Tapping
 * tv_change_mobile checks that both fields are non-empty before sending the change. An accepted
 * change saves the number into UserInfo and closes the screen.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.My.Presenter.ChangeMobilePresenter;
import com.norvavex.funlaila.Activity.My.View.ChangeMobileView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.User.UserInfoModel;
import com.norvavex.funlaila.Utils.ActivityUtil;

//更换手机号码
public class ChangeMobileDetailActivity extends MvpAC<ChangeMobilePresenter> implements ChangeMobileView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.spinner_qh)
    AppCompatSpinner actionSpinner;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.tv_code)
    TextView tvCode;


    /**
     * Order matters: onItemSelected maps position 0 to "+86" and every other position to "+63", so
     * adding or reordering entries needs that mapping changed too.
     */
    private String[] mobileCodes = {"+86", "+63"};
    /**
     * Starts equal to the first spinner entry, so a request sent before any selection event uses
     * "+86".
     */
    private String mobileCode = "+86";
    private UserInfoModel userInfoModel = new UserInfoModel();


    @Override
    protected ChangeMobilePresenter createPresenter() {
        return new ChangeMobilePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must already be bound when
        // it returns.
        tvTitle.setText(getResources().getString(R.string.Change_Binding_Mobile_Phone_Number));

        // The label is the resource text followed directly by the stored number, with no separator
        // added here.
        tvDetails.setText(getResources().getString(R.string.change_mobile) + UserInfo.getInstance(this).getMobile());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mobileCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actionSpinner.setAdapter(adapter);
        actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only two prefixes exist, so a non-zero position means the second entry.
                if (i == 0) {
                    mobileCode = "+86";
                } else {
                    mobileCode = "+63";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_mobile_detail);
    }


    @Override
    public void onHttpChangeMobileFiled(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onHttpChangeMobileSuccess(BaseModel baseModel) {
        // The server message is shown whether or not the change was accepted.
        ToastUtils.showShort(baseModel.getMsg());
        // Only an accepted change is stored; a refused one (e.g. a wrong code) keeps the screen.
        if (!baseModel.getErrcode().equals("0")) return;
        // Reads the field again when the response arrives, so it stores the field's current
        // trimmed text, which is the number sent unless it was edited while the request ran.
        userInfoModel.setMobile(etMobile.getText().toString().trim());
        UserInfo.getInstance(this).saveMobile(etMobile.getText().toString().trim());
        ActivityUtil.getInstance().finishThisActivity(this);
    }

    @Override
    public void onHttpRegisterYzmSuccess(BaseModel baseModel) {
        // Errcode "0" means the code was sent and the countdown starts; any other value only shows
        // the server message.
        if (baseModel.getErrcode().equals("0")) {
            getCode();
        } else {
            ToastUtils.showShort(baseModel.getMsg());
        }
    }

    /*------------------------验证码等待-----------------*/
    private void getCode() {
        // Focus and the soft keyboard go to the code field once, when the countdown starts, so the
        // number can still be corrected during it.
        etYzm.setFocusable(true);
        etYzm.setFocusableInTouchMode(true);
        etYzm.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etYzm, 0);
        // Runs 60000 ms with a 1000 ms tick; each tick disables tvCode and shows the whole seconds
        // left, for example 42700 ms gives 42 (integer division) followed by the delayed text.
        // onFinish re-enables the button and restores its label.
        new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setText((millisUntilFinished / 1000) + getResources().getString(R.string.delayed));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText(getResources().getString(R.string.get_code));
            }
        }.start();
    }


    @OnClick({R.id.FL_Back, R.id.tv_code, R.id.tv_change_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.tv_code:
                // Sends the trimmed number and current prefix without checking them here; the
                // countdown starts only from the success callback.
                mvpPresenter.httpRegisterYzmData(etMobile.getText().toString().trim(), mobileCode);
                break;
            case R.id.tv_change_mobile:
                String mobile = etMobile.getText().toString().trim();
                String code = etYzm.getText().toString().trim();

                // Trimmed values are checked, so a field holding only spaces counts as empty; the
                // number is checked before the code, so only one prompt shows at a time.
                if (mobile.equals("")) {
                    ToastUtils.showShort(getResources().getString(R.string.input_num));
                    return;
                }
                if (code.equals("")) {
                    ToastUtils.showShort(getResources().getString(R.string.input_code));
                    return;
                }
                // The Activity is passed along with the values for the presenter's own use; the
                // result arrives in onHttpChangeMobileSuccess or onHttpChangeMobileFiled.
                mvpPresenter.httpChangeMobileData(this, mobile, mobileCode, code);
                break;
        }
    }


}
