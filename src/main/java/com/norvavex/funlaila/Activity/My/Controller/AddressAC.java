/*
 * Shows the user's saved addresses and keeps the list in step with the server. onCreate sets up an
 * empty adapter and asks the presenter for the list. The answer comes back through the AddressView
 * callbacks, which replace the adapter data. Editing and adding both open AddressDetailAC under
 * EDIT_ADDRESS, and a RESULT_OK from it reloads the whole list. A long-press delete stores the row
 * in deletePosition before sending the request, so that the success callback knows which row to
 * drop.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.My.Adapter.AddressListAdapter;
import com.norvavex.funlaila.Activity.My.Model.AddressModel;
import com.norvavex.funlaila.Activity.My.Presenter.AddressPresenter;
import com.norvavex.funlaila.Activity.My.View.AddressView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;

import java.util.ArrayList;

/**
 * 收货地址列表: edit opens the form, a long press deletes, the add button opens an empty form.
 */
public class AddressAC extends MvpAC<AddressPresenter> implements AddressView {

    /**
     * Request code of the form; a RESULT_OK from it reloads the list.
     */
    private static final int EDIT_ADDRESS = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Starts with an empty list, so nothing shows until the first reply arrives.
     */
    private AddressListAdapter mAdapter;
    /**
     * Row of the address being deleted, removed from the list once the server confirms.
     */
    private int deletePosition;

    @Override
    protected AddressPresenter createPresenter() {
        // The presenter gets this activity as its view; its replies arrive in the on... callbacks
        // below.
        return new AddressPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the bound field right after super.onCreate, so the layout from initView and the
        // bindings must already be in place by then.
        tvTitle.setText(getResources().getString(R.string.my_address));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AddressListAdapter(this, new ArrayList<AddressModel.ListBean>());
        recyclerView.setAdapter(mAdapter);
        // A tap hands over only the address id; AddressDetailAC loads the rest itself.
        mAdapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(String uaid) {
                startActivityForResult(new Intent(AddressAC.this, AddressDetailAC.class).putExtra("uaid", uaid), EDIT_ADDRESS);
            }
        });
        mAdapter.setOnLongItemClickListener(new AddressListAdapter.OnLongItemClickListener() {
            @Override
            public void OnLongItemClick(final String uaid, final int position) {
                new AlertDialog.Builder(AddressAC.this)
                        .setMessage(getResources().getString(R.string.delete_address_ask))
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Set only after the user confirms and just before the request, so
                                // pressing cancel leaves the stored row unchanged.
                                deletePosition = position;
                                mvpPresenter.HttpDeleteAddressData(AddressAC.this, uaid);
                            }
                        }).show();
            }
        });
        // All addresses are asked for as one page.
        mvpPresenter.HttpGetAddressListData(this, 1);
    }

    @Override
    protected void initView() {
        // This layout must hold tv_title and recyclerView, which the bound fields rely on.
        setContentView(R.layout.activity_address_ac);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add and edit share EDIT_ADDRESS, so either one reloads the list on success; pressing
        // back in the form gives RESULT_CANCELED and leaves the list as it is.
        if (requestCode == EDIT_ADDRESS && resultCode == RESULT_OK) {
            mvpPresenter.HttpGetAddressListData(this, 1);
        }
    }

    /**
     * A refused request decodes to no model and leaves the list as it is.
     */
    @Override
    public void onHttpGeAddressListSuccess(AddressModel model) {
        if (model != null) {
            // Replaces the adapter's rows with the list exactly as received.
            mAdapter.updateData(model.getList());
        }
    }

    @Override
    public void onHttpGetAddressListFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onHttpDeleteAddressSuccess(BaseModel model) {
        // The presenter has already shown the server message.
        if (model.getErrcode().equals("0")) {
            // Drops only the confirmed row without reloading; for example, with deletePosition 2
            // and errcode "0", the third row goes and the others shift up. Any other errcode keeps
            // the row.
            mAdapter.RemoveData(deletePosition);
        }
    }

    @Override
    public void onHttpDeleteAddressFaild(String msg) {
        ToastUtils.showShort(msg);
    }

    @OnClick({R.id.FL_Back, R.id.tv_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.tv_add_address:
                // Passes no uaid, so the form opens empty and hides its delete button.
                startActivityForResult(new Intent(this, AddressDetailAC.class).putExtra("type", "add"), EDIT_ADDRESS);
                break;
        }
    }
}
