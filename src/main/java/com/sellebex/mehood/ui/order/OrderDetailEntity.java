/*
 * Maps the full detail of one order: when it was placed, the room, the store and its location, the
 * guest, booking details, payment, status and the price of each night. StatusBean and DateBean
 * come from OrderEntity, and payment choices reuse PayTypeEntity, so changes to those classes also
 * change how this one is read. Every field has a getter and none has a setter, so nothing here can
 * be changed through the class's own methods.
 */
package com.sellebex.mehood.ui.order;

import com.sellebex.mehood.ui.pay.PayTypeEntity;

import java.util.List;

/**
 * 订单详情（order.php action=information）。
 */
public class OrderDetailEntity {
    private int did;
    // 下单时间，单位秒
    private long time;
    private RoomBean room;
    private MerchantBean merchant;
    private UserBean user;
    private InformationBean information;
    private PayBean pay;
    /**
     * Shares its type with OrderEntity, so the list and the detail view read status the same way.
     */
    private OrderEntity.StatusBean status;
    private List<PricesBean> prices;
    // 已安排的房号，可能为空
    private List<String> arrangement;

    public int getDid() {
        return did;
    }

    /**
     * The value is in seconds, so multiply by 1000 before building a java.util.Date; for example,
     * 1 becomes 1000 ms.
     */
    public long getTime() {
        return time;
    }

    public RoomBean getRoom() {
        return room;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public UserBean getUser() {
        return user;
    }

    public InformationBean getInformation() {
        return information;
    }

    public PayBean getPay() {
        return pay;
    }

    public OrderEntity.StatusBean getStatus() {
        return status;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    /**
     * Check for null and for an empty list before joining the room numbers for display.
     */
    public List<String> getArrangement() {
        return arrangement;
    }

    /**
     * Room shown on the order. picture and name are strings, and kid is an int.
     */
    public static class RoomBean {
        private String picture;
        private String name;
        private int kid;

        public String getPicture() {
            return picture;
        }

        public String getName() {
            return name;
        }

        public int getKid() {
            return kid;
        }
    }

    public static class MerchantBean {
        private String name;
        private String address;
        private String remark;
        private String tel;
        private int mid;
        /**
         * Null when the store has no location. Check it before reading lat or lng.
         */
        private CoordinateBean coordinate;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        public String getTel() {
            return tel;
        }

        public int getMid() {
            return mid;
        }

        public CoordinateBean getCoordinate() {
            return coordinate;
        }

        /**
         * lat and lng are plain doubles with no range check here.
         */
        public static class CoordinateBean {
            private double lat;
            private double lng;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }
        }
    }

    public static class UserBean {
        private String name;
        private String tel;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }

    public static class InformationBean {
        private int number;
        /**
         * Shares OrderEntity's date type, so both classes read the booking dates the same way.
         */
        private OrderEntity.DateBean date;
        private String remark;
        private CouponBean coupon;
        private double price;

        public int getNumber() {
            return number;
        }

        public OrderEntity.DateBean getDate() {
            return date;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * By the class note, a missing coupon shows as price 0. The object itself can still be
         * null if absent, so check it first.
         */
        public CouponBean getCoupon() {
            return coupon;
        }

        public double getPrice() {
            return price;
        }

        // 没用优惠券时 price 为 0
        public static class CouponBean {
            private double price;

            public double getPrice() {
                return price;
            }
        }
    }

    /**
     * type 为 0 表示到店支付；org、no 是支付机构和支付单号；merchant 是可选的支付方式。
     */
    public static class PayBean {
        private int type;
        private String org;
        private String no;
        private String key;
        /**
         * Payment choices reuse PayTypeEntity from the pay package, so both places read an option
         * the same way.
         */
        private List<PayTypeEntity> merchant;

        public int getType() {
            return type;
        }

        public String getOrg() {
            return org;
        }

        public String getNo() {
            return no;
        }

        public String getKey() {
            return key;
        }

        public List<PayTypeEntity> getMerchant() {
            return merchant;
        }
    }

    /**
     * 每晚的价格，date 为 yyyy-MM-dd。
     */
    public static class PricesBean {
        /**
         * Kept as text. In yyyy-MM-dd form, a plain string comparison orders the dates correctly.
         */
        private String date;
        private double price;

        public String getDate() {
            return date;
        }

        /**
         * The price for that one night. The nightly list is kept separately from
         * information.price, and the class does no arithmetic between them.
         */
        public double getPrice() {
            return price;
        }
    }
}
