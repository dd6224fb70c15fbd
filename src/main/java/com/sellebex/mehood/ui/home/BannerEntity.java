/*
 * Holds a single picture value for one banner item.
 */
package com.sellebex.mehood.ui.home;

/**
 * 首页背景图，getBanner("banner")返回列表，只用第一张
 */
public class BannerEntity {
    private String picture;

    public String getPicture() {
        return picture;
    }
}
