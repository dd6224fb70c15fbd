package com.sellebex.mehood.common;

import com.amap.api.maps.model.LatLng;
import com.sellebex.mehood.ui.filter.city.CityListEntity;

/**
 * The search state shared by the screens: city, position and stay dates. MyApp resets the dates
 * to today and tomorrow at start-up.
 */
public class Constants {
    // Indexed by Calendar.DAY_OF_WEEK - 1, so it starts on Sunday.
    public static String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // 选中的城市，定位到的城市
    public static CityListEntity.CityEntity cityEntity;
    public static CityListEntity.CityEntity cityEntityLocation;
    // 当前位置，定位成功前为null
    public static LatLng latLng;

    // 入住、离店日期 yyyy-MM-dd，共几晚
    public static String timeStart;
    public static String timeEnd;
    public static int day;
}
