/*
 * Holds one int refresh flag, set at construction and changeable later, with SHOW as a named
 * value.
 */
package com.sellebex.mehood.ui.my.vip;

public class VipEvent {
    public static final int SHOW = 1;

    private int isRefresh;

    public VipEvent(int isRefresh) {
        this.isRefresh = isRefresh;
    }

    public int getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }
}
