/*
 * Receives WeChat SDK callbacks through handleIntent on the app-wide API object. A successful
 * authorization that carries this app's state string has its code exchanged for a token over
 * Retrofit. The outcome goes out on EventBus as a ThirdLoginEntity: 1 with unionid, openid and
 * token, or 0 with nulls. The activity stays open until that exchange ends; every other path
 * finishes it at once.
 */
package com.sellebex.mehood.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.ui.my.login.ThirdLoginEntity;
import com.sellebex.mehood.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信回调页（无界面）：授权登录拿 code 换 access_token，结果以 ThirdLoginEntity 发出；分享等其它回调直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String WX_APP_ID = "WX_APP_ID";
    private static final String WX_APP_SECRET = "WX_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent returns false, no callback will come and the activity would stay open,
        // so it finishes.
        if (!MyApp.getInstances().getmApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current for an instance that is reused.
        setIntent(intent);
        if (!MyApp.getInstances().getmApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // The state must equal the string sent with the request. A refused, cancelled or
            // foreign authorization gets the failure event instead.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK && "mehoodinfo_wx_login".equals(authResp.state)) {
                getAccessToken(authResp.code);
                // Returning here skips finish(); the network callbacks below finish once the token
                // answer arrives.
                return;
            }
            // 拒绝、取消或不是本应用发起的授权
            EventBus.getDefault().post(new ThirdLoginEntity(0, null, null, null));
        }
        finish();
    }

    private void getAccessToken(String code) {
        // Sends app id, secret, code and grant_type "authorization_code" to the WeChat API base.
        RetrofitUtil.getLoginRequest("https://api.weixin.qq.com/")
                .getAccessTokenWX(WX_APP_ID, WX_APP_SECRET, code, "authorization_code")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String json = response.body().string();
                            LogUtil.e(json);
                            JSONObject jsonObject = new JSONObject(json);
                            EventBus.getDefault().post(new ThirdLoginEntity(1, jsonObject.getString("unionid"),
                                    jsonObject.getString("openid"), jsonObject.getString("access_token")));
                        } catch (IOException | JSONException | NullPointerException e) {
                            e.printStackTrace();
                            EventBus.getDefault().post(new ThirdLoginEntity(0, null, null, null));
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        EventBus.getDefault().post(new ThirdLoginEntity(0, null, null, null));
                        finish();
                    }
                });
    }
}
