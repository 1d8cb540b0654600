/*
 * Shows one category of goods, type "3", in a pull-to-refresh list, and lets a logged-in user add
 * or remove one unit of a row in the cart. Each resume and each pull loads page 1 of the goods.
 * When logged in, a goods reply then triggers a cart load, and the cart reply resets every row's
 * count and refills it from the cart lines. Add and cut taps remember the row in mListBean and
 * call the presenter. The matching reply updates the row and posts a UserEvent on RxBus so GoodsFC
 * reloads its badge. While resumed, a code 3 event on the bus reloads the cart here too.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.norvavex.funlaila.Activity.Goods.Adapter.GoodsAdapter;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Model.CategoryModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsPresenter;
import com.norvavex.funlaila.Activity.Goods.View.GoodsView;
import com.norvavex.funlaila.Activity.Login.Controller.LoginAC;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpFC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.AnimatorUtils;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.XToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoodsDinnerFC extends MvpFC<GoodsPresenter> implements GoodsView, XRecyclerView.LoadingListener {

    @BindView(R.id.xRecyclerview)
    XRecyclerView xRecyclerview;

    Unbinder unbinder;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_car)
    ImageView iv_car;


    /**
     * Only page 1 is ever requested, because nothing here changes pageNum and loading more is
     * turned off.
     */
    private int pageNum = 1;//页码
    /**
     * Starts empty and is replaced by each goods reply. The cart reply writes counts into these
     * same row objects.
     */
    private List<GoodsModel.ListBean> dataList = new ArrayList<>();//商品list
    /**
     * Cart lines from the last cart reply, used only to fill in row counts.
     */
    private List<CarModel.ListBean> beanList;//购物车list
    private GoodsAdapter mAdapter;
    /**
     * Goods type sent with every goods request from this list.
     */
    private String gtype = "3";
    /**
     * Row of the last add or cut tap. The add reply raises its count by one.
     */
    private GoodsModel.ListBean mListBean;
    private Disposable mDisposable;

    public static GoodsDinnerFC newInstance() {
        GoodsDinnerFC fragment = new GoodsDinnerFC();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerview.setPullRefreshEnabled(true);
        // Only pull-to-refresh is on, so scrolling to the end asks for no further pages.
        xRecyclerview.setLoadingMoreEnabled(false);
        xRecyclerview.setLoadingListener(this);
        mAdapter = new GoodsAdapter(getActivity(), dataList);
        xRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemAddClickListener(new GoodsAdapter.OnItemAddClickListener() {
            @Override
            public void OnItemClick(ImageView view, GoodsModel.ListBean listBean, int position) {
                // A logged-out user gets a toast and the login screen instead, and no request is
                // sent.
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    mListBean = listBean;
                    // The row count is not raised here. It goes up only in onHttpAddCarSuccess
                    // when errcode is "0", while the cart animation starts at once.
                    mvpPresenter.httpAddCarData(getActivity(), listBean.getGid(), "1");
                    AnimatorUtils.doCartAnimator(getActivity(), view, iv_car, relativeLayout, null);
                } else {
                    XToast.show(getActivity(), getResources().getString(R.string.toast_login));
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
            }
        });
        mAdapter.setOnItemCutClickListener(new GoodsAdapter.OnItemCutClickListener() {
            @Override
            public void OnItemClick(GoodsModel.ListBean listBean, int position) {
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    mListBean = listBean;
                    int mCarNum = listBean.getCarNum();
                    // The count stops at 0, so a cut on a row showing 0 changes nothing and sends
                    // nothing. Otherwise one unit is removed from the cart.
                    if (mCarNum > 0) {
                        mCarNum = mCarNum - 1;
                        mListBean.setCarNum(mCarNum);
                        dataList.get(position).setCarNum(mCarNum);
                        // The row already shows the lowered count when this request goes out. Its
                        // reply comes to onHttpUpdateCarSuccess.
                        mvpPresenter.httpDeleteCarData(getActivity(), listBean.getGid());
                    }
                } else {
                    XToast.show(getActivity(), getResources().getString(R.string.toast_login));
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning to this screen refreshes the list and,
        // through the goods reply, the cart counts.
        mvpPresenter.httpGetGoodsData(getActivity(), pageNum, gtype);
        mDisposable = RxBus.getInstance().toObservable(UserEvent.class).subscribe(new Consumer<UserEvent>() {
            @Override
            public void accept(UserEvent userEvent) throws Exception {
                // GoodsFC posts code 3 whenever its cart may have changed, so the counts here
                // follow the cart shown there.
                if (userEvent.getCode() == 3) {
                    if (UserInfo.getInstance(getActivity()).isLogin()) {
                        mvpPresenter.httpGetCarData(getActivity());
                    }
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
    protected View initFragmentLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_goods_list_fc, null);
    }

    @Override
    public void onHttpGetGoodsSuccess(GoodsModel goodsModel) {
        // The reply's list object replaces dataList, so later position lookups in the cut listener
        // index into this reply's rows.
        dataList = goodsModel.getList();
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            // Counts from the cart are written later, in onHttpGetCarSuccess. Until then the rows
            // keep whatever counts the goods reply carried.
            mvpPresenter.httpGetCarData(getActivity());
        }
        mAdapter.setDatas(dataList);
        // Ends the pull spinner. The failure path does the same.
        xRecyclerview.refreshComplete();
    }

    @Override
    public void onHttpGetGoodsFailed(String message) {
        xRecyclerview.refreshComplete();
    }

    @Override
    public void onHttpAddCarSuccess(BaseModel model) {
        if (model.getErrcode().equals("0")) {
            int mCarNum = mListBean.getCarNum() + 1;
            mListBean.setCarNum(mCarNum);
            // Code 1 makes GoodsFC reload its cart badge.
            RxBus.getInstance().post(new UserEvent(1, null));
            mAdapter.notifyDataSetChanged();
        } else {
            XToast.show(getActivity(), model.getMsg());
        }
    }

    @Override
    public void onHttpUpdateCarSuccess(BaseModel model) {
        if (model.getErrcode().equals("0")) {
            // Code 2 makes GoodsFC reload its cart badge.
            RxBus.getInstance().post(new UserEvent(2, null));
            mAdapter.notifyDataSetChanged();
        } else {
            XToast.show(getActivity(), model.getMsg());
            // The count was lowered before the reply, so the cart is reloaded to restore it.
            mvpPresenter.httpGetCarData(getActivity());
        }
    }

    @Override
    public void onHttpGetCategorySuccess(CategoryModel categoryModel) {

    }

    @Override
    public void onHttpGetCategoryFailed(String message) {

    }

    @Override
    public void onHttpGetCarSuccess(CarModel carModel) {
        beanList = carModel.getList();
        // Every count is cleared first, so goods no longer in the cart show 0 instead of an old
        // number.
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCarNum(0);
        }
        for (int i = 0; i < beanList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                // Rows are matched by gid. The work is cart lines times goods rows: 5 cart lines
                // against 40 goods is 200 comparisons. If one gid appears in two cart lines, their
                // nums add up.
                if (dataList.get(j).getGid().equals(beanList.get(i).getGood().getGid())) {
                    dataList.get(j).setCarNum(dataList.get(j).getCarNum() + beanList.get(i).getNum());
                }
            }
        }
        // Hands the adapter the updated rows so the new counts are drawn.
        mAdapter.setDatas(dataList);
    }

    @Override
    public void onHttpGetCarFailed(String message) {

    }

    @Override
    public void onRefresh() {
        mvpPresenter.httpGetGoodsData(getActivity(), pageNum, gtype);
    }

    @Override
    public void onLoadMore() {

    }

}
