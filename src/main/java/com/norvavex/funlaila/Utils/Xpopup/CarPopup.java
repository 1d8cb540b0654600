/*
 * Shows the shopping cart as a bottom popup with its entries, the total unit count and a price
 * after pair discounts. Either constructor stores the caller's list and one of two presenters, and
 * from records which one, so every server call goes to the matching presenter. initPopupContent
 * binds the views and computes the first totals. It also wires the clear, checkout, add and remove
 * handlers. The clear, add and remove handlers change beanList in place, refresh the adapter and
 * redisplay the count and price.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.Goods.Adapter.CarListAdapter;
import com.norvavex.funlaila.Activity.Goods.Model.CarModel;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsCarPresenter;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsDetailPresenter;
import com.norvavex.funlaila.Activity.Order.Controller.OrderSettlementAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CarPopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Picks the presenter for server calls: 1 after the GoodsCarPresenter constructor, 2 after the
     * GoodsDetailPresenter one; any value but 1 routes to mvpDetailPresenter.
     */
    private int from=0;
    private MyClickListener mMyClickListener;
    private Activity mActivity;
    /**
     * The caller's own list object; clearing, removing and count changes all act on it directly,
     * so the caller's reference sees the new cart contents.
     */
    private List<CarModel.ListBean> beanList;
    private GoodsCarPresenter mvpPresenter;
    private GoodsDetailPresenter mvpDetailPresenter;
    private CarListAdapter mAdapter;
    /**
     * Working reference to the bean clicked in the add or remove handler; it is only read inside
     * those handlers.
     */
    private CarModel.ListBean mListBean;
    private TextView mTvClear;
    private RecyclerView mRecyclerView;
    private TextView mTvPrice;
    private TextView mConfirmBtn;
    private TextView mCar_num;

    public interface MyClickListener {
        void onClickListener(View view);
    }
    @Override
    public void onClick(View v) {
        mMyClickListener.onClickListener(v);

    }

    /**
     * Sets from to 1, so every handler calls mvpPresenter; mvpDetailPresenter stays null.
     */
    public CarPopup(@NonNull Activity activity, GoodsCarPresenter mvpPresenter, List<CarModel.ListBean> beanList) {
        super(activity);
        this.mActivity=activity;
        this.beanList=beanList;
        this.mvpPresenter=mvpPresenter;
        from=1;
    }

    /**
     * Sets from to 2, so every handler calls mvpDetailPresenter; mvpPresenter stays null.
     */
    public CarPopup(@NonNull Activity activity, GoodsDetailPresenter mvpDetailPresenter, List<CarModel.ListBean> beanList) {
        super(activity);
        this.mActivity=activity;
        this.beanList=beanList;
        this.mvpDetailPresenter=mvpDetailPresenter;
        from=2;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_car;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mTvClear = findViewById(R.id.tv_clear);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvPrice = findViewById(R.id.tv_price);
        mConfirmBtn = findViewById(R.id.confirmBtn);
        mCar_num = findViewById(R.id.car_num);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CarListAdapter(mActivity, beanList);
        mRecyclerView.setAdapter(mAdapter);
        // The count sums every entry's num. total_price first sums num times the parsed price
        // string, and the discount pass below subtracts from it. Both stay 0 when beanList is
        // null.
        int car_num=0;
        double total_price=0;
        if (beanList !=null){
            List<Double> list = new ArrayList<>();
            int size1=0,size2=0;
            for (int i = 0; i < beanList.size(); i++) {
                // Price and discount price are strings parsed with Double.valueOf, so they must
                // hold numeric text.
                car_num+=beanList.get(i).getNum();
                total_price+=beanList.get(i).getNum()*Double.valueOf(beanList.get(i).getGood().getPrice());
                // Units of sub_gtype "1" goods are only counted in size1. Every unit of any other
                // goods adds one to size2 and pushes its discount price onto list, so list has one
                // entry per unit.
                if (beanList.get(i).getGood().getSub_gtype().equals("1")){

                    for (int j = 0; j <beanList.get(i).getNum() ; j++) {
                        size1++;

                    }
                }else {
                    for (int j = 0; j <beanList.get(i).getNum() ; j++) {
                        size2++;
                        list.add(Double.valueOf(beanList.get(i).getGood().getDiscount_price()));
                    }

                }

            }
            //逆序从大到小
            Collections.sort(list,Collections.reverseOrder());

            //每件 sub_gtype 为 1 的商品抵扣一件其他商品的优惠，优先抵扣最大的
            if (size1>=size2){
                // When size1 covers every other unit, all discounts come off; otherwise only the
                // size1 largest do. Example: one sub_gtype "1" unit, goods A with num 2 and
                // discount 3, goods B with num 1 and discount 5. list sorts to [5,3,3], size1=1 <
                // size2=3, so only 5 is subtracted from the summed price.
                for (int i = 0; i <list.size() ; i++) {
                    total_price =total_price-list.get(i);
                }
            }else {
                for (int i = 0; i < size1; i++) {
                    total_price = total_price - list.get(i);
                }
            }


        }
        // Concatenating with "" turns the int into text; setText(int) would instead look up a
        // string resource with that id.
        mCar_num.setText(""+car_num);
        mTvPrice.setText(StringUtils.setMoney(total_price));

        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder
                        .setMessage("是否清空购物车？")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Empties the caller's list in place, then sends the empty list to
                                // the presenter chosen by from. The count and price are set to
                                // zero directly, not recomputed.
                                beanList.clear();
                                mAdapter.notifyDataSetChanged();
                                if (from==1){
                                    mvpPresenter.httpUpdateCarData(mActivity,beanList);

                                }else {
                                    mvpDetailPresenter.httpUpdateCarData(mActivity,beanList);

                                }

                                mCar_num.setText(""+0);
                                mTvPrice.setText(StringUtils.setMoney(0));
                            }
                        })
                        .show();

            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checkout needs at least one entry; with none, only a toast is shown and the
                // popup stays open.
                if (beanList.size()<=0){
                    ToastUtils.showShort(mActivity.getResources().getString(R.string.no_Commodity));
                }else {

                    // Opens OrderSettlementAC with no extras, then closes the popup.
                    mActivity.startActivity(new Intent(mActivity, OrderSettlementAC.class));
                    CarPopup.this.dismiss();
                }

            }
        });

        mAdapter.setOnItemAddClickListener(new CarListAdapter.OnItemAddClickListener() {
            @Override
            public void OnItemClick(CarModel.ListBean listBean,int position) {
                // The add request goes out before the local count changes. It carries the goods
                // gid, the fids of the entry at position and the literal "1". from picks
                // httpAddCarData or httpAddCarFlavorData.
                if (from==1){
                    mvpPresenter.httpAddCarData(mActivity, listBean.getGood().getGid(), beanList.get(position).getFids(),"1");

                }else {
                    mvpDetailPresenter.httpAddCarFlavorData(mActivity,listBean.getGood().getGid(),beanList.get(position).getFids(),"1");

                }

                mListBean=listBean;
                // The new count is written to both the clicked bean and the entry at position, and
                // then the totals are rebuilt from scratch over the whole list.
                int num = mListBean.getNum() + 1;
                mListBean.setNum(num);
                beanList.get(position).setNum(num);
                mAdapter.notifyDataSetChanged();

                // Same count and discount computation as in initPopupContent; a change to the
                // pricing rule must be made in all three copies.
                int car_num=0;
                double total_price=0;
                List<Double> list = new ArrayList<>();
                int size1=0,size2=0;
                for (int i = 0; i < beanList.size(); i++) {
                    car_num+=beanList.get(i).getNum();
                    total_price+=beanList.get(i).getNum()*Double.valueOf(beanList.get(i).getGood().getPrice());
                    if (beanList.get(i).getGood().getSub_gtype().equals("1")){

                        for (int j = 0; j <beanList.get(i).getNum() ; j++) {
                            size1++;

                        }
                    }else {
                        for (int j = 0; j <beanList.get(i).getNum() ; j++) {
                            size2++;
                            list.add(Double.valueOf(beanList.get(i).getGood().getDiscount_price()));
                        }

                    }

                }
                //逆序从大到小
                Collections.sort(list,Collections.reverseOrder());

                //每件 sub_gtype 为 1 的商品抵扣一件其他商品的优惠，优先抵扣最大的
                if (size1>=size2){
                    for (int i = 0; i <list.size() ; i++) {
                        total_price =total_price-list.get(i);
                    }
                }else {
                    for (int i = 0; i < size1; i++) {
                        total_price = total_price - list.get(i);
                    }
                }

                mCar_num.setText(""+car_num);
                mTvPrice.setText(StringUtils.setMoney(total_price));

            }
        });
        mAdapter.setOnItemCutClickListener(new CarListAdapter.OnItemCutClickListener() {
            @Override
            public void OnItemClick(CarModel.ListBean listBean, int position) {

                mListBean = listBean;
                int num = mListBean.getNum();
                // A count already at 0 changes nothing. Going from 1 to 0 removes the entry at
                // position, so position must still index the list as the adapter shows it.
                // Otherwise the count drops by one.
                if (num > 0) {
                    num--;
                    if (num == 0) {
                        beanList.remove(position);
                    }else {
                        mListBean.setNum(num);
                        beanList.get(position).setNum(num);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Removal sends the whole updated list through httpUpdateCarData, while adding
                    // sends a single item call.
                    if (from==1){
                        mvpPresenter.httpUpdateCarData(mActivity,beanList );
                    }else {

                        mvpDetailPresenter.httpUpdateCarData(mActivity,beanList );
                    }

                    // Recomputed after the removal, so a fully emptied list shows count 0 and
                    // price 0.
                    int car_num=0;
                    double total_price=0;
                    List<Double> list = new ArrayList<>();
                    int size1=0,size2=0;
                    for (int i = 0; i < beanList.size(); i++) {
                        car_num+=beanList.get(i).getNum();
                        total_price+=beanList.get(i).getNum()*Double.valueOf(beanList.get(i).getGood().getPrice());
                        if (beanList.get(i).getGood().getSub_gtype().equals("1")){

                            for (int j = 0; j <beanList.get(i).getNum() ; j++) {
                                size1++;

                            }
                        }else {
                            for (int j = 0; j <beanList.get(i).getNum() ; j++) {
                                size2++;
                                list.add(Double.valueOf(beanList.get(i).getGood().getDiscount_price()));
                            }

                        }

                    }
                    //逆序从大到小
                    Collections.sort(list,Collections.reverseOrder());

                    //每件 sub_gtype 为 1 的商品抵扣一件其他商品的优惠，优先抵扣最大的
                    if (size1>=size2){
                        for (int i = 0; i <list.size() ; i++) {
                            total_price =total_price-list.get(i);
                        }
                    }else {
                        for (int i = 0; i < size1; i++) {
                            total_price = total_price - list.get(i);
                        }
                    }

                    mCar_num.setText(""+car_num);
                    mTvPrice.setText(StringUtils.setMoney(total_price));


                }

            }
        });

    }

    /**
     * These three overrides only return the BottomPopupView defaults.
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
}
