/*
 * Extends the activity base with a presenter and a phone-state permission flow. onCreate builds
 * the presenter through createPresenter before the base onCreate runs, then asks
 * MvpACPermissionsDispatcher to check READ_PHONE_STATE. The outcome comes back through
 * onRequestPermissionsResult to the annotated readIMEI methods, which either store the device ID
 * or handle a refusal. onDestroy detaches the presenter, and showxDialog and dismissxDialog
 * forward to the base dialog methods.
 */
package com.norvavex.funlaila.Base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPUtils;
import com.norvavex.funlaila.Utils.MobileInfoUtil;
import com.norvavex.funlaila.Utils.language.LanguageUtils;

import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class MvpAC<P extends BasePresenter> extends BaseAC {

    /**
     * Cast unchecked from createPresenter's BasePresenter, so a subclass must return an instance
     * of its own P; a wrong type fails only where the field is later used as P's concrete type.
     */
    protected P mvpPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the presenter already exists when the base calls
        // initView.
        mvpPresenter = (P) createPresenter();
        super.onCreate(savedInstanceState);
        //获取IMEI权限
        MvpACPermissionsDispatcher.readIMEIPermissionWithPermissionCheck(this);
    }

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void recoverLanguage() {
        Resources resources = getResources();//获得res资源对象
        if (resources == null)
            return;

        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        // A stored app language of "zh" gives Locale.SIMPLIFIED_CHINESE; any other value, such as
        // "en", gives Locale.US.
        Locale locale = LanguageUtils.getAppLanguage().equals("zh") ? Locale.SIMPLIFIED_CHINESE : Locale.US;
        config.locale = locale; //语言
        // updateConfiguration changes the Resources in place, so strings looked up afterwards use
        // the new locale.
        resources.updateConfiguration(config, dm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a createPresenter that returned null.
        if (mvpPresenter != null)
            mvpPresenter.detachView();
    }

    public void showxDialog(String msg) {
        showDialog(msg);
    }

    public void dismissxDialog() {
        dismissDialog();
    }

    /**
     * Runs only while READ_PHONE_STATE is held: either straight from the check in onCreate, or
     * after the user grants the request.
     */
    @SuppressWarnings("All")
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void readIMEIPermission() {
        //获取设备的ID号
        String deviceId = MobileInfoUtil.getIMEI(getApplicationContext());
        // Saves the ID under the key "imei" in SPUtils' default store; it is written again on
        // every onCreate that finds the permission already granted.
        SPUtils.getInstance().put("imei", deviceId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        MvpACPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Called after a refusal that can still be asked again; nothing is saved until a later
     * onCreate repeats the request.
     */
    @SuppressWarnings("All")
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void readIMEIDenied() {

    }

    /**
     * Called when a refusal comes back with no rationale allowed, meaning the system will not show
     * the request again; the dialog points the user to settings instead.
     */
    @SuppressWarnings("All")
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void readIMEIAskAgain() {
        // Not cancelable, so the user has to pick one of the two buttons.
        new AlertDialog.Builder(this)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where the permission
                        // can be switched on manually.
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("需要读取设备信息权限才可注册用户，您已经设置拒接开启，并勾选了不再提醒")
                .show();

    }

}
