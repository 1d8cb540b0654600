/*
 * Fragment that shows the user's current and past orders in two RecyclerViews, each backed by its
 * own OrderAdapter, plus an empty-state layout. onResume builds the lists and adapters and, for a
 * logged-in user, sends two order requests through the presenter; onHiddenChanged sends them again
 * whenever the fragment is shown. Replies come back through the OrderView callbacks, which swap
 * the adapter data and toggle which sections are visible. Tapping a current order leads through a
 * CancelPopup to a cancel request, then a reload. Tapping a past order fetches its details and
 * adds each item to the cart.
 */
package com.norvavex.funlaila.Activity.Order.Controller;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvavex.funlaila.Activity.Goods.Controller.UserEvent;
import com.norvavex.funlaila.Activity.Order.Adapter.OrderAdapter;
import com.norvavex.funlaila.Activity.Order.Model.ODetailsModel;
import com.norvavex.funlaila.Activity.Order.Model.OrderModel;
import com.norvavex.funlaila.Activity.Order.Presenter.OrderPresenter;
import com.norvavex.funlaila.Activity.Order.View.OrderView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpFC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.RxBus.RxBus;
import com.norvavex.funlaila.Utils.XToast;
import com.norvavex.funlaila.Utils.Xpopup.CancelPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

public class OrderFC extends MvpFC<OrderPresenter> implements OrderView, CancelPopup.MyClickListener {
    @BindView(R.id.order_rv)
    RecyclerView orderRv;
    @BindView(R.id.order_old_rv)
    RecyclerView orderOldRv;
    @BindView(R.id.lv_no_order)
    LinearLayout lvNoOrder;
    @BindView(R.id.lv_order)
    LinearLayout lvOrder;
    @BindView(R.id.lv_old_order)
    LinearLayout lvOldOrder;

    /**
     * Each list is replaced by the reply's list on success; the adapters only see the new one
     * through setData.
     */
    private List<OrderModel.ListBean> nowDataList, oldDataList;
    Unbinder unbinder;
    private OrderAdapter mOrderAdapter, mOrderOlddapter;


    /**
     * Creates the fragment with an empty argument Bundle; no arguments are read anywhere here.
     */
    public static OrderFC newInstance() {
        OrderFC fragment = new OrderFC();
        Bundle args = new Bundle();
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
        // Logged-out users get no requests, but the lists and adapters are still built, so a show
        // after a later login (onHiddenChanged) has them to fill.
        if (UserInfo.getInstance(getActivity()).isLogin()) {
            // The two requests differ only in the bracketed list string. Their replies reach
            // callbacks that use the adapters built below, which exist once onResume returns.
            mvpPresenter.HttpGetOrderData(getActivity(), 1, "[1,2,3,4]");
            mvpPresenter.HttpGetOrderData(getActivity(), 1, "[5,6]");
        }

        // Lists and adapters are rebuilt on every resume, replacing any from an earlier resume.
        nowDataList = new ArrayList<>();
        oldDataList = new ArrayList<>();
        orderRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderOldRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderRv.setNestedScrollingEnabled(false);
        orderOldRv.setNestedScrollingEnabled(false);

        mOrderAdapter = new OrderAdapter(getActivity(), nowDataList);
        orderRv.setAdapter(mOrderAdapter);

        mOrderOlddapter = new OrderAdapter(getActivity(), oldDataList);
        orderOldRv.setAdapter(mOrderOlddapter);

        // A tap on a current order opens a CancelPopup that is given this fragment as its listener
        // and the order's oid; confirming it reaches onClickListener.
        mOrderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(OrderModel.ListBean data, int pos) {
                // 显示确认
                XPopup.get(getActivity()).asCustom(new CancelPopup(getActivity(), OrderFC.this, getContext().getResources().getString(R.string.cancel_order2), data.getOid())).show();
            }
        });


        // Starts the reorder chain: details reply, then one add-to-cart request per item.
        mOrderOlddapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(OrderModel.ListBean data, int pos) {
                // 再来一单
                mvpPresenter.HttpOdetailsData(getActivity(), data.getOid());
            }
        });


    }

    @Override
    protected View initFragmentLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_order_fc, null);
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    // 获取当前订单失败
    @Override
    public void onHttpGetOrderFailed(String msg) {
        // Only hides the section; the empty-state hint keeps whatever visibility it had.
        lvOrder.setVisibility(View.GONE);
    }

    // 获取历史订单失败
    @Override
    public void onHttpGetOldOrderFailed(String msg) {
        lvOldOrder.setVisibility(View.GONE);
    }

    // 获取当前订单成功
    @Override
    public void onHttpGeOrderSuccess(OrderModel model) {
        // Clears the list the adapter currently holds before pointing the field at the reply's
        // list. For example, a reply with 3 orders shows this section and hides the empty-state
        // hint.
        nowDataList.clear();
        nowDataList = model.getList();
        mOrderAdapter.setData(nowDataList);
        // An empty reply hides this section, and brings back the empty-state hint when the past
        // orders are hidden too.
        if (model.getList().size() <= 0) {
            lvOrder.setVisibility(View.GONE);
            if (lvOldOrder.getVisibility() == View.GONE) {
                lvNoOrder.setVisibility(View.VISIBLE);
            }
        } else {
            lvOrder.setVisibility(View.VISIBLE);
            lvNoOrder.setVisibility(View.GONE);

        }
    }

    // 获取历史订单成功
    @Override
    public void onHttpGetCompleteOrderSuccess(OrderModel model) {
        // Same pattern as the current orders. For example, an empty reply while the current
        // section is hidden shows the empty-state hint.
        oldDataList.clear();
        oldDataList = model.getList();
        mOrderOlddapter.setData(oldDataList);
        if (model.getList().size() <= 0) {
            lvOldOrder.setVisibility(View.GONE);
            if (lvOrder.getVisibility() == View.GONE) {
                lvNoOrder.setVisibility(View.VISIBLE);
            }
        } else {
            lvOldOrder.setVisibility(View.VISIBLE);
            lvNoOrder.setVisibility(View.GONE);
        }
    }

    // 取消订单成功
    @Override
    public void onHttpCancelSuccess(BaseModel model) {
        // 刷新界面
        XToast.show(getActivity(), model.getMsg());
        // The server message is always toasted, but both lists are reloaded only when errcode is
        // "0".
        if (model.getErrcode().equals("0")) {
            mvpPresenter.HttpGetOrderData(getActivity(), 1, "[1,2,3,4]");
            mvpPresenter.HttpGetOrderData(getActivity(), 1, "[5,6]");
        }
    }

    // 历史订单 获取订单详情成功
    @Override
    public void onHttpGetOdetailsSuccess(ODetailsModel model) {
        // Sends one add-to-cart request per detail line, passing its gid and num. Two lines mean
        // two requests, and each success posts its own UserEvent. An empty info list sends
        // nothing.
        for (int i = 0; i < model.getInfo().size(); i++) {
            mvpPresenter.httpAddCarData(getActivity(), model.getInfo().get(i).getGid(), model.getInfo().get(i).getNum());
        }
    }

    //  历史订单 再来一单
    @Override
    public void onHttpAddCarSuccess(BaseModel model) {
        // 刷新界面
        RxBus.getInstance().post(new UserEvent(6, null));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 在最顶层显示了
        if (!hidden) {
            // Unlike onResume, this reuses the existing adapters and only refetches.
            if (UserInfo.getInstance(getActivity()).isLogin()) {
                mvpPresenter.HttpGetOrderData(getActivity(), 1, "[1,2,3,4]");
                mvpPresenter.HttpGetOrderData(getActivity(), 1, "[5,6]");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the five bound view fields; they stay null until the next onCreateView binds
        // them again.
        unbinder.unbind();
    }

    @Override
    public void onClickListener(View view, String oid) {
        // Receives the oid from the confirmed popup. The result returns through
        // onHttpCancelSuccess.
        mvpPresenter.HttpCancelData(getActivity(), oid);
    }


}
