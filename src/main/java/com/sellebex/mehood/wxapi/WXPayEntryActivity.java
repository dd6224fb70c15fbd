/*
 * Receives WeChat Pay callbacks through the shared API's handleIntent. For a pay response it posts
 * OrderEvent(1) and then a PayResultEvent marked success or failure. Every path ends with
 * finish().
 */
package com.sellebex.mehood.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.pay.PayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页（无界面）：errCode 0 为成功，其余为失败，结果以 PayResultEvent 发出
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApp.getInstances().getmApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // OrderEvent(1) is posted on both outcomes, before the result event.
            EventBus.getDefault().post(new OrderEvent(1));
            // Only ERR_OK counts as paid; a user cancel and every other error code post the
            // failure event.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.SUCCESS_PAY, PayResultEvent.SUCCESS_CODE, PayResultEvent.WX));
            } else {
                EventBus.getDefault().post(new PayResultEvent(PayResultEvent.FAILED_PAY, PayResultEvent.FAILED_CODE, PayResultEvent.WX));
            }
        }
        finish();
    }
}
