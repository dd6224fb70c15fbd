/*
 * Maps one page of balance history: a list of DataBean entries, each with a summary, a date string
 * and a signed amount.
 */
package com.sellebex.mehood.ui.my.balance;

import java.util.List;

/**
 * 储值明细的一页记录
 */
public class BalanceEntity {
    /**
     * Stays null if the list is absent from the data. Callers that call size() on it must expect
     * that case.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String summary;
        private String date;
        /**
         * 变动金额，充值为正，消费为负
         */
        private double price;

        public String getSummary() {
            return summary;
        }

        public String getDate() {
            return date;
        }

        public double getPrice() {
            return price;
        }
    }
}
