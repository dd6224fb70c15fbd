package com.sellebex.mehood.ui.pay.ali;

/**
 * 支付宝下单结果，pay 为 Base64 编码的订单串
 */
public class PayAliEntity {
    private String pay;

    public String getPay() {
        return pay;
    }
}
