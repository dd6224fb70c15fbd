/*
 * Plays WeChat's side of a payment. answer packs a PayResp into the bundle the WeChat SDK expects,
 * sends it through MMessageActV2 from a context that reports WeChat's package, and then builds the
 * app's WXPayEntryActivity from the intent that send started. The test first reaches the pay page,
 * picks WeChat and pays; this records WeChat as the order's pay key and shows a toast, since
 * WeChat is not installed. Answering with code 0 then brings up the success result page.
 */
package com.sellebex.mehood.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sellebex.mehood.Host;
import com.sellebex.mehood.R;
import com.sellebex.mehood.ui.MainActivity;
import com.sellebex.mehood.ui.pay.PayResultFragment;
import com.sellebex.mehood.ui.room.HotelPage;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /** WeChat's answer to a pay request, started on the app's WXPayEntryActivity as WeChat sends it. */
    public static void answer(int errCode, String prepayId) {
        PayResp resp = new PayResp();
        // An errCode of 0 means success in the WeChat SDK; prepayId and extData travel back in the
        // response as WeChat would return them.
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        resp.extData = "app data";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The sender context reports com.tencent.mm as its package, so the message carries WeChat
        // as its origin.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=WX_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(weChat, args);
        // MMessageActV2.send starts the target activity; the shadow application hands back that
        // intent, which is used to build and set up the activity so it handles the answer.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }

    /** Job 32: pay by WeChat: the stand-in gives the request, WeChat is missing here; WeChat's answer reaches the result page. */
    @Test
    public void weChatPayAnswerReachesResult() throws Exception {
        MainActivity main = Host.main().get();
        View pay = HotelPage.payPage(main, "13800138000", "会员预付·无早");
        // The order is found through the current screen's id argument before paying, so its pay
        // key can be checked afterwards.
        Store.Order order = Host.backend().order(Host.screen(main).getArguments().getInt("id"));
        HotelPage.tap(pay.findViewById(R.id.ll_wx));
        HotelPage.tap(pay.findViewById(R.id.tv_pay));
        Host.waitFor(() -> "您还未安装微信客户端".equals(Host.toast()));
        // The backend records WeChat as the pay method even though the app could not hand off to
        // WeChat.
        assertEquals("wechat", order.payKey);

        answer(0, "wx0001");
        Host.waitFor(() -> Host.screen(main) instanceof PayResultFragment);
        assertEquals("支付成功", Host.text(Host.screen(main).getView(), R.id.tv_state));
    }
}
