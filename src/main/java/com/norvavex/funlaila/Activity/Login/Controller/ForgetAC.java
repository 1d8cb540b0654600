/*
 * Screen for resetting a password with a phone number and a verification code. A spinner sets the
 * country calling code kept in mobileCode. The code button asks the presenter to send a code, and
 * a sixty-second countdown starts once the server answers with errcode "0". The commit button
 * checks that the two password fields match before sending the new password, mobile, calling code
 * and code. The presenter reports back through the ForgetView callbacks, and a successful reset
 * closes the screen.
 */
package com.norvavex.funlaila.Activity.Login.Controller;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.Login.Presenter.ForgetPresenter;
import com.norvavex.funlaila.Activity.Login.View.ForgetView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;

public class ForgetAC extends MvpAC<ForgetPresenter> implements ForgetView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.spinner_qh)
    AppCompatSpinner actionSpinner;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Spinner labels, filled from string resources in onCreate; the selection listener maps index
     * 0 to +63 and index 1 to +86.
     */
    private String[] mobileCodes = new String[2];
    /**
     * Matches the mapping for the spinner's first entry, so the default agrees with what is first
     * displayed.
     */
    private String mobileCode = "+63";

    @Override
    protected ForgetPresenter createPresenter() {
        return new ForgetPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code relies on the base onCreate having set the layout and bound the views, since
        // tvTitle and the spinner are used right after it.
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.retrieve));

        mobileCodes[0] = getResources().getString(R.string.flb);
        mobileCodes[1] = getResources().getString(R.string.china);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mobileCodes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        actionSpinner.setAdapter(arrayAdapter);
        actionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    mobileCode = "+63";
                } else {
                    mobileCode = "+86";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_forget_ac);
    }


    @OnClick({R.id.FL_Back, R.id.tv_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.tv_code:
                mvpPresenter.httpForgetYzmData(etMobile.getText().toString().trim(), mobileCode);
                break;
            case R.id.tv_commit:
                // Both fields are trimmed before the comparison, so "abc " and "abc" count as
                // equal; a mismatch shows a toast and returns without sending a request.
                if (!etPassword.getText().toString().trim().equals(etPassword2.getText().toString().trim())) {
                    ToastUtils.showShort(getResources().getString(R.string.inconsistent_passwords));
                    return;
                }
                mvpPresenter.httpForgetData(this, etPassword.getText().toString().trim(), etMobile.getText().toString().trim(), mobileCode, etCode.getText().toString().trim());
                break;
        }
    }


    @Override
    public void onHttpForgetSuccess(BaseModel model) {
        ToastUtils.showShort(model.getMsg());
        // The server message is always shown, but the screen closes only when errcode is "0".
        if (model.getErrcode().equals("0")) {
            ActivityUtil.getInstance().finishThisActivity(this);
        }
    }

    @Override
    public void onHttpForgetYzmSuccess(BaseModel model) {
        // The countdown starts only after the server accepts the request; any other errcode just
        // shows its message and leaves the button usable.
        if (model.getErrcode().equals("0")) {
            getCode();
        } else {
            ToastUtils.showShort(model.getMsg());
        }
    }

    @Override
    public void onHttpForgetFailed(String msg) {
    }

    private void getCode() {
        // Counts down sixty seconds in one-second ticks. Each tick keeps the code button disabled
        // and shows the whole seconds left, so 42,700 ms left shows 42 followed by the delayed
        // text. onFinish re-enables the button with its normal label.
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setEnabled(false);
                tvCode.setText(millisUntilFinished / 1000 + getResources().getString(R.string.delayed));
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText(getResources().getString(R.string.get_code));
            }
        };
        timer.start();
    }
}
