/*
 * Has no fields of its own. It only holds LoginBean, which carries the authorization string and
 * expired_time from login.
 */
package com.sellebex.mehood.ui.my.login;

/**
 * 登录返回，result 部分为 LoginBean
 */
public class LoginEntity {

    public static class LoginBean {
        private String authorization;
        private int expired_time;

        public String getAuthorization() {
            return authorization;
        }

        public int getExpired_time() {
            return expired_time;
        }
    }
}
