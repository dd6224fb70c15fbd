/*
 * Carries the full details of one hotel: name, pictures, summary, rating, comment count, phone,
 * favorite state, address and map coordinates. Apart from favorite, which has a setter, every
 * field is read-only once filled.
 */
package com.sellebex.mehood.ui.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店详情，随预定参数放进Bundle，所以连同内部类都要Serializable
 */
public class HotelDetailEntity implements Serializable {
    private int mid;
    private String name;
    private String picture;
    private List<String> pictures;
    private String summary;
    /**
     * Kept as a String here, while the hotel list item stores its rating as a double, so the two
     * cannot be compared without conversion.
     */
    private String star;
    private int comment;//评论数
    private String tel;
    private int favorite;//0 未收藏
    private AddressBean address;
    private CoordinateBean coordinate;

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getSummary() {
        return summary;
    }

    public String getStar() {
        return star;
    }

    public int getComment() {
        return comment;
    }

    public String getTel() {
        return tel;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * The only setter in this class, so favorite is the one field that can change after parsing.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public AddressBean getAddress() {
        return address;
    }

    public CoordinateBean getCoordinate() {
        return coordinate;
    }

    public static class AddressBean implements Serializable {
        private String information;

        public String getInformation() {
            return information;
        }
    }

    /**
     * Holds the position as separate latitude and longitude doubles, both 0 when the payload omits
     * them.
     */
    public static class CoordinateBean implements Serializable {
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
