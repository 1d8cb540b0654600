/*
 * Fragment showing one paged coupon list, chosen by the index argument: 0, 1 or 2 request list
 * type 1, 2 or 3. It sends the first request when its view is created, and pull-to-refresh or
 * load-more send more requests with the page number. The success callback decodes the reply into
 * CouponModel, replaces or extends dataList and updates the adapter. The failure path ends the
 * loading indicator and moves page back after a failed load-more.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.Goods.Controller.UserEvent;
import com.norvavex.funlaila.Activity.My.Adapter.CouponListAdapter;
import com.norvavex.funlaila.Activity.My.Model.CouponModel;
import com.norvavex.funlaila.Activity.My.Presenter.CouponPresenter;
import com.norvavex.funlaila.Activity.My.View.CouponView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpFC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
 * 优惠券碎片
 * */
public class CouponFC extends MvpFC<CouponPresenter> implements CouponView,XRecyclerView.LoadingListener{
    /**
     * One-based page counter; onRefresh resets it to 1, onLoadMore raises it before requesting,
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Tab index read from the arguments; the list type sent is index + 1.
     */
    private int index = 0;
    @BindView(R.id.xRecyclerview)
    XRecyclerView xRecyclerview;
    private CouponListAdapter mAdapter;
    /**
     * The list is passed to the adapter and then mutated in place, with updateData called after
     * each change.
     */
    private List<CouponModel.ListBean> dataList = new ArrayList<>();


    /**
     * The index goes into the arguments Bundle and is read back in onViewCreated.
     */
    public static CouponFC newInstance(int index) {
        CouponFC fragment = new CouponFC();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initFragmentLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_coupon_fc, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments index stays 0, so the fragment loads the first list type.
        if (null != bundle) {
            // 传递参数初始化内容 ...
            index = bundle.getInt("index");
        }
        xRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerview.setLoadingListener(this);
        xRecyclerview.setPullRefreshEnabled(true);
        xRecyclerview.setLoadingMoreEnabled(true);
        mAdapter = new CouponListAdapter(getActivity(),dataList);
        xRecyclerview.setAdapter(mAdapter);

        // An index outside 0 to 2 matches no case, so no first request is sent.
        switch (index) {
            case 0:
                //未使用
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 1);
                break;
            case 1:
                //已使用
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 2);
                break;
            case 2:
                //已过期
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 3);
                break;
        }
        mAdapter.setOnItemClickListener(new CouponListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String status) {
                // Only status "1" reacts: it posts UserEvent(6, null) and closes the host
                // activity.
                if (status.equals("1")) {
                    RxBus.getInstance().post(new UserEvent(6, null));
                   getActivity().finish();
                }
            }
        });
    }



    @Override
    protected CouponPresenter createPresenter() {
        return new CouponPresenter(this);
    }

    @Override
    public void onHttpGetCouponListSuccess(BaseModel baseModel) {
        if (baseModel.getErrcode().equals("0")){
            // The payload in data goes through NetClient.decode before Gson parses it into
            // CouponModel.
            CouponModel couponModel = new Gson().fromJson(NetClient.decode(baseModel.getData()), CouponModel.class);
            // Page 1 replaces the list; any later page is appended to what is already shown.
            if (page == 1) {
                dataList.clear();
            }
            for (int i = 0; i < couponModel.getList().size(); i++) {
                dataList.add(couponModel.getList().get(i));
            }
            mAdapter.updateData(dataList);
            // Ends the refresh or load-more indicator before checking whether more pages exist.
            xRecyclerview.reset();
            // A page shorter than 20 items is taken as the last one; for example 13 items turn
            // load-more off, while exactly 20 leave it on.
            if (couponModel.getList().size() < 20) {
                xRecyclerview.setNoMore(true);
            }
        }else {
            // A non-zero errcode goes through the same path as a failed request, including the
            // page step-back.
            onHttpGetCouponListFailed(baseModel.getMsg());
        }
    }

    /**
     * Shows the message and ends the refresh or load-more indicator; a failed load-more asks for
     * the same page next time.
     */
    @Override
    public void onHttpGetCouponListFailed(String msg) {
        ToastUtils.showShort(msg);
        xRecyclerview.reset();
        // For example, if loading page 3 fails, page goes back to 2, so the next load-more asks
        // for page 3 again; page 1 is never lowered.
        if (page > 1) page -= 1;
    }

    @Override
    public void onRefresh() {
        // Starting again at page 1 makes the success callback clear the list before adding the
        // reply.
        page = 1;
        switch (index) {
            case 0:
                //未使用
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 1);
                break;
            case 1:
                //已使用
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 2);
                break;
            case 2:
                //已过期
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 3);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so it names the next page; a failure lowers it
        // again.
        page += 1;
        switch (index) {
            case 0:
                //未使用
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 1);
                break;
            case 1:
                //已使用
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 2);
                break;
            case 2:
                //已过期
                mvpPresenter.HttpGetCouponListData(getActivity(), page, 3);
                break;
        }
    }
}
