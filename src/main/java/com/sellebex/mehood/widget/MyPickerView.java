/*
 * Static helpers that build and style picker dialogs from the pickerview library: a year-month-day
 * date picker limited to dates up to today, a one-level list picker, and a two-level province/city
 * picker. The province picker first calls initJsonData, which fills two static lists. It then
 * passes those lists to setPicker, so the static state holds the data of the most recent province
 * picker.
 */
package com.sellebex.mehood.widget;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sellebex.mehood.R;
import com.sellebex.mehood.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyPickerView {

    /**
     * Holds the caller's list from the latest InitProvincePicker call. Index i matches index i of
     * cityItems.
     */
    private static List<AreaEntity> provinceItems = new ArrayList<>();    //所有省
    /**
     * One list of city names per province, in province order, rebuilt on each province picker
     * call.
     */
    private static List<List<String>> cityItems = new ArrayList<>();   //所有市的数据

    /**
     * 时间选择器
     */
    public static TimePickerView initTimePicker(Context context, OnTimeSelectListener onTimeSelectListener) {
        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar startDate = Calendar.getInstance();
        // Upper bound of the range, set below to today's date.
        Calendar endDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        // getCurrentMonth() - 1 is passed where Calendar expects its zero-based month.
        endDate.set(DateTimeUtil.getCurrentYear(), DateTimeUtil.getCurrentMonth() - 1, DateTimeUtil.getCurDay());
        // Flags in year, month, day, hour, minute, second order, matching the six labels set
        // below.
        boolean[] type = new boolean[]{true, true, true, false, false, false};
        return new TimePickerBuilder(context, onTimeSelectListener)
                .setType(type)//只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(20)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setTitleText(null)
                .setTitleText("请选择时间")
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleColor(context.getResources().getColor(R.color.black))//标题文字颜色
                .setSubmitColor(context.getResources().getColor(R.color.blue2))//确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color.grey9))//取消按钮文字颜色
                .setTitleBgColor(context.getResources().getColor(R.color.white))//标题背景颜色 Night mode
                .setBgColor(context.getResources().getColor(R.color.white))//滚轮背景颜色 Night mode
                .setLineSpacingMultiplier(1.8f)
                .setDate(Calendar.getInstance())//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
    }

    /**
     * 类列表选择器
     */
    public static <T> OptionsPickerView<T> initListPicker(Context context, List<T> items, OnOptionsSelectListener listener) {
        // The builder returns a raw view, so assigning it to OptionsPickerView<T> relies on an
        // unchecked conversion.
        OptionsPickerView<T> listPick =
                new OptionsPickerBuilder(context, listener)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setContentTextSize(20)//滚轮文字大小
                        .setTitleSize(14)//标题文字大小
                        .setTitleText(null)
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setTitleColor(context.getResources().getColor(R.color.black))//标题文字颜色
                        .setSubmitColor(context.getResources().getColor(R.color.blue2))//确定按钮文字颜色
                        .setCancelColor(context.getResources().getColor(R.color.grey9))//取消按钮文字颜色
                        .setTitleBgColor(context.getResources().getColor(R.color.white))//标题背景颜色 Night mode
                        .setBgColor(context.getResources().getColor(R.color.white))//滚轮背景颜色 Night mode
                        .setLineSpacingMultiplier(1.8f)
                        .setSelectOptions(0)  //设置默认选中项
                        .build();
        // The items are set after build; with one list the picker shows a single wheel starting at
        // index 0.
        listPick.setPicker(items);
        return listPick;
    }


    /**
     * 省市两级列表选择器
     */
    public static OptionsPickerView InitProvincePicker(Context context,
                                                       List<AreaEntity> provinceItems,
                                                       OnOptionsSelectListener onOptionsSelectListener) {
        // Must run before setPicker below, which reads the static lists this fills.
        initJsonData(provinceItems);
        OptionsPickerView cityOptions =
                new OptionsPickerBuilder(context, onOptionsSelectListener)
                        .setSubmitText("确定")//确定按钮文字
                        .setCancelText("取消")//取消按钮文字
                        .setContentTextSize(20)//滚轮文字大小
                        .setSubCalSize(14)
                        .setTitleColor(context.getResources().getColor(R.color.black))
                        .setSubmitColor(context.getResources().getColor(R.color.green))
                        .setCancelColor(context.getResources().getColor(R.color.grey_b))
                        .setTitleBgColor(context.getResources().getColor(R.color.white))//标题背景颜色 Night mode
                        .setBgColor(context.getResources().getColor(R.color.white))//滚轮背景颜色 Night mode
                        .setLineSpacingMultiplier(1.8f)//设置两横线之间的间隔倍数
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .build();

        // The two lists must have equal length, with cityItems.get(i) listing the cities of
        // province i.
        cityOptions.setPicker(MyPickerView.provinceItems, cityItems);//二级选择器
        // Unlike the other two helpers, this one shows the picker itself before returning it.
        cityOptions.show();
        return cityOptions;
    }


    /**
     * 整理省份数据，生成每个省的城市名称列表
     */
    private static void initJsonData(List<AreaEntity> provinceItems) {//解析数据
        // Stores the caller's list reference, not a copy, so later changes by the caller show in
        // the picker.
        MyPickerView.provinceItems = provinceItems;   //省
        // A new list is created each time, so data from an earlier call never carries over.
        cityItems = new ArrayList<>();
        for (int i = 0, count = provinceItems.size(); i < count; i++) {   //遍历省
            List<String> cityName = new ArrayList<>();   //该省的城市列表（第二级）
            // A province with null or empty cities gets its own name as its only entry, so the
            // second wheel is never empty. For example, province "A" with no cities gives ["A"],
            // and one with cities B and C gives ["B", "C"].
            if (provinceItems.get(i).getCities()==null || provinceItems.get(i).getCities().size() <= 0) {   //没有城市时用省名代替
                cityName.add(provinceItems.get(i).getName());
            } else {
                for (int c = 0, count0 = provinceItems.get(i).getCities().size(); c < count0; c++) {   //遍历该省份的所有城市
                    cityName.add(provinceItems.get(i).getCities().get(c).getName());   //市
                }
            }
            cityItems.add(cityName);
        }
    }

}
