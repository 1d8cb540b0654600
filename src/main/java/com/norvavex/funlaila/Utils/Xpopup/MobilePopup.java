/*
 * Center popup for changing the account's phone number. It inflates popup_mobile, fills a spinner
 * with two dialing codes and keeps the chosen code in mobileCode for both requests. Tapping the
 * code label asks the presenter to send a code and starts a 60-second countdown on that label.
 * Confirming sends number, dialing code, password and code to the presenter and closes the popup
 * at once. The presenter and context are set only by the two-argument constructor, and the
 * countdown timer is cancelled when the view leaves the window.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.My.Presenter.PersonPersenter;
import com.norvavex.funlaila.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 修改手机号
 */

public class MobilePopup extends CenterPopupView implements View.OnClickListener {

    /**
     * Spinner labels; their order matters because the selection listener maps position 0 to +86
     * and any other position to +63.
     */
    private String[] mobileCodes = {"中国(+86)", "菲律宾(+63)"};
    /**
     * Starts as +86 to match the spinner's first entry.
     */
    private String mobileCode = "+86";
    private AppCompatSpinner mActionSpinner;
    private EditText mEt_mobile;
    private EditText mEtPassword;
    private EditText mEt_code;
    private TextView mTv_code;
    private PersonPersenter persenter;
    private Context mContext;
    /**
     * Holds the most recently started countdown so detachment can cancel it.
     */
    private CountDownTimer timer;

    public MobilePopup(@NonNull Context context) {
        super(context);
    }

    public MobilePopup(@NonNull Context context, PersonPersenter persenter) {
        super(context);
        this.mContext = context;
        this.persenter = persenter;
    }

    @Override
    public void onClick(View v) {
        mMyClickListener.onClickListener(v);
    }


    public interface MyClickListener {
        void onClickListener(View v);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_mobile;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mActionSpinner = findViewById(R.id.spinner_qh);
        mEt_mobile = findViewById(R.id.et_mobile);
        mEtPassword = findViewById(R.id.et_password);
        mEt_code = findViewById(R.id.et_code);
        mTv_code = findViewById(R.id.tv_code);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(
                mContext, android.R.layout.simple_spinner_item, mobileCodes);
        // 设置样式
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 加载适配器
        mActionSpinner.setAdapter(arrayAdapter);
        mActionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gives +86; position 1, or any other, gives +63.
                if (i == 0)
                    mobileCode = "+86";
                else mobileCode = "+63";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mTv_code.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Requests the code for the trimmed number and current dialing code, then starts
                // the countdown without waiting for a reply.
                persenter.httpRegisterYzmData(mEt_mobile.getText().toString().trim(), mobileCode);
                getCode();
            }
        });
        findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed right after this call, so the presenter must report any
                // result itself.
                persenter.httpChangeMobileData(mContext,
                        mEt_mobile.getText().toString().trim(), mobileCode,
                        mEtPassword.getText().toString().trim(), mEt_code.getText().toString().trim());
                dismiss();
            }
        });
        findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /*倒计时*/
    private void getCode() {
        // Runs 60000 ms, ticking every 1000 ms; each tick shows whole seconds left (45300 ms left
        // shows 45 and then the delayed text) and disables the label, which blocks more code
        // requests until onFinish re-enables it and restores the get-code text.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTv_code.setEnabled(false);
                mTv_code.setText(millisUntilFinished / 1000 + mContext.getResources().getString(R.string.delayed));
            }

            @Override
            public void onFinish() {
                mTv_code.setEnabled(true);
                mTv_code.setText(mContext.getResources().getString(R.string.get_code));
            }
        }.start();
    }

    /**
     * However the popup is closed, its countdown stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) timer.cancel();
    }

    /**
     * These three overrides return the base class values unchanged.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    private MyClickListener mMyClickListener;

}
