/*
 * Shows the personal-centre tab: a logged-in user sees the nickname, a masked mobile number and an
 * avatar taken from the UserInfo singleton, while a guest sees only a login row. ButterKnife binds
 * the views in onCreateView and releases them in onDestroyView, so the view fields can be used
 * only between those two calls. The screen is redrawn from UserInfo each time onResume runs. The
 * mobile number is also redrawn each time the fragment is shown again after being hidden. One
 * click handler opens other screens, logs off, offers a call, or switches the app language, which
 * rebuilds the whole task.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Activity.MainActivity;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.MvpFC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.language.LanguageUtils;

import java.util.Locale;

/**
 * 个人中心
 */
public class MyFC extends MvpFC {


    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.lv_person)
    LinearLayout lvPerson;
    @BindView(R.id.lv_address)
    LinearLayout lvAddress;
    @BindView(R.id.lv_card)
    LinearLayout lvCard;
    @BindView(R.id.lv_server)
    LinearLayout lvServer;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.lv_login)
    LinearLayout lvLogin;
    @BindView(R.id.lv_content)
    LinearLayout lvContent;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views and their click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    /**
     * Language code read from LanguageUtils in init; "zh" makes the toggle offer English.
     */
    private String lan;


    public MyFC() {
    }

    /**
     * The arguments bundle is empty; setting it means getArguments returns a bundle rather than
     * null.
     */
    public static MyFC newInstance() {

        Bundle args = new Bundle();

        MyFC fragment = new MyFC();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs after the views are bound, so every return to this tab redraws from the current
        // UserInfo, for example after logging in or editing the profile on another screen.
        init();


        // Besides what init sets, a logged-in user also gets tvLogin made visible, the view whose
        // click logs off.
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            lvLogin.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            lvPerson.setVisibility(View.VISIBLE);
        } else {
            tvLogin.setVisibility(View.GONE);
        }

    }

    private void init() {
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            lvLogin.setVisibility(View.GONE);
            lvPerson.setVisibility(View.VISIBLE);
            tvUserName.setText(UserInfo.getInstance(getActivity()).getNickName());

            // Hides the characters at positions 3 to 6: "12345678901" becomes "123****8901", and
            // the 7-character "1234567" becomes "123****". Shorter values are shown unmasked,
            // because substring(7) would throw on them.
            if (UserInfo.getInstance(getActivity()).getMobile().length() >= 7) {
                String mobile = UserInfo.getInstance(getActivity()).getMobile();
                String after = mobile.substring(0, 3) + "****" + mobile.substring(7);
                tvMobile.setText(after);
            } else {
                tvMobile.setText(UserInfo.getInstance(getActivity()).getMobile());
            }

            // Only a picture string of 3 or more characters is passed to Glide; anything shorter
            // falls back to the bundled user drawable.
            if (!UserInfo.getInstance(getActivity()).getUserPic().equals("") && UserInfo.getInstance(getActivity()).getUserPic().length() >= 3) {
                Glide.with(getActivity()).load(UserInfo.getInstance(getActivity()).getUserPic()).into(ivUser);
            } else {
                ivUser.setImageResource(R.drawable.user);
            }
        } else {
            lvLogin.setVisibility(View.VISIBLE);
            lvPerson.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);

        }

        lan = LanguageUtils.getAppLanguage();

        // The label names the language the toggle would switch to, not the current one.
        if (lan.equals("zh")) {
            tvLanguage.setText("English");
        } else {
            tvLanguage.setText("中文版");
        }


    }


    /**
     * This screen uses no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View initFragmentLayout(LayoutInflater inflater) {
        // Inflated with no parent view group, so the root's layout parameters are not resolved
        // against a container.
        return inflater.inflate(R.layout.fragment_my_fc, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to use the view returned by the base class; until this line runs, every
        // @BindView field is null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and listeners so the destroyed view hierarchy is no longer
        // reached through this fragment; a second unbind throws.
        unbinder.unbind();
    }


    /**
     * One handler serves all clickable rows; lv_language has no field of its own and is wired only
     * through this annotation.
     */
    @OnClick({R.id.tv_mobile, R.id.lv_person, R.id.lv_address, R.id.lv_card, R.id.lv_server, R.id.tv_login, R.id.lv_login, R.id.lv_language})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // tv_mobile and lv_person open their screens without a login check, while address and
            // card send guests to the login screen instead.
            case R.id.tv_mobile:
                startActivity(new Intent(getActivity(), ChangeMobileActivity.class));
                break;
            case R.id.lv_person:
                startActivity(new Intent(getActivity(), PersonAC.class));
                break;
            case R.id.lv_address:
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    startActivity(new Intent(getActivity(), AddressAC.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
                break;
            case R.id.lv_card:
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    startActivity(new Intent(getActivity(), CouponAC.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
                break;
            case R.id.lv_server:
                // Asks for confirmation before opening the dialer; the negative button only
                // dismisses the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getContext().getResources().getString(R.string.wxts)).setMessage(getContext().getResources().getString(R.string.call_phone))
                        .setNegativeButton(getContext().getResources().getString(R.string.cancel), null)
                        .setPositiveButton(getContext().getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callMobile();
                            }
                        }).show();
                break;
            case R.id.tv_login:
                // Switches the views to the guest layout first, then clears the stored login
                // through UserInfo.
                lvLogin.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.GONE);
                lvPerson.setVisibility(View.GONE);

                UserInfo.getInstance(getActivity()).loginOff();
                break;
            case R.id.lv_login:
                startActivity(new Intent(getActivity(), LoginAC.class));
                break;
            case R.id.lv_language:
                switch_language();
                break;
        }
    }

    /**
     * 切换语言
     */
    public void switch_language() {
        // Toggles between exactly two locales: from "zh" to US English, and from any other code to
        // simplified Chinese.
        if (LanguageUtils.getAppLanguage().equals("zh")) {
            setLocale(Locale.US);

        } else {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }

    /**
     * 更改语言，更新配置
     *
     * @param locale
     */
    public void setLocale(Locale locale) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        // Updating the shared Resources affects strings loaded from now on. The saved setting
        // keeps the choice across launches, and refreshSelf rebuilds the screens that already show
        // the old text.
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        LanguageUtils.saveLanguageSetting(locale);
        refreshSelf();
    }

    public void refreshSelf() {
        // Finishing, then starting MainActivity with NEW_TASK and CLEAR_TASK, drops every activity
        // in the task, so all screens are recreated in the new language.
        getActivity().finish();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void callMobile() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01234567890"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Fragments switched with hide and show get this callback instead of onResume. When the tab
     * becomes visible again, the masked mobile number is redrawn here with the same rule as init.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (UserInfo.getInstance(getActivity()).isLogin()) {
                if (UserInfo.getInstance(getActivity()).getMobile().length() >= 7) {
                    String mobile = UserInfo.getInstance(getActivity()).getMobile();
                    String after = mobile.substring(0, 3) + "****" + mobile.substring(7);
                    tvMobile.setText(after);
                } else {
                    tvMobile.setText(UserInfo.getInstance(getActivity()).getMobile());
                }
            }

        }
    }
}
