package com.sellebex.mehood.ui.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

import org.robolectric.Robolectric;

/** Test helper for the my-tab jobs: the main screen with its my tab shown, and its entries. */
public final class MyTab {
    private MyTab() {
    }

    /** MainActivity as after the splash, my tab tapped and its header loaded. */
    public static MainActivity open() {
        MainActivity main = Host.main().get();
        main.findViewById(R.id.radio_4).performClick();
        Host.waitFor(() -> main.findViewById(R.id.tv_user_name) != null);
        return main;
    }

    /** Taps an entry of the my tab. */
    public static void tap(MainActivity main, int id) {
        View view = main.findViewById(id);
        view.performClick();
        Host.pump(0);
    }

    /** The activity the last tap started, built from its intent and shown. */
    public static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + " but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * WeChat's auth answer, sent back the way WeChat sends it (through the SDK's message channel
     * to the app's WXEntryActivity); the answer is handled and the activity returned.
     */
    public static WXEntryActivity wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "mehoodinfo_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = MyApp.getContext().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        args.launchMode = 0;
        MMessageActV2.send(MyApp.getContext(), args);
        Intent intent = shadowOf((Application) MyApp.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** A form post to the stand-in with the app's token, as the app would send it; returns its envelope. */
    public static JSONObject call(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(Host.backend().url() + path)
                .header("authorization", MyApp.getInstances().getToken()).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** The name of the user the app's token belongs to, asked of the stand-in. */
    public static String whoAmI() throws Exception {
        return call("api/app/user.php", "action", "userinfo").getJSONObject("result")
                .getJSONObject("member").getString("name");
    }
}
