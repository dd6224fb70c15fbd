/*
 * Holds the city picker's two lists, hot cities and all cities, each made of CityEntity items.
 * Only the nested CityEntity is Serializable, so single cities can go into a Bundle or Intent
 * while the outer list object cannot.
 */
package com.sellebex.mehood.ui.filter.city;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表：热门城市和所有城市
 */
public class CityListEntity {
    private List<CityEntity> hot;
    private List<CityEntity> all;

    public List<CityEntity> getHot() {
        return hot;
    }

    public List<CityEntity> getAll() {
        return all;
    }

    /**
     * 城市，letter为首字母，用来排序和分组
     */
    public static class CityEntity implements Serializable {
        private int cid;
        private String name;
        private String letter;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getLetter() {
            return letter;
        }
    }
}
