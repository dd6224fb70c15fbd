/*
 * Maps the points screen data: the current total in point and a list of ListBean history rows,
 * each with a summary, a date string and a point change.
 */
package com.sellebex.mehood.ui.my.score;

import java.util.List;

/**
 * 积分：当前积分和积分明细
 */
public class ScoreEntity {
    private double point;
    /**
     * Stays null if the history is absent, so check it before use.
     */
    private List<ListBean> list;

    public double getPoint() {
        return point;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String summary;
        private String date;
        /**
         * Held as a double, so fractional points are kept when the data is read.
         */
        private double point;

        public String getSummary() {
            return summary;
        }

        public String getDate() {
            return date;
        }

        public double getPoint() {
            return point;
        }
    }
}
