/*
 * Holds constants and a small event object for payment results: status codes, result titles,
 * payment type keys sent to the server, and caller codes that decide where the result screen
 * returns. PayUtil posts instances of it. PayFragment turns them into navigation arguments, and
 * PayResultFragment compares the received title, state and caller code against these constants.
 */
package com.sellebex.mehood.ui.pay;

public class PayResultEvent {
    public static final int SUCCESS_CODE = 1;//成功
    public static final int FAILED_CODE = 0;//失败
    public static final String SUCCESS_PAY = "支付成功";
    public static final String FAILED_PAY = "支付失败";
    public static final String SUCCESS_RESERVE = "预定成功";
    public static final String FAILED_RESERVE = "预定失败";
    public static final String WX = "wechat";
    public static final String ALI = "alipay";
    public static final String BALANCE = "account";
    /**
     * These caller codes travel as "from". DETAIL equals the 0 that PayFragment uses when no code
     * is given.
     */
    public static final int DETAIL = 0;
    public static final int ORDER = 1;
    public static final int ORDER_DETAIL = 2;
    public static final int RECHARGE = 3;

    private String title;//预定、支付
    private int state;//成功 失败
    private String type;//支付类型

    public PayResultEvent(String title, int state, String type){
        this.title = title;
        this.state = state;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
