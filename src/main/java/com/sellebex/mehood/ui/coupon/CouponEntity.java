/*
 * Describes one coupon from the server plus two flags the UI keeps on it. Only open and chose have
 * setters, so the server-side fields stay read-only once parsed.
 */
package com.sellebex.mehood.ui.coupon;

/**
 * 优惠券：type为RF时price是折扣系数，否则是减免金额
 */
public class CouponEntity {
    private String no;
    private String type;
    /**
     * Read together with type: the same double holds either meaning, so callers must check type
     * before using it.
     */
    private double price;
    private String name;
    private String start;
    private String end;
    private String summary;
    // 本地状态：是否展开说明，是否选中
    private boolean open;
    private boolean chose;

    public String getNo() {
        return no;
    }

    public String getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
