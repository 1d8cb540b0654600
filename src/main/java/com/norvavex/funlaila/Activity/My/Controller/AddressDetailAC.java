/*
 * Form for adding or editing one address. In edit mode, onCreate asks the presenter for the
 * address, and its reply fills the fields. The map screen, started under PICK_ADDRESS, can replace
 * the address, street and coordinates. Save packs the form into a JSON object for the presenter. A
 * save or delete that succeeds sets RESULT_OK and finishes, and that is what makes AddressAC
 * reload. The address fields are shared state: whichever arrives last, the detail reply or a map
 * pick, decides what gets saved.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norvavex.funlaila.Activity.My.Model.AddressDetailModel;
import com.norvavex.funlaila.Activity.My.Presenter.AddressDetailPresenter;
import com.norvavex.funlaila.Activity.My.View.AddressDetailView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.Utils.ActivityUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 新增/编辑收货地址. Extra "type"="add" opens an empty form; otherwise extra "uaid" names the
 * address to edit. A save or delete that succeeds returns RESULT_OK.
 */
public class AddressDetailAC extends MvpAC<AddressDetailPresenter> implements AddressDetailView {

    /**
     * Request code for the map picker; only a RESULT_OK under this code changes the address
     * fields.
     */
    private static final int PICK_ADDRESS = 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_street)
    TextView tvStreet;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Null for a new address.
     */
    private String uaid;
    /**
     * These start as "", not null, so a new address saved before any map pick still sends every
     * key, with empty text.
     */
    private String address = "";
    private String street = "";
    private String lat = "";
    private String lng = "";

    @Override
    protected AddressDetailPresenter createPresenter() {
        return new AddressDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compares against the literal, so a missing "type" extra does not throw and falls through
        // to edit mode.
        if ("add".equals(getIntent().getStringExtra("type"))) {
            tvTitle.setText(getResources().getString(R.string.address_new));
            tvDelete.setVisibility(View.GONE);
        } else {
            tvTitle.setText(getResources().getString(R.string.address_edit));
            uaid = getIntent().getStringExtra("uaid");
            // The form stays empty until onHttpGeAddressDetailSuccess fills it.
            mvpPresenter.GetHttpAddressDetailData(this, uaid);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_address_detail_ac);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data check skips the case of the map closing with RESULT_OK but no Intent.
        if (requestCode == PICK_ADDRESS && resultCode == RESULT_OK && data != null) {
            address = data.getStringExtra("address");
            street = data.getStringExtra("street");
            // The map returns lat/lng as String from both its current-place card and its nearby
            // list; a place not yet looked up returns none, read as "".
            lat = text(data.getSerializableExtra("lat"));
            lng = text(data.getSerializableExtra("lng"));
            showAddress();
        }
    }

    /**
     * Turns an extra into text: null becomes "", and anything else its String.valueOf form; for
     * example, "12.5" stays "12.5".
     */
    private static String text(Serializable value) {
        return value == null ? "" : String.valueOf(value);
    }

    private void showAddress() {
        // Only the address and street are shown; lat and lng stay in their fields and are used
        // only when saving.
        tvAddress.setText(address);
        tvStreet.setText(street);
    }

    /**
     * A refused request decodes to no model and leaves the form empty.
     */
    @Override
    public void onHttpGeAddressDetailSuccess(AddressDetailModel model) {
        if (model == null) {
            return;
        }
        etName.setText(model.getName());
        etMobile.setText(model.getMobile());
        // Overwrites any place picked on the map before this reply arrived.
        address = model.getAddress();
        street = model.getStreet();
        lat = model.getLat();
        lng = model.getLng();
        showAddress();
    }

    @Override
    public void onHttpGetAddressDetailFailed(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onHttpSaveAddressSuccess(BaseModel model) {
        // Only errcode "0" sets RESULT_OK before finishing, which is what tells AddressAC to
        // reload. Any other code shows the server message and keeps the form open for another try.
        if (model.getErrcode().equals("0")) {
            setResult(RESULT_OK);
            ActivityUtil.getInstance().finishThisActivity(this);
        } else {
            ToastUtils.showShort(model.getMsg());
        }
    }

    @Override
    public void onHttpDeleteAddressSuccess(BaseModel model) {
        // The presenter has already shown the server message.
        if (model.getErrcode().equals("0")) {
            // Sets the result before finishing so that AddressAC receives RESULT_OK and reloads.
            setResult(RESULT_OK);
            ActivityUtil.getInstance().finishThisActivity(this);
        }
    }

    /**
     * Trims name and mobile, so " Ann " is saved as "Ann". The address fields are sent as they
     * were last set by the reply or the map.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        JSONObject jsonObject = new JSONObject();
        try {
            // No uaid for a new address.
            jsonObject.put("uaid", uaid);
            jsonObject.put("name", name);
            jsonObject.put("mobile", mobile);
            jsonObject.put("address", address);
            jsonObject.put("street", street);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer arrives in onHttpSaveAddressSuccess.
        mvpPresenter.GetHttpSaveAddressData(this, jsonObject);
    }

    @OnClick({R.id.FL_Back, R.id.lv_map, R.id.tv_save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
            case R.id.lv_map:
                // The picked place comes back through onActivityResult under PICK_ADDRESS.
                startActivityForResult(new Intent(this, GoogleMapActivity.class), PICK_ADDRESS);
                break;
            case R.id.tv_save:
                save();
                break;
            case R.id.tv_delete:
                // The delete button is hidden in add mode, so by this point uaid comes from the
                // intent.
                new AlertDialog.Builder(this)
                        .setMessage(getResources().getString(R.string.delete_address_ask))
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mvpPresenter.HttpDeleteAddressData(AddressDetailAC.this, uaid);
                            }
                        }).show();
                break;
        }
    }
}
