/*
 * Holds one row of the Promotions table: an int key, an int position and six strings, all reached
 * through getters and setters that do no checking.
 */
package com.valdador.datasource.dataproviders.local.room.data;

public class PromotionAnRoomData {
    /**
     * Starts at 0; the insert turns 0 into NULL so the key is left to the table, and a load sets
     * the stored key back here.
     */
    private int id;
    /**
     * Always written as a number, so a position that is never set is stored as 0.
     */
    private int position;
    private String promotionID;
    /**
     * The value loadAllPromotions compares against; a promotion saved with null here is never
     * returned by that load, whatever argument is passed.
     */
    private String gasStationID;
    private String promotionText;
    private String promotionImage;
    private String promotionCode;
    private String promotionTextExtra;

    public String getGasStationID() {
        return gasStationID;
    }

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public String getPromotionImage() {
        return promotionImage;
    }

    public String getPromotionText() {
        return promotionText;
    }

    public String getPromotionTextExtra() {
        return promotionTextExtra;
    }

    public void setGasStationID(String gasStationID) {
        this.gasStationID = gasStationID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public void setPromotionImage(String promotionImage) {
        this.promotionImage = promotionImage;
    }

    public void setPromotionText(String promotionText) {
        this.promotionText = promotionText;
    }

    public void setPromotionTextExtra(String promotionTextExtra) {
        this.promotionTextExtra = promotionTextExtra;
    }
}
