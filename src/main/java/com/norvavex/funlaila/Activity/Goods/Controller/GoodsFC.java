/*
 * Hosts two goods lists as child tabs, a cart badge with the total unit count, a draggable cart
 * button that opens a cart popup, and the shop's images and first notice. Shop data and notices
 * load once, when the view is created. The cart loads on resume, when the fragment is shown again,
 * and after cart events. It talks to the goods lists only through UserEvent on RxBus: while
 * resumed it listens for codes 1, 2, 6 and 17, and it posts code 3 when the cart may have changed,
 * which the lists use to reload their row counts. A logged-out user is sent to the login screen
 * instead of seeing the cart.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.bumptech.glide.Glide;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.ShopModel;
import com.norvavex.funlaila.Activity.Goods.Model.ShopNoticesModel;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsCarPresenter;
import com.norvavex.funlaila.Activity.Goods.View.GoodsCarView;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpFC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.IconImageView;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.XToast;
import com.norvavex.funlaila.Utils.Xpopup.CarPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoodsFC extends MvpFC<GoodsCarPresenter> implements GoodsCarView {

    @BindView(R.id.icon_user)
    IconImageView icon_user;
    @BindView(R.id.lv_food)
    LinearLayout lvFood;
    @BindView(R.id.lv_night)
    LinearLayout lvNight;
    @BindView(R.id.car_num)
    TextView carNum;
    @BindView(R.id.iv_car)
    LinearLayout iv_car;
    @BindView(R.id.tv_food)
    TextView tvFood;
    @BindView(R.id.tv_dinner)
    TextView tvDinner;
    @BindView(R.id.tv_night)
    TextView tvNight;
    @BindView(R.id.tv_line1)
    TextView tvLine1;
    @BindView(R.id.tv_line2)
    TextView tvLine2;
    @BindView(R.id.tv_line3)
    TextView tvLine3;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @BindView(R.id.lv_dinner)
    LinearLayout lvDinner;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    /**
     * Index into mFragments of the shown tab: 0 is the food tab and 1 the night tab.
     * setTabSelection styles the tab headers from it.
     */
    private int curIndex = 0;
    /**
     * Filled in init, either with new tabs or with the restored child fragments.
     */
    private Fragment[] mFragments = new Fragment[2];
    /**
     * Total units in the cart, shown in the badge. It is summed again from beanList each time
     * rather than adjusted.
     */
    private int num = 0;
    /**
     * Cart lines from the last cart reply, also handed to the cart popup. It starts empty so the
     * popup can open before any reply arrives.
     */
    private List<CarModel.ListBean> beanList = new ArrayList<>();
    private Disposable mDisposable;

    public static GoodsFC newInstance() {
        GoodsFC fragment = new GoodsFC();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected View initFragmentLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_index_fc, null);
    }

    @Override
    protected GoodsCarPresenter createPresenter() {
        return new GoodsCarPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        mvpPresenter.httpGetShopData();
        mvpPresenter.httpGetShopNoticesData();
        MoveIcon();
    }

    /**
     * Touch point at ACTION_DOWN, in the button's own coordinates.
     */
    private float downX, downY;
    /**
     * Button's left edge at ACTION_DOWN, compared on release to tell a tap from a drag.
     */
    float downViewX = 0;

    @SuppressLint("ClickableViewAccessibility")
    private void MoveIcon() {
        // Screen size in pixels, read once. The drag keeps the button inside these bounds.
        WindowManager wm = (WindowManager) getActivity().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        /**
         * 注册监听
         */
        iv_car.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downViewX = iv_car.getX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
        iv_car.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downViewX = iv_car.getX();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // event.getX is relative to the button, which moves with each step, so the
                        // offset from the down point is the step to apply now.
                        float mX = event.getX() - downX;
                        float mY = event.getY() - downY;
                        float x = iv_car.getX();
                        float y = iv_car.getY();
                        int measuredWidth = iv_car.getWidth();
                        int measuredHeight = iv_car.getHeight();
                        // Each axis is clamped. With screenWidth 1080, width 150, x 1000 and mX
                        // 50, the sum 1000 + 50 + 150 = 1200 is past 1080, so x becomes 930. A
                        // result at or below 0 becomes 0.
                        if (x + mX + measuredWidth > screenWidth) {
                            iv_car.setX(screenWidth - measuredWidth);
                        } else if (x + mX <= 0) {
                            iv_car.setX(0);
                        } else {
                            iv_car.setX(x + mX);
                        }
                        if (y + mY + measuredHeight > screenHeight) {
                            iv_car.setY(screenHeight - measuredHeight);
                        } else if (y + mY <= 0) {
                            iv_car.setY(0);
                        } else {
                            iv_car.setY(y + mY);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        float upX = iv_car.getX();
                        // Snaps to the nearer side. screenWidth / 2 is integer division, so 1080
                        // gives 540: a left edge at 600 moves to 1080 minus the width, and one at
                        // 500 moves to 0.
                        if (iv_car.getX() > screenWidth / 2) {
                            iv_car.setX(screenWidth - iv_car.getWidth());
                        } else {
                            iv_car.setX(0);
                        }
                        // A release counts as a tap only when the left edge before snapping equals
                        // its value at ACTION_DOWN, so a drag that moved the button opens nothing.
                        if (downViewX == upX) {
                            showCar();
                            return false;
                        } else {
                            return true;
                        }
                }
                return false;
            }
        });
    }

    protected void init() {
        tvDinner.setText(getResources().getString(R.string.dinner));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        icon_user.setImageBitmap(bitmap);
        // Styles the headers for curIndex. This only touches views, so it can run before the tabs
        // exist.
        setTabSelection();
        // The tabs are children of this fragment. When its view or the activity is recreated they
        // are already there (restored), so they are taken again instead of being added twice.
        if (getChildFragmentManager().findFragmentById(R.id.goods_layout) == null) {
            // Both tabs are the same list class, built with different arguments, "2" and "4".
            mFragments[0] = GoodsNightFC.newInstance("2");
            mFragments[1] = GoodsNightFC.newInstance("4");
            // Adds both tabs into goods_layout, with the curIndex tab shown and the other hidden.
            FragmentUtils.add(getChildFragmentManager(), mFragments, R.id.goods_layout, curIndex);
        } else {
            // Copies the first two restored child fragments into mFragments in manager order. This
            // needs at least two child fragments.
            getChildFragmentManager().getFragments().subList(0, 2).toArray(mFragments);
            showCurrentFragment(curIndex);
        }
    }

    private void setTabSelection() {
        // The active tab gets orange text and its underline. The other gets grey text and its
        // underline is hidden.
        if (curIndex == 0) {
            tvFood.setTextColor(Color.parseColor("#FF9708"));
            tvNight.setTextColor(Color.parseColor("#333333"));
            tvLine1.setVisibility(View.VISIBLE);
            tvLine3.setVisibility(View.INVISIBLE);
        } else {
            tvFood.setTextColor(Color.parseColor("#333333"));
            tvNight.setTextColor(Color.parseColor("#FF9708"));
            tvLine1.setVisibility(View.INVISIBLE);
            tvLine3.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on every resume when logged in.
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            mvpPresenter.httpGetCarData(getActivity());
        }
        // Tells the goods lists to reload their counts. This fragment does not react to code 3
        // itself.
        RxBus.getInstance().post(new UserEvent(3, null));

        mDisposable = RxBus.getInstance().toObservable(UserEvent.class).subscribe(new Consumer<UserEvent>() {
            @Override
            public void accept(UserEvent userEvent) throws Exception {
                // Codes 1 and 2 come from a goods list after an add or update, code 6 (show the
                // goods tab) after an order again added to the cart. Code 17 carries a String in
                // getO() that becomes the food-tab title.
                if (userEvent.getCode() == 1 || userEvent.getCode() == 2 || userEvent.getCode() == 6) {
                    if (UserInfo.getInstance(getActivity()).isLogin()) {
                        mvpPresenter.httpGetCarData(getActivity());
                    }
                    if (userEvent.getCode() == 6) {
                        // After an order is added to the cart again, the lists are also told to
                        // reload their counts.
                        RxBus.getInstance().post(new UserEvent(3, null));
                    }
                } else if (userEvent.getCode() == 17) {
                    String foodName = (String) userEvent.getO();
                    // Concatenating with "" turns a null payload into the text "null" instead of
                    // throwing.
                    tvFood.setText("" + foodName);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the subscription of onResume, so handlers do not pile up or outlive the fragment.
        mDisposable.dispose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not run onResume, so the cart is reloaded here when
        // this fragment becomes visible again.
        if (!hidden) {
            if (UserInfo.getInstance(getActivity()).isLogin()) {
                mvpPresenter.httpGetCarData(getActivity());
            }
        }
    }

    @OnClick({R.id.lv_food, R.id.lv_night, R.id.iv_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_food:
                // Switching tabs only shows and hides the existing children. Nothing is reloaded.
                curIndex = 0;
                setTabSelection();
                showCurrentFragment(curIndex);
                break;
            case R.id.lv_night:
                curIndex = 1;
                setTabSelection();
                showCurrentFragment(curIndex);
                break;
            case R.id.iv_car:
                showCar();
                break;
        }
    }

    private void showCar() {
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            /**
             * 显示购物车
             */
            XPopup.get(getActivity())
                    .asCustom(new CarPopup(getActivity(), mvpPresenter, beanList))
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            // With an empty or null list the badge is left as it was.
                            if (beanList == null || beanList.size() <= 0) {

                            } else {
                                // Sums beanList as it is at dismiss time. For example, lines of 2
                                // and 3 give a badge of 5. Then code 3 makes the lists reload
                                // their counts.
                                num = 0;
                                for (int i = 0; i < beanList.size(); i++) {
                                    num += beanList.get(i).getNum();
                                }
                                carNum.setText("" + num);
                                RxBus.getInstance().post(new UserEvent(3, null));
                            }
                        }
                    }).show();
        } else {
            XToast.show(getActivity(), getResources().getString(R.string.toast_login));
            startActivity(new Intent(getActivity(), LoginAC.class));
        }
    }

    private void showCurrentFragment(int index) {
        curIndex = index;
        // Shows mFragments[index] and hides the other tab.
        FragmentUtils.showHide(index, mFragments);
    }


    @Override
    public void onHttpGetCarSuccess(CarModel carModel) {
        // The reply's list replaces the old one, so the next popup opens with these lines.
        beanList = carModel.getList();
        num = 0;
        for (int i = 0; i < beanList.size(); i++) {
            num += beanList.get(i).getNum();
        }
        // An int passed straight to setText would be looked up as a string resource, so it is
        // turned into text first.
        carNum.setText("" + num);
    }

    @Override
    public void onHttpGetCarFailed(String message) {

    }

    @Override
    public void onHttpAddCarSuccess(BaseModel model) {
        // After a cart change, reload the badge and post code 3 so the lists reload their counts.
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            mvpPresenter.httpGetCarData(getActivity());
        }
        RxBus.getInstance().post(new UserEvent(3, null));
    }

    @Override
    public void onHttpUpdateCarSuccess(BaseModel model) {
        // Same steps as after an add.
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            mvpPresenter.httpGetCarData(getActivity());
        }
        RxBus.getInstance().post(new UserEvent(3, null));
    }

    @Override
    public void onHttpGetShopSuccess(ShopModel model) {
        // The first shop image goes to the round icon, replacing the launcher bitmap set in init,
        // and the second goes to the header. The reply must carry at least two images.
        Glide.with(this)
                .load(model.getImages().get(0).getUrl())
                .into(icon_user);

        Glide.with(this)
                .load(model.getImages().get(1).getUrl())
                .into(ivHead);
    }

    @Override
    public void onHttpGetShopNoticesSuccess(ShopNoticesModel model) {
        // Only the first notice is shown, so the list must not be empty.
        tvNotice.setText(model.getList().get(0).getContent());
    }

}
