/*
 * Carries the data for the recharge page: preset amounts, a flag that controls the custom amount,
 * the store, the current balance and a text note. Each preset pairs a price with a send value and
 * has a chose flag that only the app sets.
 */
package com.sellebex.mehood.ui.my.balance;

import java.util.List;

/**
 * 储值页信息：可选金额、是否允许自定义金额、门店、余额和说明
 */
public class RechargeInfoEntity {
    /**
     * Stays null if absent. Each entry's chose starts false because nothing in the data sets it.
     */
    private List<PricesBean> prices;
    /**
     * 0 时显示自定义金额
     */
    private int other;
    private MerchantBean merchant;
    /**
     * The current balance, kept as a double so it can hold fractions.
     */
    private double account;
    private String information;

    public List<PricesBean> getPrices() {
        return prices;
    }

    public int getOther() {
        return other;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public double getAccount() {
        return account;
    }

    public String getInformation() {
        return information;
    }

    public static class PricesBean {
        private double price;
        private double send;
        /**
         * 只在本地记录选中状态
         */
        private boolean chose;

        public double getPrice() {
            return price;
        }

        public double getSend() {
            return send;
        }

        public boolean isChose() {
            return chose;
        }

        /**
         * chose is the only writable field, so picking an amount changes the preset object in
         * place.
         */
        public void setChose(boolean chose) {
            this.chose = chose;
        }
    }

    public static class MerchantBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
