/*
 * Shows the user's bound mobile number and opens ChangeMobileDetailActivity to change it. The
 * number is read from UserInfo in onResume, not onCreate, so the text is refreshed each time the
 * screen comes back to the front. No request is sent from here.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.ActivityUtil;

/**
 * 绑定的手机号: shows the bound number and leads to ChangeMobileDetailActivity to change it.
 */
public class ChangeMobileActivity extends MvpAC {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @Override
    protected BasePresenter createPresenter() {
        // This screen sends no request.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set once here; the number label is rewritten in onResume.
        tvTitle.setText(getResources().getString(R.string.my_mobile));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_change_mobile_ac);
    }

    /**
     * Reads the number again when the detail screen, which saves a new one, closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Appends the stored number directly to the label text with no separator; for example, a
        // stored "5551234" shows as the change_mobile text followed by 5551234.
        tvMobile.setText(getResources().getString(R.string.change_mobile) + UserInfo.getInstance(this).getMobile());
    }

    @OnClick({R.id.FL_Back, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.tv_change:
                // Started without expecting a result; onResume shows any new number once this
                // screen returns.
                startActivity(new Intent(this, ChangeMobileDetailActivity.class));
                break;
        }
    }
}
