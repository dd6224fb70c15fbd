/*
 * Server reply listing each night of the stay as a date string with its price; no total is
 * computed here.
 */
package com.sellebex.mehood.ui.reserve;

import java.util.List;

/**
 * 入住期间每晚的价格
 */
public class PriceEntity {
    private List<PricesBean> prices;

    public List<PricesBean> getPrices() {
        return prices;
    }

    public static class PricesBean {
        private String date;
        private double price;

        public String getDate() {
            return date;
        }

        public double getPrice() {
            return price;
        }
    }
}
