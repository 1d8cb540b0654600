/*
 * Bottom popup over the caller's own address list. Tapping a row sets the selection flags on that
 * list and closes the popup, so the caller reads the choice from the same list. Edit and add each
 * start AddressDetailAC for a result with request code 1 and then close the popup. The caller's
 * activity receives the result.
 */
package com.norvavex.funlaila.Utils.Xpopup;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvavex.funlaila.Activity.My.Controller.AddressDetailAC;
import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Activity.Order.Adapter.PopAddressAdapter;
import com.norvavex.funlaila.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * Bottom popup for choosing a delivery address. A tap marks that address selected in the caller's
 * list and closes; edit and add open AddressDetailAC with request code 1, so the caller reloads on
 * RESULT_OK.
 */
public class AddressPopup extends BottomPopupView {

    /**
     * Same value as OrderSettlementAC's request code for address changes.
     */
    private static final int UPDATE_ADDRESS = 1;
    /**
     * Used to start AddressDetailAC so the result returns to the caller, and for resources.
     */
    private Activity mActivity;
    /**
     * The caller's list itself, kept as passed, so flags set here are visible to the caller.
     */
    private List<AddressModel.ListBean> beanList;
    private PopAddressAdapter mAddressAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTvHeader;
    private TextView mAddAddress;

    public AddressPopup(@NonNull Activity activity, List<AddressModel.ListBean> beanList) {
        super(activity);
        this.mActivity = activity;
        this.beanList = beanList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_address;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvHeader = findViewById(R.id.tv_header);
        mAddAddress = findViewById(R.id.add_address);
        // Header text comes from the activity's resources, not the popup's layout.
        mTvHeader.setText(mActivity.getResources().getString(R.string.order_choose_address));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives the same list, so rows and selection flags share one source.
        mAddressAdapter = new PopAddressAdapter(mActivity, beanList);
        mRecyclerView.setAdapter(mAddressAdapter);

        mAddressAdapter.setOnItemClickListener(new PopAddressAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(AddressModel.ListBean listBean) {
                // Only one address stays selected; the caller reads the flags after dismiss.
                for (int i = 0; i < beanList.size(); i++) {
                    beanList.get(i).setSelector(false);
                }
                // Selection is set only after every flag is cleared, so exactly one row ends
                // selected.
                listBean.setSelector(true);
                AddressPopup.this.dismiss();
            }
        });
        mAddressAdapter.setOnItemEditListener(new PopAddressAdapter.OnItemEditListener() {
            @Override
            public void onItemEditClick(String uaid) {
                // Editing passes the address id as the uaid extra; the popup closes right after
                // launch.
                mActivity.startActivityForResult(new Intent(mActivity, AddressDetailAC.class).putExtra("uaid", uaid), UPDATE_ADDRESS);
                AddressPopup.this.dismiss();
            }
        });
        mAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding sends type "add" and no uaid, and it uses the same request code as
                // editing.
                mActivity.startActivityForResult(new Intent(mActivity, AddressDetailAC.class).putExtra("type", "add"), UPDATE_ADDRESS);
                AddressPopup.this.dismiss();
            }
        });
    }
}
