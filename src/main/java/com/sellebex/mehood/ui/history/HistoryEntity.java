/*
 * Holds one viewed hotel: id, name, picture and address. The address reuses
 * HotelDetailEntity.AddressBean, so a change to that class changes how this one is read too.
 */
package com.sellebex.mehood.ui.history;

import com.sellebex.mehood.ui.hotel.HotelDetailEntity;

/**
 * 浏览记录（收藏列表同样的结构）
 */
public class HistoryEntity {
    private int mid;
    private String name;
    private String picture;
    private HotelDetailEntity.AddressBean address;

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public HotelDetailEntity.AddressBean getAddress() {
        return address;
    }
}
