/*
 * Describes a hotel's room types and the filters for them. Each RoomsBean carries server data plus
 * local fields for bookable price plans, lowest price and expanded state, filled through their
 * setters. PricesBean nests the plans as one RAC plan, VIP plans split by pay or nopay and then by
 * breakfast none, one or two, and an OTHER list. PriceBean records its source in type and
 * breakfast once these are set locally. ConditionBean entries filter rooms by comparing one
 * attribute string.
 */
package com.sellebex.mehood.ui.room;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店房型列表（merchant.php action=rooms）。整个对象连同房型、价格一起放进 Bundle 传给预订页，
 * 所以每一层都要 Serializable。
 */
public class RoomEntity implements Serializable {
    /**
     * Filters offered for this hotel; each one names an AttributesBean field in its key.
     */
    private List<ConditionBean> condition;
    private List<RoomsBean> rooms;
    /**
     * User-level data; here it carries only the latest check-out time.
     */
    private UserBean user;

    public List<ConditionBean> getCondition() {
        return condition;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean implements Serializable {
        // 最晚离店时间
        private String leave;

        public String getLeave() {
            return leave;
        }
    }

    /**
     * 筛选条件：key 是 attributes 的字段名，value 是要相等的值。chose 只在本地使用。
     */
    public static class ConditionBean implements Serializable {
        private String name;
        private String key;
        private String value;
        /**
         * Not part of the response and false by default; because it is an ordinary field, it also
         * travels in the Bundle with the rest.
         */
        private boolean chose;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isChose() {
            return chose;
        }

        public void setChose(boolean chose) {
            this.chose = chose;
        }
    }

    public static class RoomsBean implements Serializable {
        private int kid;
        private String name;
        private String picture;
        private String summary;
        private List<String> pictures;
        private int stock;
        private AttributesBean attributes;
        private List<ServiceBean> services;
        private PricesBean prices;
        // 以下为本地字段：可订价格列表、最低价、是否展开
        private List<PriceBean> priceList;
        /**
         * Stays 0 until setMinPrice is called, so a 0 here may simply mean the value was never
         * set.
         */
        private double minPrice;
        /**
         * false by default, so every room starts with open false.
         */
        private boolean open;

        public int getKid() {
            return kid;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getSummary() {
            return summary;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public int getStock() {
            return stock;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public List<ServiceBean> getServices() {
            return services;
        }

        public PricesBean getPrices() {
            return prices;
        }

        public List<PriceBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceBean> priceList) {
            this.priceList = priceList;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        /**
         * 房间属性，全部是字符串，筛选时用 equals 比较。
         */
        public static class AttributesBean implements Serializable {
            /**
             * Keep these names equal to the keys that ConditionBean.key can hold, since filters
             * name them by key.
             */
            private String floor;
            private String internet;
            private String area;
            private String window;
            private String bed_add;
            private String smoke;
            private String bed_type;

            public String getFloor() {
                return floor;
            }

            public String getInternet() {
                return internet;
            }

            public String getArea() {
                return area;
            }

            public String getWindow() {
                return window;
            }

            public String getBed_add() {
                return bed_add;
            }

            public String getSmoke() {
                return smoke;
            }

            public String getBed_type() {
                return bed_type;
            }
        }

        /**
         * 设施服务分组，children 是该组下的各项名称。
         */
        public static class ServiceBean implements Serializable {
            private String name;
            /**
             * One plain string per item, shown by RoomDetailAdapterIn.
             */
            private List<String> children;

            public String getName() {
                return name;
            }

            public List<String> getChildren() {
                return children;
            }
        }

        /**
         * 门市价、会员价（预付/到付，各分无早/单早/双早）和其他价格。每一层都必须有。
         */
        public static class PricesBean implements Serializable {
            private PriceBean RAC;
            private VIPBean VIP;
            /**
             * Holds any number of plans; per the note on PriceBean, only these carry a key.
             */
            private List<PriceBean> OTHER;

            public PriceBean getRAC() {
                return RAC;
            }

            public VIPBean getVIP() {
                return VIP;
            }

            public List<PriceBean> getOTHER() {
                return OTHER;
            }

            /**
             * Two BreakfastBean sets, pay and nopay, each with none, one and two plans, give up to
             * six VIP plans.
             */
            public static class VIPBean implements Serializable {
                private BreakfastBean pay;
                private BreakfastBean nopay;

                public BreakfastBean getPay() {
                    return pay;
                }

                public BreakfastBean getNopay() {
                    return nopay;
                }
            }

            public static class BreakfastBean implements Serializable {
                private PriceBean none;
                private PriceBean one;
                private PriceBean two;

                public PriceBean getNone() {
                    return none;
                }

                public PriceBean getOne() {
                    return one;
                }

                public PriceBean getTwo() {
                    return two;
                }
            }
        }

        /**
         * 一个价格方案。type 和 breakfast 由本地按来源填写；key 只有 OTHER 价格才有。
         */
        public static class PriceBean implements Serializable {
            private String name;
            private double price;
            private String key;
            private List<String> tag;
            /**
             * Inside PriceBean this name resolves to the nested PriceBean.ConditionBean below, not
             * to RoomEntity.ConditionBean; code outside must qualify the name to tell the two
             * apart.
             */
            private ConditionBean condition;
            /**
             * Both type and breakfast stay null until their setters run.
             */
            private String type;
            private String breakfast;

            public String getName() {
                return name;
            }

            public double getPrice() {
                return price;
            }

            public String getKey() {
                return key;
            }

            public List<String> getTag() {
                return tag;
            }

            public ConditionBean getCondition() {
                return condition;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBreakfast() {
                return breakfast;
            }

            public void setBreakfast(String breakfast) {
                this.breakfast = breakfast;
            }

            /**
             * 价格有效期，日期格式 yyyy-MM-dd，可以为空。
             */
            public static class ConditionBean implements Serializable {
                private DateBean date;

                public DateBean getDate() {
                    return date;
                }

                public static class DateBean implements Serializable {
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
        }
    }
}
