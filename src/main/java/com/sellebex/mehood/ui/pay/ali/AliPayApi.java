/*
 * Starts an Alipay payment from an order string the server has prepared. Each pay call spawns its
 * own thread that runs PayTask and then reports through EventBus. It posts an order refresh first,
 * then a PayResultEvent tagged as Alipay that carries either the success or the failure code.
 */
package com.sellebex.mehood.ui.pay.ali;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.pay.PayResultEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 调起支付宝支付。payV2 会阻塞，放在子线程；结果以事件发出，订阅方在主线程处理。
 */
public class AliPayApi {
    private Activity activity;

    public AliPayApi(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Posted before the result is checked, so the order list and detail refresh after
                // both success and failure.
                EventBus.getDefault().post(new OrderEvent(1));
                // 9000 为支付成功，其余都按失败处理
                if ("9000".equals(result.get("resultStatus"))) {
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.SUCCESS_PAY, PayResultEvent.SUCCESS_CODE, PayResultEvent.ALI));
                } else {
                    EventBus.getDefault().post(new PayResultEvent(PayResultEvent.FAILED_PAY, PayResultEvent.FAILED_CODE, PayResultEvent.ALI));
                }
            }
        }).start();
    }
}
