package com.norvavex.funlaila.User;

import com.norvavex.funlaila.Activity.Login.Model.LoginModel;
import com.norvavex.funlaila.Activity.Login.Model.UserModel;

/**
 * The signed-in session as stored by UserInfo: the number typed at login, the login reply
 * (token) and the user lookup reply.
 */
public class UserInfoModel {

    private String mobile;

    private LoginModel model;

    private UserModel userModel;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public LoginModel getModel() {
        return model;
    }

    public void setModel(LoginModel model) {
        this.model = model;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }
}
