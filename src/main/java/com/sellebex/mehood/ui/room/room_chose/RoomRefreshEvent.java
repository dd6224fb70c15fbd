/*
 * Event flag posted over EventBus; RoomChoseFragment rebuilds its chosen-room text only when the
 * flag equals REFRESH (1).
 */
package com.sellebex.mehood.ui.room.room_chose;

public class RoomRefreshEvent {
    public static final int REFRESH=1;

    private int isRefresh;

    public RoomRefreshEvent(int isRefresh) {
        this.isRefresh = isRefresh;
    }

    public int getIsRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(int isRefresh) {
        this.isRefresh = isRefresh;
    }
}
