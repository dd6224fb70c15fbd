/*
 * Holds one page of hotel search results; each item carries an id, name, picture, lowest price,
 * address text and rating. Unlike HotelDetailEntity, the address here is a plain String and the
 * rating a double.
 */
package com.sellebex.mehood.ui.hotel;

import java.util.List;

/**
 * 酒店列表的一页
 */
public class HotelEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int mid;
        private String name;
        private String picture;
        private double min_price;
        private String address;
        private double star;

        public int getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public double getMin_price() {
            return min_price;
        }

        public String getAddress() {
            return address;
        }

        public double getStar() {
            return star;
        }
    }
}
