/*
 * Shows a category tab column beside a goods list and keeps each item's cart count in step with
 * the server. On each resume the goods for the gtype argument are fetched. The reply builds the
 * tabs from the goods' own categories and sorts both lists by category sort. It then asks for the
 * cart if the user is logged in, and that reply writes counts into the goods. Tapping a tab
 * scrolls to its first item, and scrolling marks the tab of the top visible item. Add and cut taps
 * send cart requests through the presenter; the reply handlers act on mListBean, the item last
 * tapped, and post UserEvent codes 1 and 2 on RxBus, while code 3 reloads the cart.
 */
package com.norvavex.funlaila.Activity.Goods.Controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.Goods.Adapter.GoodsNightAdapter;
import com.norvavex.funlaila.Activity.Goods.Adapter.TabAdapter;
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
import com.norvavex.funlaila.Utils.Xpopup.GoodsFlavorPopup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Takes the presenter's replies through GoodsView and the list's pull-to-refresh through
 * LoadingListener.
 */
public class GoodsNightFC extends MvpFC<GoodsPresenter> implements GoodsView, XRecyclerView.LoadingListener {

    @BindView(R.id.tabRecyclerview)
    RecyclerView tabRecyclerview;
    @BindView(R.id.xRecyclerview)
    XRecyclerView xRecyclerview;
    @BindView(R.id.iv_car)
    ImageView iv_car;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tv_header)
    TextView tv_header;

    Unbinder unbinder;
    private TabAdapter mTabAdapter;
    private GoodsNightAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Item whose add or cut was last tapped; onHttpAddCarSuccess raises this object's count, not
     * one looked up by reply.
     */
    private GoodsModel.ListBean mListBean;

    /**
     * Sent with every goods request; nothing in this class changes it, and load-more is switched
     * off.
     */
    private int pageNum = 1;
    /**
     * Default "4" is replaced by the "gtype" argument in onViewCreated; Bundle.getString gives
     * null when that key is absent.
     */
    private String gtype = "4";
    /**
     * One entry per distinct gcid, sorted by sort; this same list instance is handed to TabAdapter
     * at creation.
     */
    private List<GoodsModel.ListBean.CategoryBean> tabList = new ArrayList<>();
    /**
     * Replaced by the reply's list on each goods load, so after the first load the adapter gets it
     * through setDatas rather than the constructor.
     */
    private List<GoodsModel.ListBean> dataList = new ArrayList<>();
    /**
     * Cart entries of the last cart reply.
     */
    private List<CarModel.ListBean> beanList;
    /**
     * Visible range of the goods list, read at each tab tap.
     */
    private int first, last;
    /**
     * Holds the RxBus subscription of the current resume, ended in onPause.
     */
    private Disposable mDisposable;

    /**
     * Stores gType under "gtype", the key onViewCreated reads back.
     */
    public static GoodsNightFC newInstance(String gType) {
        GoodsNightFC fragment = new GoodsNightFC();
        Bundle b = new Bundle();
        b.putString("gtype", gType);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            gtype = args.getString("gtype");
        }

        // The reply handler for this request is empty; tabs come from the goods reply instead.
        mvpPresenter.httpGetCategoryData();

        tabRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTabAdapter = new TabAdapter(getActivity(), tabList);
        tabRecyclerview.setAdapter(mTabAdapter);

        // Only pull-to-refresh is on; onRefresh repeats the goods request.
        xRecyclerview.setLoadingMoreEnabled(false);
        xRecyclerview.setPullRefreshEnabled(true);
        xRecyclerview.setLoadingListener(this);
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GoodsNightAdapter(getActivity(), dataList);
        xRecyclerview.setAdapter(mAdapter);

        // The manager set just above, cast back so both listeners below can read visible
        // positions.
        mLayoutManager = (LinearLayoutManager) xRecyclerview.getLayoutManager();

        mTabAdapter.setOnItemClickListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(GoodsModel.ListBean.CategoryBean mTabBean, int position) {

                // The visible range is read at the tap, after loading and scrolling.
                first = mLayoutManager.findFirstVisibleItemPosition();
                // 获取可视的最后一个view
                last = mLayoutManager.findLastVisibleItemPosition();
                // The loop stops at the first goods item of the tapped category. With first 5 and
                // last 12: an item at 3 jumps to the top, one at 8 scrolls smoothly by the top of
                // child 3, and one at 20 jumps with offset 0. If no item matches, the tab is still
                // selected.
                mTabAdapter.setSelectedPosition(position);
                tv_header.setText(mTabBean.getGcname());
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getGcid().equals(mTabBean.getGcid())) {
                        //判断当前项是否在可视区域内
                        if (i <= first) {
                            mLayoutManager.scrollToPositionWithOffset(i, 0);
                        } else if (i <= last) {
                            int top = mLayoutManager.getChildAt(i - first).getTop();
                            xRecyclerview.smoothScrollBy(0, top);
                        } else {
                            //滚动到指定项并使该项固定在顶部
                            mLayoutManager.scrollToPositionWithOffset(i, 0);
                        }
                        return;
                    }
                }
            }
        });

        xRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Tabs are unique by gcid, so at most one tab matches the top visible item and
                // gets selected.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (tabList.size()>0&&dataList.size()>0) {
                    for (int i = 0; i < tabList.size(); i++) {
                        if (tabList.get(i).getGcid().equals(dataList.get(firstVisibleItemPosition).getGcid())) {
                            mTabAdapter.setSelectedPosition(i);
                            tv_header.setText(tabList.get(i).getGcname());
                        }
                    }
                }
            }
        });

        mAdapter.setOnItemAddClickListener(new GoodsNightAdapter.OnItemAddClickListener() {
            @Override
            public void OnItemClick(ImageView view, GoodsModel.ListBean mListBean, int position) {
                //有口味时弹出口味选择，否则直接加入购物车
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    // Kept so onHttpAddCarSuccess knows which item to count up.
                    GoodsNightFC.this.mListBean = mListBean;
                    // harFlaove "1" opens a flavor popup given the presenter and item instead of
                    // adding at once; both popup callbacks are empty.
                    if (mListBean.getHarFlaove() != null && mListBean.getHarFlaove().equals("1")) {
                        XPopup.get(getActivity())
                                .asCustom(new GoodsFlavorPopup(getActivity(), mvpPresenter, mListBean))
                                .setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                })
                                .show();

                    } else {
                        // Adds quantity "1" and plays the cart animation at once; the count itself
                        // rises only when the reply reports errcode "0".
                        mvpPresenter.httpAddCarData(getActivity(), mListBean.getGid(), "1");
                        AnimatorUtils.doCartAnimator(getActivity(), view, iv_car, relativeLayout, null);
                    }
                } else {
                    // Without login nothing is stored or sent; the user is sent to the login
                    // screen.
                    XToast.show(getActivity(), getResources().getString(R.string.toast_login));
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
            }
        });

        mAdapter.setOnItemCutClickListener(new GoodsNightAdapter.OnItemCutClickListener() {
            @Override
            public void OnItemClick(GoodsModel.ListBean mListBean, int position) {
                if (UserInfo.getInstance(getActivity()).isLogin()) {
                    // Flavored items are not lowered from this list; a toast is shown instead.
                    if (mListBean.getHarFlaove() != null && mListBean.getHarFlaove().equals("1")) {
                        ToastUtils.showShort(getResources().getString(R.string.delete_tags));
                    } else {
                        GoodsNightFC.this.mListBean = mListBean;
                        int gCartnum = mListBean.getCarNum();
                        // At zero nothing is sent. Otherwise the count is lowered locally before
                        // the server answers, and a refusal sets it back from the server cart.
                        if (gCartnum > 0) {
                            gCartnum--;
                            GoodsNightFC.this.mListBean.setCarNum(gCartnum);
                            dataList.get(position).setCarNum(gCartnum);
                            mvpPresenter.httpDeleteCarData(getActivity(),GoodsNightFC.this.mListBean.getGid());
                        }
                    }
                } else {
                    XToast.show(getActivity(), getResources().getString(R.string.toast_login));
                    startActivity(new Intent(getActivity(), LoginAC.class));
                }
            }
        });
    }




    @Override
    @SuppressLint("CheckResult")
    public void onResume() {
        super.onResume();

        // Each resume reloads goods for the same page and gtype, and that reply then reloads the
        // cart, so cart changes made while paused still show.
        mvpPresenter.httpGetGoodsData(getActivity(), pageNum, gtype);

        // 更新购物车
        mDisposable = RxBus.getInstance().toObservable(UserEvent.class)
                .subscribe(new Consumer<UserEvent>() {
                    @Override
                    public void accept(UserEvent mUserEvent) throws Exception {
                        // Only code 3 reloads the cart; codes 1 and 2, which this class posts
                        // itself after add and update, are ignored here.
                        if ((mUserEvent.getCode() == 3)) {
                            // Without login no cart is requested and counts stay as they are.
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
        // Inflated with no parent.
        return inflater.inflate(R.layout.fragment_goods_night_fc, null);
    }

    @Override
    protected GoodsPresenter createPresenter() {
        // The presenter gets this fragment as its GoodsView, so its replies come back to the
        // handlers below.
        return new GoodsPresenter(this);
    }


    /**
     * Empty on purpose here: tabs are built in onHttpGetGoodsSuccess.
     */
    @Override
    public void onHttpGetCategorySuccess(CategoryModel mCategoryModel) {


    }

    @Override
    public void onHttpGetCategoryFailed(String msg) {

    }

    @Override
    public void onHttpGetGoodsSuccess(GoodsModel mGoodsModel) {

        // Tabs are built from the goods: an item starts a new tab unless an earlier item has the
        // same category gcid, wherever it stands. Categories 3, 4, 3 give the tabs 3 and 4.
        tabList.clear();
        Set<String> gcids = new HashSet<>();
        for (int i = 0; i < mGoodsModel.getList().size(); i++) {
            // add is false for a gcid that an earlier item already brought.
            if (gcids.add(mGoodsModel.getList().get(i).getCategory().getGcid())) {
                tabList.add(mGoodsModel.getList().get(i).getCategory());
            }
        }

        // Tabs follow the category sort value, the same key used for the goods below, so tab order
        // matches list order.
        Collections.sort(tabList, new Comparator<GoodsModel.ListBean.CategoryBean>() {
            @Override
            public int compare(GoodsModel.ListBean.CategoryBean o1, GoodsModel.ListBean.CategoryBean o2) {
                return o1.getSort().compareTo(o2.getSort());
            }
        });

        // With no goods the header keeps its old text.
        if (!tabList.isEmpty()) {
            tv_header.setText(tabList.get(0).getGcname());
        }
        mTabAdapter.setDatas(tabList);

        // The reply's list object itself is kept and is sorted in place below.
        dataList = mGoodsModel.getList();

        // Requested before the sort, which does not matter: the cart reply matches goods by gid,
        // not by position.
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            mvpPresenter.httpGetCarData(getActivity());
        }
        // Collections.sort is stable, so goods of one category keep their reply order. When sort
        // values differ between categories, each category's goods sit together, which the tab tap
        // relies on to find the first one.
        Collections.sort(dataList, new Comparator<GoodsModel.ListBean>() {
            @Override
            public int compare(GoodsModel.ListBean o1, GoodsModel.ListBean o2) {
                return o1.getCategory().getSort().compareTo(o2.getCategory().getSort());
            }
        });

        mAdapter.setDatas(dataList);
        // Ends a pull-to-refresh, if one is running.
        xRecyclerview.refreshComplete();
    }

    @Override
    public void onHttpGetGoodsFailed(String msg) {
        // On failure the old lists stay shown; only the refresh ends.
        xRecyclerview.refreshComplete();
        XToast.show(getActivity(), msg);
    }


    @Override
    public void onHttpAddCarSuccess(BaseModel mBaseModel) {
        // errcode "0" means success; the count rises by one, matching the quantity "1" sent.
        if (mBaseModel.getErrcode().equals("0")) {
            int gCartnum = mListBean.getCarNum();
            gCartnum++;
            mListBean.setCarNum(gCartnum);
            RxBus.getInstance().post(new UserEvent(1, null));
            // The count was changed on an item, so the whole list is redrawn.
            mAdapter.notifyDataSetChanged();
        } else {
            // Otherwise the server's message is shown and the count stays unchanged.
            XToast.show(getActivity(), mBaseModel.getMsg());
        }
    }


    @Override
    public void onHttpUpdateCarSuccess(BaseModel mBaseModel) {
        if (mBaseModel.getErrcode().equals("0")) {
            // On success code 2 is posted and the lowered count is redrawn.
            RxBus.getInstance().post(new UserEvent(2, null));
            mAdapter.notifyDataSetChanged();
        } else {
            // The count lowered before the request is set back from the server cart.
            mvpPresenter.httpGetCarData(getActivity());
            XToast.show(getActivity(), mBaseModel.getMsg());
        }
    }


    @Override
    public void onHttpGetCarSuccess(CarModel mCarModel) {

        beanList = mCarModel.getList();
        // All counts are reset first, so goods no longer in the cart show zero and a repeated
        // reply does not add onto old counts.
        for (int d = 0; d < dataList.size(); d++) {
            dataList.get(d).setCarNum(0);
        }

        for (int u = 0; u < beanList.size(); u++) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getGid().equals(beanList.get(u).getGood().getGid())) {
                    // Every cart entry of a gid adds to its count, wherever it stands. For A:2,
                    // B:1, A:3, the count of A is 5.
                    dataList.get(i).setCarNum(dataList.get(i).getCarNum() + beanList.get(u).getNum());
                }
            }
        }
        // Rebinds the list so the new counts are drawn.
        mAdapter.setDatas(dataList);
    }

    /**
     * On failure the counts keep their last values.
     */
    @Override
    public void onHttpGetCarFailed(String msg) {
    }


    @Override
    public void onRefresh() {
        // The same request as onResume; its reply, success or failure, ends the refresh.
        mvpPresenter.httpGetGoodsData(getActivity(), pageNum, gtype);
    }

    /**
     * Empty, since load-more is disabled.
     */
    @Override
    public void onLoadMore() {

    }
}
