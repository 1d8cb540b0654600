/*
 * Handles profile edits for the attached PersonView: requesting a verification code, changing the
 * mobile number with a password, renaming, uploading an avatar file and saving the avatar
 * reference. The JSON-body methods Base64-encode the body and send it with the stored "imei" value
 * and, except for the code request, the user token. The avatar takes two separate calls:
 * httpUpdateImage uploads the file as multipart, and httpSavePicData sends a value under "head".
 * This class never passes the upload result to httpSavePicData itself. Every failure goes to
 * onHttpFailed, and only the change, rename and upload calls show the loading popup.
 */
package com.norvavex.funlaila.Activity.My.Presenter;

import android.content.Context;
import android.util.Base64;

import com.blankj.utilcode.util.SPUtils;
import com.norvavex.funlaila.Activity.My.View.PersonView;
import com.norvavex.funlaila.Base.BaseModel;
import com.norvavex.funlaila.Base.BasePresenter;
import com.norvavex.funlaila.Base.Subscriber;
import com.norvavex.funlaila.User.UserInfo;
import com.lxj.xpopup.XPopup;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonPersenter extends BasePresenter<PersonView> {

    public PersonPersenter(PersonView view){
        attachView(view);
    }




    /**
     * This sends the same code request as ChangeMobilePresenter, with no token, but success goes
     * to onGetYzmSuccess.
     */
    public void httpRegisterYzmData(String mobile, String mobileCode){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("mobile_code", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        // NO_WRAP keeps the encoded body on one line; if put throws, the exception is only printed
        // and the fields set so far are sent.
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");



        addSubscription(apiService.httpGetYzmReq(imei, strBody), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.onGetYzmSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpFailed(msg);
            }
            @Override
            public void onFinish() {
            }
        });



    }

    /**
     * Unlike the ChangeMobilePresenter version, this also puts password in the body, giving
     * {"mobile":...,"mobile_code":...,"password":...,"code":...}.
     */
    public void httpChangeMobileData(Context context, String mobile, String mobileCode, String password, String code){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("mobile_code", mobileCode);
            jsonObject.put("password", password);
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();

        // The popup is dismissed in onSuccess, onFailure and onFinish, so it closes whichever path
        // the call takes.
        XPopup.get(context).asLoading().show();

        addSubscription(apiService.httpChangeMobileReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(context).dismiss();
                mvpView.onHttpChangeMobileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(context).dismiss();
                mvpView.onHttpFailed(msg);

            }
            @Override
            public void onFinish() {
                XPopup.get(context).dismiss();
            }
        });
    }

    /**
     * The nickname goes in the body exactly as passed, e.g. {"nickname":"Ann"}, and the popup
     * covers the request.
     */
    public void httpUpdateNickData(Context context, String nickname){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();

        XPopup.get(context).asLoading().show();
        addSubscription(apiService.httpUpdateNickReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(context).dismiss();
                // Stored before the view reads it back from UserInfo.
                if (model.getErrcode().equals("0")) UserInfo.getInstance(context).saveNickName(nickname);
                mvpView.onHttpChangeNickSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(context).dismiss();
                mvpView.onHttpFailed(msg);

            }
            @Override
            public void onFinish() {
                XPopup.get(context).dismiss();
            }
        });
    }

    /**
     * There is no JSON body here: the file goes as a multipart part, and "3" is passed as a fixed
     * argument next to the token and imei.
     */
    public void httpUpdateImage(Context context, File file){

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();

        // The part is typed multipart/form-data and carries the file contents under the field name
        // "file" with the file's own name, so the file must still be readable when the request is
        // written.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        XPopup.get(context).asLoading().show();
        // Success hands the raw BaseModel to onHttpUpdateImgSuccess without decoding it.
        addSubscription(apiService.httpUploadPicReq(body,token,"3", imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                XPopup.get(context).dismiss();
                mvpView.onHttpUpdateImgSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                XPopup.get(context).dismiss();
                mvpView.onHttpFailed(msg);

            }
            @Override
            public void onFinish() {
                XPopup.get(context).dismiss();
            }
        });
    }

    /**
     * head is sent as given, e.g. {"head":"..."}, with no popup, and success hands the BaseModel
     * to onHttpSaveImgSuccess.
     */
    public void httpSavePicData(Context context, String head){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("head", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = String.valueOf(jsonObject);
        final String strBody = Base64.encodeToString(body.getBytes(), Base64.NO_WRAP);

        String imei = SPUtils.getInstance().getString("imei");
        String token = UserInfo.getInstance(context).getUser().getModel().getToken();

        addSubscription(apiService.httpSavePicReq(token, strBody, imei), new Subscriber<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                mvpView.onHttpSaveImgSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onHttpFailed(msg);

            }
            @Override
            public void onFinish() {
            }
        });
    }

}
