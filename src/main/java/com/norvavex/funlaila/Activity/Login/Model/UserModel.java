package com.norvavex.funlaila.Activity.Login.Model;

/**
 * Decoded user lookup reply: the user's nickname, mobile and head picture.
 */
public class UserModel {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private String nickname;
        private String mobile;
        private String head;

        public String getNickname() {
            return nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead() {
            return head;
        }
    }
}
