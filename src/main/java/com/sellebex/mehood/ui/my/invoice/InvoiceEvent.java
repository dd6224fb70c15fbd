/*
 * Message posted on EventBus about an invoice. type holds one of the three codes below, and entity
 * is set only by the two-argument constructor or setEntity. The form posts ADD or UPDATE with no
 * entity.
 */
package com.sellebex.mehood.ui.my.invoice;

public class InvoiceEvent {
    public static final int ADD = 16;
    public static final int UPDATE = 32;
    public static final int CHOSE = 48;
    private int type;
    private InvoiceEntity entity;

    public InvoiceEvent(int type){
        this.type = type;
    }

    public InvoiceEvent(int type, InvoiceEntity entity){
        this.type = type;
        this.entity = entity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InvoiceEntity getEntity() {
        return entity;
    }

    public void setEntity(InvoiceEntity entity) {
        this.entity = entity;
    }
}
