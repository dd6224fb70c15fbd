/*
 * Immutable id and title for one order tab; OrderFragment creates ids 0, 1, 3 and 4.
 */
package com.sellebex.mehood.ui.order;

/**
 * 订单分类（标签页）：id 作为 status 发给订单列表接口，name 是标签名。列表在本地生成。
 */
public class OrderTypeEntity {
    private int id;
    private String name;

    public OrderTypeEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
