/*
 * Maps the membership page data. level gives one card per level, benefit gives the rows of a
 * benefit table, and user gives the current level. Each benefit row holds one VipBean per level,
 * tied to a card by matching code to key. type decides whether content is shown as text or as a
 * has-or-dash mark.
 */
package com.sellebex.mehood.ui.my.vip;

import java.util.List;

/**
 * 会员权益：等级卡片、权益表和当前用户的等级
 */
public class VipEntity {
    /**
     * Card order follows the list order. Nothing here sorts it.
     */
    private List<LevelBeanX> level;
    private List<BenefitBean> benefit;
    private UserBean user;

    public List<LevelBeanX> getLevel() {
        return level;
    }

    public List<BenefitBean> getBenefit() {
        return benefit;
    }

    public UserBean getUser() {
        return user;
    }

    public static class LevelBeanX {
        private String key;
        private String name;
        private String picture;
        /**
         * 0 时卡片显示升级
         */
        private int upgrade;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public int getUpgrade() {
            return upgrade;
        }
    }

    public static class BenefitBean {
        private String name;
        /**
         * "text" 显示内容，"bool" 显示有或 -
         */
        private String type;
        /**
         * Entries tie to level cards by code, so a reader matches on code rather than on list
         * position.
         */
        private List<VipBean> vip;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<VipBean> getVip() {
            return vip;
        }

        /**
         * code 对应等级的 key
         */
        public static class VipBean {
            private String code;
            private String content;

            public String getCode() {
                return code;
            }

            public String getContent() {
                return content;
            }
        }
    }

    public static class UserBean {
        private String lv;

        public String getLv() {
            return lv;
        }
    }
}
