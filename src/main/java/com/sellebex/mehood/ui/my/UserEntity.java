/*
 * Holds one user's profile in two nested parts read through getters: account details in MemberBean
 * and card details in VipBean. Every nested type also implements Serializable. Only VipBean's
 * birth, email and idNo have setters, so those are the three values that can change on a loaded
 * object.
 */
package com.sellebex.mehood.ui.my;

import java.io.Serializable;

/**
 * 用户信息。member 是账号资料，vip 是会员卡资料。整个对象会放进 Bundle，所以内部类也要可序列化。
 */
public class UserEntity implements Serializable {
    /**
     * Stays null unless filled, because nothing in this class creates it. Callers must check it
     * before reading the account fields.
     */
    private MemberBean member;
    /**
     * Also null until filled. A user object can exist with member data and no card data.
     */
    private VipBean vip;

    public MemberBean getMember() {
        return member;
    }

    public VipBean getVip() {
        return vip;
    }

    /**
     * Account data for the user. sex and unionid are int codes, so callers compare numbers rather
     * than strings.
     */
    public static class MemberBean implements Serializable {
        private String name;
        private String tel;
        private String thumb;
        private String nickname;
        /**
         * 1 男，2 女，其他未知
         */
        private int sex;
        /**
         * 0 表示已绑定微信
         */
        private int unionid;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getThumb() {
            return thumb;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Per the field note, compare against 1 and 2. Every other value, 0 included, falls into
         * the unknown case.
         */
        public int getSex() {
            return sex;
        }

        /**
         * The field note defines only 0. Treat it as a flag to compare with 0, not as an
         * identifier to display.
         */
        public int getUnionid() {
            return unionid;
        }
    }

    /**
     * Card data for the member. point and balance are doubles so they can hold fractions. date and
     * picture are nested objects that stay null when absent.
     */
    public static class VipBean implements Serializable {
        private String name;
        private String no;
        private DateBean date;
        private double point;
        private double balance;
        private PictureBean picture;
        private String birth;
        private String email;
        private String idNo;

        public String getName() {
            return name;
        }

        public String getNo() {
            return no;
        }

        /**
         * Can be null, so check it before calling getEnd.
         */
        public DateBean getDate() {
            return date;
        }

        public double getPoint() {
            return point;
        }

        public double getBalance() {
            return balance;
        }

        public PictureBean getPicture() {
            return picture;
        }

        public String getBirth() {
            return birth;
        }

        /**
         * birth, email and idNo have the only setters in this class, so a profile edit can be
         * written back into this object in place.
         */
        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        /**
         * Keeps end as a plain string, with no parsing or validation here.
         */
        public static class DateBean implements Serializable {
            private String end;

            public String getEnd() {
                return end;
            }
        }

        /**
         * Wraps a single string, normal. Check the wrapper for null before reading it.
         */
        public static class PictureBean implements Serializable {
            private String normal;

            public String getNormal() {
                return normal;
            }
        }
    }
}
