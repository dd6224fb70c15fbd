/*
 * Groups cities that share a first letter. The list starts empty and getData returns that same
 * list, so callers fill the group by adding to it and getData never returns null.
 */
package com.sellebex.mehood.ui.filter.city;

import com.sellebex.mehood.ui.filter.city.CityListEntity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一首字母的城市分组，本地生成
 */
public class CityCodeEntity {
    private String name;//首字母
    private List<CityEntity> data = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityEntity> getData() {
        return data;
    }
}
