package com.sellebex.mehood.util;

import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.request.RetrofitUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Renews the login token before a screen loads. A guest, or a token with more than a day left,
 * finishes at once, before updateToken() returns. Otherwise the old token (sent in the header)
 * is exchanged for {"authorization","expired_time"} and both are stored; a rejected token is
 * cleared and the screen loads as for a guest. Screens that start while a refresh is running
 * wait for it instead of sending the old token again.
 */
public class RefreshToken {
    // 剩余不足一天时刷新
    private static final int REFRESH_BEFORE = 24 * 60 * 60;
    // listeners of the refresh in flight (all on the main thread)
    private static final List<OnUpdate> waiting = new ArrayList<>();
    private OnUpdate onUpdate;

    public RefreshToken() {
    }

    public void setOnUpdateListener(OnUpdate onUpdate) {
        this.onUpdate = onUpdate;
    }

    public void updateToken() {
        final MyApp myApp = MyApp.getInstances();
        long now = System.currentTimeMillis() / 1000;
        if (StringUtil.isEmpty(myApp.getToken()) || myApp.getExpiredTime() - now > REFRESH_BEFORE) {
            onUpdate.onFinish();
            return;
        }
        waiting.add(onUpdate);
        if (waiting.size() > 1) {
            return;
        }
        RetrofitUtil.getRequest().getRefreshToken("refresh").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json;
                try {
                    json = new JSONObject(response.body().string());
                } catch (Exception e) {
                    e.printStackTrace();
                    finish(false);
                    return;
                }
                JSONObject result = json.optJSONObject("result");
                if (json.optInt("status", -1) == 0 && result != null
                        && !StringUtil.isEmpty(result.optString("authorization"))) {
                    myApp.setToken(result.optString("authorization"));
                    myApp.setExpiredTime(result.optInt("expired_time"));
                    finish(true);
                } else {
                    // 刷新被拒绝：退出登录状态，按游客继续加载
                    LogUtil.e("refresh token rejected: " + json.optString("msg"));
                    myApp.setToken("");
                    finish(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                finish(false);
            }
        });
    }

    private static void finish(boolean success) {
        List<OnUpdate> listeners = new ArrayList<>(waiting);
        waiting.clear();
        for (OnUpdate listener : listeners) {
            if (success) {
                listener.onFinish();
            } else {
                listener.onError();
            }
        }
    }

    public interface OnUpdate {
        void onFinish();

        void onError();
    }
}
