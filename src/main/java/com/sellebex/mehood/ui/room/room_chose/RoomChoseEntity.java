/*
 * Holds one building's rooms as building, then floors, then rooms. The building, floor labels,
 * room numbers and status have only getters. The chose flags at every level, and canChose on
 * rooms, have setters so the selection screen can mark what the user picked. Nothing here ties a
 * parent's chose flag to its children, so a screen that selects a whole floor must set each room
 * itself.
 */
package com.sellebex.mehood.ui.room.room_chose;

import java.util.List;

/**
 * 一幢楼的房间分布（merchant.php action=room 返回的数组的一项）。chose、canChose 只在本地使用。
 */
public class RoomChoseEntity {
    private String building;
    private List<FloorBean> floor;
    private boolean chose;

    public String getBuilding() {
        return building;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    /**
     * One floor: its label, its list of rooms and a selection mark for the whole floor.
     */
    public static class FloorBean {
        private String floor;
        private List<RoomsBean> rooms;
        private boolean chose;

        public String getFloor() {
            return floor;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public boolean isChose() {
            return chose;
        }

        public void setChose(boolean chose) {
            this.chose = chose;
        }

        public static class RoomsBean {
            // 房号，必须是字符串，直接 setText
            private String no;
            // "V" 为空房，可选
            private String status;
            private boolean chose;
            /**
             * Set by the screen. Nothing in this class derives it from status.
             */
            private boolean canChose;

            public String getNo() {
                return no;
            }

            public String getStatus() {
                return status;
            }

            public boolean isChose() {
                return chose;
            }

            public void setChose(boolean chose) {
                this.chose = chose;
            }

            public boolean isCanChose() {
                return canChose;
            }

            public void setCanChose(boolean canChose) {
                this.canChose = canChose;
            }
        }
    }
}
