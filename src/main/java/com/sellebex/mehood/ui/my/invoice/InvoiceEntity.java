/*
 * Holds one saved invoice title with its tax, bank and contact fields. The class is Serializable
 * and has only int and String fields. defaultX is the one value with a setter, so the default flag
 * can change on an object that is already loaded.
 */
package com.sellebex.mehood.ui.my.invoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发票信息。type 0 增值税发票，1 普通发票。
 */
public class InvoiceEntity implements Serializable {
    private int fpid;
    private int type;
    private String header;
    private String no;
    private String bank;
    private String card;
    private String tel;
    private String address;
    /**
     * 1 为默认发票。default 是 Java 关键字，所以字段另起名字。
     */
    @SerializedName("default")
    private int defaultX;

    public int getFpid() {
        return fpid;
    }

    public int getType() {
        return type;
    }

    public String getHeader() {
        return header;
    }

    public String getNo() {
        return no;
    }

    public String getBank() {
        return bank;
    }

    public String getCard() {
        return card;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public int getDefaultX() {
        return defaultX;
    }

    /**
     * The only setter in this class, so the default flag is the one field that can be changed
     * locally.
     */
    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }
}
