/*
 * Shows a pull-to-refresh list of goods and lets a logged-in user add or remove one unit of an
 * item in the cart straight from the list. Goods are fetched on every resume and every refresh.
 * After a successful fetch by a logged-in user, the cart is fetched and its quantities are merged
 * into the goods by gid. Add and remove requests go through the presenter, and the tapped item is
 * kept in mListBean so that the reply callback can update its count. RxBus events are posted after
 * cart changes and after a title arrives, and while resumed an incoming event with code 3 reloads
 * the cart.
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
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.XToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFC extends MvpFC<GoodsPresenter> implements GoodsView, XRecyclerView.LoadingListener {
    /**
     * Neither value changes in this class, so every goods request asks for page 1 of type "2".
     */
    private int pageNum = 1;
    private String gtype = "2";

    public static GoodsListFC newInstance() {
        GoodsListFC fragment = new GoodsListFC();
        Bundle args = new Bundle();
        // An empty bundle is attached, so getArguments returns a bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.xRecyclerview)
    XRecyclerView xRecyclerview;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    private GoodsAdapter mAdapter;
    /**
     * Each goods load replaces this reference instead of filling it, so the new list has to be
     * handed to the adapter again through setDatas.
     */
    private List<GoodsModel.ListBean> dataList = new ArrayList<>();
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    /**
     * The item from the last add or remove tap; onHttpAddCarSuccess raises the count of whatever
     * item is stored here when the reply arrives.
     */
    private GoodsModel.ListBean mListBean;
    private List<CarModel.ListBean> beanList;
    Unbinder unbinder;
    private Disposable mDisposable;

    @Override
    protected View initFragmentLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_goods_list_fc, null);
    }

    @Override
    protected GoodsPresenter createPresenter() {
        return new GoodsPresenter(GoodsListFC.this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerview.setPullRefreshEnabled(true);
        // With loading more turned off, onLoadMore is never triggered and only the first page is
        // shown.
        xRecyclerview.setLoadingMoreEnabled(false);
        xRecyclerview.setLoadingListener(this);
        // dataList is still empty here. The adapter gets real data only through setDatas in
        // onHttpGetGoodsSuccess.
        mAdapter = new GoodsAdapter(getActivity(), dataList);
        xRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemAddClickListener(new GoodsAdapter.OnItemAddClickListener() {
            @Override
            public void OnItemClick(ImageView view, GoodsModel.ListBean bean, int position) {
                // Login is checked on every tap; a logged-out user gets a toast and the login
                // screen, and nothing is sent.
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    mListBean = bean;
                    // One unit is added per tap, and the local count goes up only after the server
                    // reports success in onHttpAddCarSuccess.
                    mvpPresenter.httpAddCarData(getActivity(), bean.getGid(), "1");

                } else {
                    XToast.show(getActivity(), getResources().getString(R.string.toast_login));
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
            }
        });

        mAdapter.setOnItemCutClickListener(new GoodsAdapter.OnItemCutClickListener() {
            @Override
            public void OnItemClick(GoodsModel.ListBean bean, int position) {
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    mListBean = bean;
                    // This lowers the count by one, never below 0, and removes one unit from the
                    // cart. For example, 1 becomes 0, and 0 stays 0 with nothing sent.
                    int numSign = bean.getCarNum();
                    if (numSign > 0) {
                        numSign--;
                        mListBean.setCarNum(numSign);
                        // Unlike adding, the count here is lowered before the request is sent.
                        dataList.get(position).setCarNum(numSign);
                        mvpPresenter.httpDeleteCarData(getActivity(), bean.getGid());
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
        // Reloading on each resume refreshes the list, and through onHttpGetGoodsSuccess the cart
        // counts too.
        mvpPresenter.httpGetGoodsData(getActivity(), pageNum, gtype);
        //监听enent事件
        mDisposable = RxBus.getInstance().toObservable(UserEvent.class).subscribe(new Consumer<UserEvent>() {
            @Override
            public void accept(UserEvent userEvent) throws Exception {
                // Only code 3 is acted on, and only for a logged-in user; it reloads the cart
                // counts.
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
    public void onHttpGetGoodsSuccess(GoodsModel model) {
        // A null title posts no event.
        dataList = model.getList();
        if (model.getTitle() != null) {
            String title = model.getTitle();
            // The title is passed on as event 17 to any RxBus subscribers.
            RxBus.getInstance().post(new UserEvent(17, title));
        }
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            // The cart is fetched after the goods so its counts can be matched against the new
            // list in onHttpGetCarSuccess.
            mvpPresenter.httpGetCarData(getActivity());
        }
        mAdapter.setDatas(dataList);
        // Stops the pull-to-refresh indicator; the failure callback does the same, so the spinner
        // never stays on.
        xRecyclerview.refreshComplete();

    }

    @Override
    public void onHttpGetGoodsFailed(String msg) {
        xRecyclerview.refreshComplete();
    }

    @Override
    public void onHttpGetCategorySuccess(CategoryModel model) {

    }

    @Override
    public void onHttpGetCategoryFailed(String msg) {

    }

    @Override
    public void onHttpAddCarSuccess(BaseModel model) {
        // Only errcode "0" counts as success; any other code shows the server message and leaves
        // the count as it was.
        if (model.getErrcode().equals("0")) {
            int i = mListBean.getCarNum();
            // The pre-increment stores the raised value, so a count of 2 becomes 3.
            mListBean.setCarNum(++i);
            // Event 1 follows an add and event 2 an update, so subscribers can tell the two apart.
            RxBus.getInstance().post(new UserEvent(1, null));
            mAdapter.notifyDataSetChanged();
        } else {
            XToast.show(getActivity(), model.getMsg());
        }
    }

    @Override
    public void onHttpUpdateCarSuccess(BaseModel model) {
        if (model.getErrcode().equals("0")) {
            RxBus.getInstance().post(new UserEvent(2, null));
            mAdapter.notifyDataSetChanged();
        } else {
            XToast.show(getActivity(), model.getMsg());
            // The count was lowered before the reply, so the cart is reloaded to restore it.
            mvpPresenter.httpGetCarData(getActivity());
        }
    }

    @Override
    public void onHttpGetCarSuccess(CarModel model) {
        beanList = model.getList();
        //先重置购物车数量
        for (int i = 0; i < dataList.size(); i++) {
            // Without this reset, items that left the cart would keep their old counts.
            dataList.get(i).setCarNum(0);
        }
        // Items are matched by gid. If the cart lists the same gid twice, their nums add up.
        for (int i = 0; i < beanList.size(); i++) {
            for (int j = 0; j < dataList.size(); j++) {
                if (dataList.get(j).getGid().equals(beanList.get(i).getGood().getGid())) {
                    // For example, with goods A and B and a cart holding A with num 2, A ends at 2
                    // and B at 0.
                    dataList.get(j).setCarNum(dataList.get(j).getCarNum() + beanList.get(i).getNum());
                }
            }
        }
        // Passes the same list with its new counts so the adapter redraws them.
        mAdapter.setDatas(dataList);
    }

    @Override
    public void onHttpGetCarFailed(String msg) {

    }

    @Override
    public void onRefresh() {
        // Runs the same request as onResume; both goods callbacks end the refresh animation.
        mvpPresenter.httpGetGoodsData(getActivity(), pageNum, gtype);
    }

    @Override
    public void onLoadMore() {

    }
}
