/*
 * Gson bean for one advertisement; AdUtil.goTo treats an id of 0 and an empty pid as having no
 * target.
 */
package com.sellebex.mehood.ui.ad;

/**
 * 广告：图片，点击打开酒店（id）或品牌（pid）
 */
public class AdEntity {
    private String picture;
    private int id;
    private String pid;

    public String getPicture() {
        return picture;
    }

    public int getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }
}
