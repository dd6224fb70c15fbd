/*
 * Holds the server's reply for starting a WeChat payment. PayBean carries the seven string
 * parameters for the payment request, all read-only.
 */
package com.sellebex.mehood.ui.pay.wx;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果，pay 中为调起支付的参数
 */
public class PayWxEntity {
    private PayBean pay;

    public PayBean getPay() {
        return pay;
    }

    public static class PayBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as the string the server sent, not converted to a number.
         */
        private String timestamp;
        // package 是关键字，按字段名映射
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
