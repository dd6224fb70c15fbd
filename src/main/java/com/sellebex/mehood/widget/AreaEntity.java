/*
 * The province name reaches the picker through getPickerViewText. The cities list, one CityBean
 * per city, supplies the entries for the city level.
 */
package com.sellebex.mehood.widget;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省份及其城市，用于省市两级选择器；the picker shows the province name.
 */
public class AreaEntity implements IPickerViewData {
    private String name;
    private List<CityBean> cities;

    public String getName() {
        return name;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
