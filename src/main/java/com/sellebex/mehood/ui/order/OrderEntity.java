/*
 * Holds one page of the order list as parsed from the server's reply. Each OrderBean nests the
 * merchant, room, stay details, status and payment options of a single order. StatusBean and
 * DateBean sit at the top level so other structures can use them too. There are only getters, so
 * callers can read an order but not change it.
 */
package com.sellebex.mehood.ui.order;

import com.sellebex.mehood.ui.pay.PayTypeEntity;

import java.util.List;

/**
 * 订单列表（order.php action=list）的一页。
 */
public class OrderEntity {
    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }

    /**
     * One order row; merchant, room, information and pay are each a nested object of the order.
     */
    public static class OrderBean {
        private int did;
        private double price;
        private MerchantBean merchant;
        /**
         * Its id decides which state the order is in, using the codes described on StatusBean.
         */
        private StatusBean status;
        private RoomBean room;
        private InformationBean information;
        private PayBean pay;

        public int getDid() {
            return did;
        }

        public double getPrice() {
            return price;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public StatusBean getStatus() {
            return status;
        }

        public RoomBean getRoom() {
            return room;
        }

        public InformationBean getInformation() {
            return information;
        }

        public PayBean getPay() {
            return pay;
        }

        public static class MerchantBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class RoomBean {
            private String picture;
            private String name;

            public String getPicture() {
                return picture;
            }

            public String getName() {
                return name;
            }
        }

        public static class InformationBean {
            private int number;
            /**
             * Check-in and check-out dates, kept as the server's strings.
             */
            private DateBean date;

            public int getNumber() {
                return number;
            }

            public DateBean getDate() {
                return date;
            }
        }

        /**
         * key 不为空时直接用该方式支付，否则到支付页从 merchants 里选。
         */
        public static class PayBean {
            private String key;
            private List<PayTypeEntity> merchants;

            public String getKey() {
                return key;
            }

            public List<PayTypeEntity> getMerchants() {
                return merchants;
            }
        }
    }

    /**
     * 订单状态：1 待付款，3 待入住，4 已完成（comment 为 0 表示未评价），其他如已取消。
     * 订单详情也用这个结构。
     */
    public static class StatusBean {
        private int id;
        private String name;
        private int comment;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getComment() {
            return comment;
        }
    }

    /**
     * 入住、离店日期。
     */
    public static class DateBean {
        /**
         * Both dates stay raw strings; any parsing or formatting is left to the caller.
         */
        private String start;
        private String end;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }
    }
}
