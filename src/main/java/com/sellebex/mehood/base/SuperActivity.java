/*
 * Helpers shared by every activity: string checks through StringUtil, toast shortcuts through
 * ToastUtil, and parsing of JSON responses. parseResult maps a whole body to ResultEntity. The
 * parseData overloads narrow the body to its "result" field, or to one key inside it. They return
 * the raw string when type is null, or a Gson-built object otherwise. Any parse failure prints the
 * stack trace, logs an error, shows the data_fail toast and returns null.
 */
package com.sellebex.mehood.base;

import androidx.appcompat.app.AppCompatActivity;

import com.sellebex.mehood.R;
import com.sellebex.mehood.util.GsonUtil;
import com.sellebex.mehood.util.LogUtil;
import com.sellebex.mehood.util.StringUtil;
import com.sellebex.mehood.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class SuperActivity extends AppCompatActivity {
    protected boolean isEmpty(String str){
        return StringUtil.isEmpty(str);
    }

    protected boolean isPhoneNumberValid(String cellphone) {
        return StringUtil.isPhoneNumberValid(cellphone);
    }

    protected void showShortToast(String showText) {
        ToastUtil.showShortToast(showText);
    }

    /**
     * Resolves the resource id through this activity's resources before showing the toast.
     */
    protected void showShortToast(int resid){
        ToastUtil.showShortToast(getResources().getString(resid));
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

    protected ResultEntity parseResult(String result){
        try {
            return GsonUtil.getInstance().fromJson(result, ResultEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Result json parse error");
            showShortToast(R.string.data_fail);
        }
        return null;
    }

    protected Object parseData(String result){
        return parseData(result,null,null);
    }

    protected Object parseData(String result,Type type){
        return parseData(result,null,type);
    }

    /**
     * @param key result的当前层级数据
     */
    protected Object parseData(String result, String key, Type type){
        // With result {"result":{"list":[1]}}, key "list" and a null type, this returns the string
        // "[1]". A null result throws on trim and is caught. A missing or non-object "result" with
        // a key makes optJSONObject return null and is caught the same way, while a missing field
        // yields "".
        String dataResult = "";
        try {
            result = result.trim();
            if (StringUtil.isEmpty(key)){
                dataResult = new JSONObject(result).optString("result");
            }else {
                dataResult = new JSONObject(result).optJSONObject("result").optString(key);
            }
            if (type == null){
                return dataResult;
            }else {
                // For generic targets, pass a full Type such as one from a Gson TypeToken, because
                // a raw class loses the element type.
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
