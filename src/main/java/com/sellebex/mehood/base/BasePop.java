/*
 * Base for popups built on BasePopupWindow. The constructor installs the view from
 * onCreateContentView, and offers the same string checks, toast shortcuts and JSON response
 * parsing as SuperActivity. onCreateContentView runs inside the BasePop constructor, before a
 * subclass's own field initialisers and constructor body. Only this.context and values computed
 * inside the method are usable there. Parse failures log, show the data_fail toast and return
 * null.
 */
package com.sellebex.mehood.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.GsonUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.StringUtil;
import com.sellebex.mehood.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasePop extends BasePopupWindow {
    protected Context context;

    public BasePop(Context context) {
        super(context);
        // Assigned before onCreateContentView runs, so that method can already use context.
        this.context = context;
        // BasePopup 3.x no longer asks for the content view: the subclass's view is set here.
        setContentView(onCreateContentView());
    }

    public abstract View onCreateContentView();

    // 竖直方向平移动画，数值为自身高度的比例
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int duration) {
        // RELATIVE_TO_SELF values are fractions of the view's own height, and X stays at 0. fromY
        // 1 to toY 0 slides the view up from one full height below into place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    protected boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    protected boolean isPhoneNumberValid(String cellphone) {
        return StringUtil.isPhoneNumberValid(cellphone);
    }

    protected void showShortToast(String showText) {
        ToastUtil.showShortToast(showText);
    }

    protected void showShortToast(int resid) {
        // The only toast helper that needs context, to resolve the string resource.
        ToastUtil.showShortToast(context.getResources().getString(resid));
    }

    protected void showShortToastCenter(String showText) {
        ToastUtil.showShortToastCenter(showText);
    }

    protected void showShortToastTop(String showText) {
        ToastUtil.showShortToastTop(showText);
    }

    protected void showLongToast(String showText) {
        ToastUtil.showLongToast(showText);
    }

    protected void showLongToastCenter(String showText) {
        ToastUtil.showLongToastCenter(showText);
    }

    protected void showLongToastTop(String showText) {
        ToastUtil.showLongToastTop(showText);
    }

    /**
     * Returns null after the toast if Gson throws, so callers must check for null.
     */
    protected ResultEntity parseResult(String result) {
        try {
            return GsonUtil.getInstance().fromJson(result, ResultEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Result json parse error");
            showShortToast(R.string.data_fail);
        }
        return null;
    }

    protected Object parseData(String result) {
        return parseData(result, null, null);
    }

    protected Object parseData(String result, Type type) {
        return parseData(result, null, type);
    }

    /**
     * Returns the "result" field. If key is given, it returns that key inside the "result"
     * object instead. {"result":{"list":[1]}} with "list" gives "[1]". With type null the raw
     * string is returned; otherwise Gson converts it.
     */
    protected Object parseData(String result, String key, Type type) {
        // A null result throws on trim and ends in the catch, returning null. With a key, a
        // missing or non-object "result" makes optJSONObject return null and fails the same way. A
        // missing field or key yields "" when type is null.
        String dataResult = "";
        try {
            result = result.trim();
            if (StringUtil.isEmpty(key)) {
                dataResult = new JSONObject(result).optString("result");
            } else {
                dataResult = new JSONObject(result).optJSONObject("result").optString(key);
            }
            if (type == null) {
                return dataResult;
            } else {
                return GsonUtil.getInstance().fromJson(dataResult, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Result json parse error");
            showShortToast(R.string.data_fail);
        }
        return null;
    }
}
