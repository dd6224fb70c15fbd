/*
 * Answers whether a user is logged in by checking the token stored on MyApp, and starts a WeChat
 * authorization through the app's shared WeChat API object.
 */
package com.sellebex.mehood.ui.my.login;

import android.view.View;

import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.util.StringUtil;
import com.sellebex.mehood.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class LoginUtil {
    /**
     * The view argument is not read. The result depends only on whether the stored token is
     * non-empty.
     */
    public static boolean isLogin(View view) {
        return !StringUtil.isEmpty(MyApp.getInstances().getToken());
    }

    public static void loginByWeiXin() {
        // If the WeChat client is missing, the method only shows a toast and sends no request.
        if (!MyApp.getInstances().getmApi().isWXAppInstalled()) {
            ToastUtil.showShortToast("您还未安装微信客户端");
            return;
        }
        // sendReq just hands this request to the WeChat client. The authorization result arrives
        // elsewhere, not as a return value here.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "mehoodinfo_wx_login";
        MyApp.getInstances().getmApi().sendReq(req);
    }
}
