/*
 * Starts a payment for an order. pay shows a progress dialog and sends the order id and payment
 * type to the server. On a successful status it hands the raw reply to the Alipay or WeChat path,
 * and for balance payments it posts result events itself. payAli and payWx read the result field
 * of that same reply into their own entities through parseData, which parses the JSON in two
 * passes: first the wrapper, then the typed data. parseResult and parseData return null on parse
 * errors instead of throwing.
 */
package com.sellebex.mehood.ui.pay;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sellebex.mehood.R;
import com.sellebex.mehood.base.MyApp;
import com.sellebex.mehood.base.ResultEntity;
import com.sellebex.mehood.request.RetrofitUtil;
import com.sellebex.mehood.ui.order.OrderEvent;
import com.sellebex.mehood.ui.pay.ali.AliPayApi;
import com.sellebex.mehood.ui.pay.ali.Base64;
import com.sellebex.mehood.ui.pay.ali.PayAliEntity;
import com.sellebex.mehood.ui.pay.wx.PayWxEntity;
import com.sellebex.mehood.util.GsonUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.StringUtil;
import com.sellebex.mehood.util.ToastUtil;
import com.sellebex.mehood.widget.dialog.MyProgressDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayUtil {
    /**
     * The call runs asynchronously. Both callbacks dismiss the dialog before anything else, so it
     * closes whatever the outcome.
     */
    public static void pay(final Activity activity, int id, final String type) {
        final MyProgressDialog progressDialog = new MyProgressDialog(activity,
                activity.getResources().getString(R.string.hold_on));
        progressDialog.show();
        // type is sent as the server key, one of the alipay, wechat or account values defined in
        // PayResultEvent.
        RetrofitUtil.getRequest().pay("pay", id, type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                try {
                    // A null body on non-2xx responses throws NullPointerException, which is
                    // caught below with a toast. No event is posted, so PayFragment stays open.
                    String str = response.body().string();
                    LogUtil.e(str);
                    // parseResult returns null when the reply cannot be read as a ResultEntity,
                    // which leads to the data-fail toast.
                    ResultEntity entity = parseResult(str);
                    if (entity == null) {
                        ToastUtil.showShortToast(activity.getString(R.string.data_fail));
                        return;
                    }
                    if (entity.isSuccess()) {
                        // After a successful status, a type matching none of the three keys does
                        // nothing further.
                        if (type.equals(PayResultEvent.ALI)) {
                            payAli(activity, str);
                        } else if (type.equals(PayResultEvent.WX)) {
                            payWx(str);
                        } else if (type.equals(PayResultEvent.BALANCE)) {
                            // Balance is the one type whose result is decided by this reply alone.
                            // An OrderEvent built from 1 is posted, then a success PayResultEvent,
                            // on which PayFragment navigates to the result screen.
                            EventBus.getDefault().post(new OrderEvent(1));
                            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.SUCCESS_PAY, PayResultEvent.SUCCESS_CODE, PayResultEvent.BALANCE));
                        }
                    } else {
                        entity.showError();
                        // Only balance failures post events. Alipay and WeChat failures show the
                        // error and leave the pay screen in place.
                        if (type.equals(PayResultEvent.BALANCE)) {
                            EventBus.getDefault().post(new OrderEvent(1));
                            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.FAILED_PAY, PayResultEvent.FAILED_CODE, PayResultEvent.BALANCE));
                        }
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    ToastUtil.showShortToast(activity.getString(R.string.load_result_fail));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure only closes the dialog; no toast or event follows.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reads PayAliEntity from the reply's result field, Base64-decodes its pay string, turns the
     * bytes into UTF-8 order info and passes that to AliPayApi.pay.
     */
    public static void payAli(Activity activity, String str) {
        try {
            Type type = new TypeToken<PayAliEntity>() {
            }.getType();
            PayAliEntity entity = (PayAliEntity)PayUtil.parseData(str, type);
            String orderInfo = new String(Base64.decode(entity.getPay()), "UTF-8");
            //调用阿里支付
            AliPayApi aliPayApi = new AliPayApi(activity);
            aliPayApi.pay(orderInfo);
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the prepay fields from the reply into a PayReq and sends it through the app's WeChat
     * API object. If the client is not installed, a toast is shown and nothing is sent.
     */
    private static void payWx(String str) {
        try {
            Type type = new TypeToken<PayWxEntity>() {
            }.getType();
            PayWxEntity entity = (PayWxEntity)PayUtil.parseData(str, type);
            // parseData returns null on any parse error, and then this path ends without a
            // message.
            if (entity == null) return;
            //调用微信支付
            if (!MyApp.getInstances().getmApi().isWXAppInstalled()) {
                ToastUtil.showShortToast("您还未安装微信客户端");
                return;
            }
            PayReq req = new PayReq();
            req.appId = entity.getPay().getAppid();
            req.partnerId = entity.getPay().getPartnerid();
            req.prepayId = entity.getPay().getPrepayid();
            req.nonceStr = entity.getPay().getNoncestr();
            req.timeStamp = entity.getPay().getTimestamp();
            req.packageValue = entity.getPay().getPackageX();
            req.sign = entity.getPay().getSign();
            req.extData = "app data";
            MyApp.getInstances().getmApi().sendReq(req);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析返回 json 状态码
     *
     * @param jsonResult 返回json结果
     * @return ResultEntity
     */

    protected static ResultEntity parseResult(String jsonResult) {
        // Catches every exception, so bad JSON is logged and returns null rather than propagating.
        try {
            return GsonUtil.getInstance().fromJson(jsonResult, ResultEntity.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("Result json parse error");
            return null;
        }
    }

    /**
     * @param jsonResult 返回json结果
     * @return Object 返回的data，需要强转成对应的javabean
     */
    protected static Object parseData(String jsonResult) {
        // With no key and no type, this returns the result field as a plain string.
        return parseData(jsonResult, null, null);
    }

    /**
     * @param jsonResult 返回json结果
     * @param type       返回的data json的类型
     * @return Object 返回的data，需要强转成对应的javabean
     */
    protected static Object parseData(String jsonResult, Type type) {
        // With no key, the whole result field is mapped to type.
        return parseData(jsonResult, null, type);
    }

    /**
     * @param jsonResult 返回json结果
     * @param key        返回的data json获取内部属性
     * @param type       返回的data json的类型
     * @return Object 返回的data，需要强转成对应的javabean
     */
    protected static Object parseData(String jsonResult, String key, Type type) {
        // Trims the input, then reads root.result, or root.result.key when a key is given, as a
        // string, and maps it with Gson to type if a type is given. For example,
        // {"result":{"a":1}} with no key and a null type returns the text {"a":1}. A missing
        // result gives an empty string, which Gson maps to null.
        try {
            jsonResult = jsonResult.trim();
            //第一次解析 result
            String dataResult;
            if (StringUtil.isEmpty(key)) {
                JSONObject root = new JSONObject(jsonResult);
                dataResult = root.optString("result");
            } else {
                JSONObject root = new JSONObject(jsonResult);
                // When result is not a JSON object, resultObject is null and the exception is caught
                // below, giving null.
                JSONObject resultObject = root.optJSONObject("result");
                dataResult = resultObject.optString(key);
            }
            //第二次解析 data
            if (type == null) {
                return dataResult;
            } else {
                return GsonUtil.getInstance().fromJson(dataResult, type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e("Result json parse error");
            return null;
        }
    }

}
