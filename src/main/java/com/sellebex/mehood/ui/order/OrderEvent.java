/*
 * Immutable event; state picks an action from the list below, and id, meaningful only for state 4,
 * defaults to 0.
 */
package com.sellebex.mehood.ui.order;

/**
 * 订单事件：1 刷新订单列表和详情，2 下拉刷新列表，3 切换到订单页，4 打开 id 的订单详情
 */
public class OrderEvent {
    private int state;
    private int id;

    public OrderEvent(int state) {
        this.state = state;
    }

    public OrderEvent(int state, int id) {
        this.state = state;
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public int getId() {
        return id;
    }
}
