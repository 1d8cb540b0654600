/*
 * Holds the decoded login reply. It has no setters, so the token and userInfo stay null unless
 * they are filled in when the reply is parsed, and callers should expect null for a missing key.
 */
package com.norvavex.funlaila.Activity.Login.Model;

/**
 * Decoded login reply: the session token and the signed-in user's profile.
 */
public class LoginModel {

    private String token;
    private UserInfoBean userInfo;

    public String getToken() {
        return token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {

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
