package com.sellebex.mehood.ui.pay;

import java.io.Serializable;

/**
 * 支付方式：key 为 alipay、wechat 或 account，name 为显示名
 */
public class PayTypeEntity implements Serializable {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }
}
