/*
 * Shows and edits the logged-in user's profile: avatar, nickname and mobile number, all read from
 * UserInfo when the activity is created. Edits go through PersonPersenter, and its results come
 * back through the PersonView callbacks here. Changing the avatar takes several steps: the image
 * picker returns a file, which is previewed and uploaded. A second request then stores the
 * returned URL, and only its success writes the URL to UserInfo. Nickname and mobile edits run
 * from pop-ups that hold the presenter, and a changed mobile number logs the user off.
 */
package com.norvavex.funlaila.Activity.My.Controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvavex.funlaila.Activity.My.Model.FilePicModel;
import com.norvavex.funlaila.Activity.My.Presenter.PersonPersenter;
import com.norvavex.funlaila.Activity.My.View.PersonView;
import com.norvavex.funlaila.Api.NetClient;
import com.norvavex.funlaila.Api.UrlUtils;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.MvpAC;
import com.norvavex.funlaila.R;
import com.norvavex.funlaila.User.UserInfo;
import com.norvavex.funlaila.Utils.ActivityUtil;
import com.norvavex.funlaila.Utils.PicassoImageLoader;
import com.norvavex.funlaila.Utils.Xpopup.MobilePopup;
import com.norvavex.funlaila.Utils.Xpopup.NickPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人信息
 */
public class PersonAC extends MvpAC<PersonPersenter> implements PersonView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.lv_img)
    LinearLayout lvImg;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.lv_nick)
    LinearLayout lvNick;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.lv_phone)
    LinearLayout lvPhone;
    /**
     * Carries the uploaded picture's full URL from the upload callback to the save callback; it
     * stays "" until an upload succeeds.
     */
    private String newImage = "";

    @Override
    protected PersonPersenter createPresenter() {
        // Passing this activity as the view lets the presenter call the PersonView methods below.
        return new PersonPersenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The bound views are used right after this call, so they rely on the layout and bindings
        // being in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        tvTitle.setText(getResources().getString(R.string.Personal_information));
        tvNick.setText(UserInfo.getInstance(PersonAC.this).getNickName());
        tvPhone.setText(UserInfo.getInstance(PersonAC.this).getMobile());

        // Same rule as the personal-centre tab: only a picture string of 3 or more characters is
        // loaded.
        if (!UserInfo.getInstance(PersonAC.this).getUserPic().equals("") && UserInfo.getInstance(PersonAC.this).getUserPic().length() >= 3) {
            Glide.with(this).load(UserInfo.getInstance(PersonAC.this).getUserPic()).into(ivImg);
        } else {
            ivImg.setImageResource(R.drawable.user);
        }

        // 300 by 300 pixels is passed as both the crop frame size and the saved output size.
        initImagePicker(300, 300);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_person_ac);
    }


    @Override
    public void onHttpFailed(String result) {

    }

    @Override
    public void onGetYzmSuccess(BaseModel model) {
        // Shows the server message without checking errcode.
        ToastUtils.showShort(model.getMsg());
    }

    @Override
    public void onHttpChangeMobileSuccess(BaseModel result) {
        // errcode "0" marks success in every callback here. After a mobile change, the stored
        // login is cleared and the screen closes, so the user must log in again.
        if (result.getErrcode().equals("0")) {
            ToastUtils.showShort(getResources().getString(R.string.change_success));
            UserInfo.getInstance(PersonAC.this).loginOff();
            finish();

        } else {
            ToastUtils.showShort(result.getMsg());
        }
    }


    @Override
    public void onHttpChangeNickSuccess(BaseModel result) {

        if (result.getErrcode().equals("0")) {
            ToastUtils.showShort(getResources().getString(R.string.change_success2));
            // Reads the name back from UserInfo rather than from the response, so the label shows
            // whatever is stored there.
            tvNick.setText(UserInfo.getInstance(PersonAC.this).getNickName());

        } else {
            ToastUtils.showShort(result.getMsg());
        }
    }

    @Override
    public void onHttpUpdateImgSuccess(BaseModel result) {
        // A failed upload shows no message and sends no save request.
        if (result.getErrcode().equals("0")) {

            // The data field is decoded with NetClient.decode before being parsed as JSON, and the
            // relative file path is then prefixed with APP_BASE_URL.
            FilePicModel filePicModel = new Gson().fromJson(NetClient.decode(result.getData()), FilePicModel.class);
            newImage = UrlUtils.APP_BASE_URL + filePicModel.getFile();
            // Sends the URL to be saved on the user record; UserInfo changes only when this
            // request succeeds.
            mvpPresenter.httpSavePicData(PersonAC.this, UrlUtils.APP_BASE_URL + filePicModel.getFile());
        }
    }

    @Override
    public void onHttpSaveImgSuccess(BaseModel result) {
        if (result.getErrcode().equals("0")) {
            ToastUtils.showShort(getResources().getString(R.string.change_success2));
            // The stored picture changes only at this point, so the personal-centre tab shows the
            // new avatar on its next onResume.
            UserInfo.getInstance(PersonAC.this).savePic(newImage);

        } else {
            ToastUtils.showShort(result.getMsg());
        }
    }

    @OnClick({R.id.lv_img, R.id.lv_nick, R.id.lv_phone, R.id.FL_Back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_img:
                // Request code 101 is matched in onActivityResult.
                startActivityForResult(new Intent(this, ImageGridActivity.class), 101);
                break;
            case R.id.lv_nick:
                // The pop-ups get the presenter so that their requests report back to this
                // activity's callbacks.
                XPopup.get(this)
                        .asCustom(new NickPopup(PersonAC.this, mvpPresenter))
                        .show();
                break;
            case R.id.lv_phone:
                XPopup.get(this)
                        .asCustom(new MobilePopup(PersonAC.this, mvpPresenter)).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                }).show();
                break;
            case R.id.FL_Back:
                ActivityUtil.getInstance().finishThisActivity(this);
                break;
        }
    }

    /**
     * Holds the last picker result; being static, it is shared by all instances and outlives the
     * activity.
     */
    public static ArrayList<ImageItem> images;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data and is ignored. Only the first image is used.
        if (data != null && requestCode == 101) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // The local file is previewed at once, before the upload finishes.
                Glide.with(this).load(new File(images.get(0).path)).into(ivImg);
                mvpPresenter.httpUpdateImage(this, new File(images.get(0).path));
            }

        }
    }


    /**
     * 选择图片初始化
     */
    private void initImagePicker(int x, int y) {
        // ImagePicker is a singleton, so these settings also apply anywhere else it is used until
        // they are changed.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        // Single selection with a limit of 1 matches onActivityResult reading only images.get(0).
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setSelectLimit(1);
        imagePicker.setFocusWidth(x);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(y);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(x);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(y);//保存文件的高度。单位像素
    }

}
