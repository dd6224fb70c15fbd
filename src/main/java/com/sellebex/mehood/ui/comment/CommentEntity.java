/*
 * Gson bean for one page of hotel reviews, read row by row through DataBean; a reply without a
 * data array leaves getData null.
 */
package com.sellebex.mehood.ui.comment;

import java.util.List;

/**
 * 酒店评论的一页记录
 */
public class CommentEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 评论人昵称和头像
         */
        private String name;
        private String thumb;
        /**
         * 时间戳，10 位为秒，13 位为毫秒
         */
        private long time;
        /**
         * Whole stars, which CommentAdapter clamps to 0–5 before display.
         */
        private int star;
        private String content;
        /**
         * Addresses shown in the row's picture strip and handed to the picture viewer.
         */
        private List<String> pictures;

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public long getTime() {
            return time;
        }

        public int getStar() {
            return star;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPictures() {
            return pictures;
        }
    }
}
