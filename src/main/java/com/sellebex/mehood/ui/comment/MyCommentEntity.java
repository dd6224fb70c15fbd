/*
 * Holds one page of the user's comments as parsed from a response: a list of entries, each with a
 * star rating, text, picture strings, a time value and nested merchant and room summaries. Fields
 * have no setters and no initializers, so any field the payload lacks stays null, or zero for time
 * and star.
 */
package com.sellebex.mehood.ui.comment;

import java.util.List;

/**
 * 我的评论的一页记录
 */
public class MyCommentEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 时间戳，10 位为秒，13 位为毫秒
         */
        private long time;
        private MerchantBean merchant;
        private String content;
        private RoomBean room;
        private int star;
        /**
         * Each entry has its own picture list, separate from the room's single picture string.
         */
        private List<String> pictures;

        public long getTime() {
            return time;
        }

        public MerchantBean getMerchant() {
            return merchant;
        }

        public String getContent() {
            return content;
        }

        public RoomBean getRoom() {
            return room;
        }

        public int getStar() {
            return star;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public static class MerchantBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class RoomBean {
            private String title;
            private String picture;

            public String getTitle() {
                return title;
            }

            public String getPicture() {
                return picture;
            }
        }
    }
}
