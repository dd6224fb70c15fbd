/*
 * Holds a hotel brand's id and name from the server, plus a chose flag that only the app sets.
 */
package com.sellebex.mehood.ui.home;

/**
 * 酒店品牌，pid随酒店列表请求发送
 */
public class BrandEntity {
    private String pid;
    private String name;
    // 本地选中状态
    private boolean chose;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
