package com.sellebex.mehood.base;

import androidx.fragment.app.Fragment;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.GsonUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.StringUtil;
import com.sellebex.mehood.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Toast and JSON helpers shared by fragments, with the parsing rules of SuperActivity and BasePop.
 * parseData is generic here, so callers assign the result without a cast.
 */
public abstract class SuperFragment extends Fragment {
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
        // Resolved through the application, so a reply that arrives after the fragment is
        // detached can still show its toast.
        ToastUtil.showShortToast(SuperApplication.getContext().getString(resid));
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
     * On any parse exception this logs, shows data_fail and returns null, so callers must check
     * for null.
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

    protected <T> T parseData(String result) {
        return parseData(result, null, null);
    }

    protected <T> T parseData(String result, Type type) {
        return parseData(result, null, type);
    }

    /**
     * Returns the "result" field, or the key inside the "result" object when key is
     * given. With type null the raw string is returned; otherwise Gson converts it. The cast is
     * unchecked: the caller's variable must match type.
     */
    @SuppressWarnings("unchecked")
    protected <T> T parseData(String result, String key, Type type) {
        String dataResult = "";
        try {
            // A null result throws here. It is caught, and the method returns null with the toast.
            result = result.trim();
            if (StringUtil.isEmpty(key)) {
                dataResult = new JSONObject(result).optString("result");
            } else {
                dataResult = new JSONObject(result).optJSONObject("result").optString(key);
            }
            if (type == null) {
                return (T) dataResult;
            } else {
                return (T) GsonUtil.getInstance().fromJson(dataResult, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Result json parse error");
            showShortToast(R.string.data_fail);
        }
        return null;
    }
}
