/*
 * Shows a bottom popup for picking flavor options of one goods item and adding it to the cart.
 * Each constructor stores either a list item with a GoodsPresenter or a detail model with a
 * GoodsDetailPresenter, and initPopupContent picks its branch by whether detailModel is set. Both
 * branches show the first image, the name and the formatted price. Each adds a close handler, a
 * flavor list built by FlavorAdapter, and a confirm handler that collects the selected option ids
 * and sends them to the stored presenter before dismissing.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvavex.funlaila.Activity.Goods.Adapter.FlavorAdapter;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsDetailModel;
import com.norvavex.funlaila.Activity.Goods.Model.GoodsModel;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsDetailPresenter;
import com.norvavex.funlaila.Activity.Goods.Presenter.GoodsPresenter;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class GoodsFlavorPopup extends BottomPopupView implements View.OnClickListener{
    private MyClickListener mMyClickListener;
    private TextView mConfirmBtn;
    private LinearLayout mLvClose;
    private ImageView mIvImg;
    private TextView mTvName;
    private TextView mTvMoney;
    private RecyclerView mRecyclerView;
    /**
     * Set only by the first constructor; the second leaves it null and relies on detailModel.
     */
    private GoodsModel.ListBean listBean;
    private GoodsPresenter mPresenter;
    /**
     * Set only by the second constructor; a non-null value sends initPopupContent down the detail
     * branch.
     */
    private GoodsDetailModel detailModel;
    private TextView mTvFlavor;
    private GoodsDetailPresenter mGoodsDetailPresenter;
    private Activity mActivity;


    public interface MyClickListener {
        void onClickListener(View view);
    }
    @Override
    public void onClick(View v) {
        mMyClickListener.onClickListener(v);

    }

    /**
     * Leaves detailModel and mGoodsDetailPresenter null, so only the list-item branch can run.
     */
    public GoodsFlavorPopup(@NonNull Activity activity, GoodsPresenter mPresenter, GoodsModel.ListBean listBean) {
        super(activity);
        this.mActivity=activity;
        this.listBean=listBean;
        this.mPresenter=mPresenter;
    }
    /**
     * Leaves listBean and mPresenter null; detailModel must be non-null here or the list-item
     * branch would read a null listBean.
     */
    public GoodsFlavorPopup(@NonNull Activity activity, GoodsDetailPresenter mGoodsDetailPresenter, GoodsDetailModel detailModel) {
        super(activity);
        this.mActivity=activity;
        this.detailModel=detailModel;
        this.mGoodsDetailPresenter=mGoodsDetailPresenter;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_flavor;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mIvImg = findViewById(R.id.iv_img);
        mTvName = findViewById(R.id.tv_name);
        mTvFlavor = findViewById(R.id.tv_flavor);
        mTvMoney = findViewById(R.id.tv_money);
        mLvClose = findViewById(R.id.lv_close);
        mRecyclerView = findViewById(R.id.recyclerView);
        mConfirmBtn = findViewById(R.id.confirmBtn);
        // The detail branch runs whenever detailModel is set. Otherwise listBean must be
        // non-null.
        if (detailModel!=null) {

            // Only the first image is shown. With no images an empty URL is loaded, so only the
            // default_icon placeholder is set on the view.
            if (detailModel.getImages() != null && !detailModel.getImages().isEmpty()) {
                Glide
                        .with(mActivity)
                        .load(detailModel.getImages().get(0).getUrl())
                        .placeholder(R.drawable.default_icon)
                        .into(mIvImg);
            } else {
                Glide
                        .with(mActivity)
                        .load("")
                        .placeholder(R.drawable.default_icon)
                        .into(mIvImg);
            }


            mTvName.setText(detailModel.getGname());
            mTvMoney.setText(StringUtils.setMoney(detailModel.getPrice()));

            // Closing just dismisses the popup; nothing is sent to the presenter.
            mLvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GoodsFlavorPopup.this.dismiss();
                }
            });

            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Walks every flavor group and appends each selected option's id followed by a
                    // comma, so selected ids 3 and 7 give "3,7,". With nothing selected the string
                    // is empty.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < detailModel.getFlaove().size(); i++) {
                        List<GoodsModel.ListBean.FlaoveBean.SonBean> son = detailModel.getFlaove().get(i).getSon();
                        for (int j = 0; j < son.size(); j++) {
                            if (son.get(j).isSelector()) {
                                stringBuffer.append(son.get(j).getId());
                                stringBuffer.append(",");

                            }
                        }


                    }
                    // Sends the goods id, the id string and the literal "1" to the detail
                    // presenter, then closes the popup.
                    mGoodsDetailPresenter.httpAddCarFlavorData(mActivity,detailModel.getGid(), stringBuffer.toString(), "1");

                    GoodsFlavorPopup.this.dismiss();

                }
            });
            // The list is set up only when flavor groups exist. FlavorAdapter receives the flavor
            // label and confirm button views along with the groups.
            if (detailModel.getFlaove() != null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                FlavorAdapter mAdapter = new FlavorAdapter(mActivity, detailModel.getFlaove(), mTvFlavor, mConfirmBtn);
                mRecyclerView.setAdapter(mAdapter);

            }
        }else {
            // Mirrors the detail branch using listBean and mPresenter; a change to either branch
            // needs the same change in the other.
            if (listBean.getImages() != null && !listBean.getImages().isEmpty()) {
                Glide
                        .with(mActivity)
                        .load(listBean.getImages().get(0).getUrl())
                        .placeholder(R.drawable.default_icon)
                        .into(mIvImg);
            } else {
                Glide
                        .with(mActivity)
                        .load("")
                        .placeholder(R.drawable.default_icon)
                        .into(mIvImg);
            }


            mTvName.setText(listBean.getGname());
            mTvMoney.setText(StringUtils.setMoney(listBean.getPrice()));

            mLvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GoodsFlavorPopup.this.dismiss();
                 }
            });

            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Same id collection as the detail branch, read from listBean's flavor groups.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < listBean.getFlaove().size(); i++) {
                        List<GoodsModel.ListBean.FlaoveBean.SonBean> son = listBean.getFlaove().get(i).getSon();
                        for (int j = 0; j < son.size(); j++) {
                            if (son.get(j).isSelector()) {
                                stringBuffer.append(son.get(j).getId());
                                stringBuffer.append(",");

                            }
                        }


                    }
                    // Goes to the GoodsPresenter given to the first constructor, with the same
                    // arguments as the detail branch.
                    mPresenter.httpAddCarFlavorData(mActivity,listBean.getGid(), stringBuffer.toString(), "1");

                    GoodsFlavorPopup.this.dismiss();

                }
            });
            if (listBean.getFlaove() != null) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                FlavorAdapter mAdapter = new FlavorAdapter(mActivity, listBean.getFlaove(), mTvFlavor, mConfirmBtn);
                mRecyclerView.setAdapter(mAdapter);

            }
        }



    }

}
