/*
 * Server reply to placing an order or a top-up; pay lists the payment methods to offer when type
 * is pay.
 */
package com.sellebex.mehood.ui.reserve;

import com.sellebex.mehood.ui.pay.PayTypeEntity;

import java.util.List;

/**
 * 下单（或充值）结果：type为nopay时直接预定成功，为pay时去支付
 */
public class CreateOrderEntity {
    private String type;
    private int did;
    private List<PayTypeEntity> pay;

    public String getType() {
        return type;
    }

    public int getDid() {
        return did;
    }

    public List<PayTypeEntity> getPay() {
        return pay;
    }
}
