/*
 * One promotion, decoded from a station's promotions list or from the campaigns list of
 * listPromotions.
 */
package com.valdador.datasource.model;

import shared.data.domain.model.response.base.BaseData;

public class PromotionData extends BaseData {

    /**
     * Station id string, the same key GasStationData uses. It is null when the reply omits it.
     */
    @com.google.gson.annotations.SerializedName("gasStationID")
    private String gasStationID;
    /**
     * The Java name promotionCode maps the JSON key code.
     */
    @com.google.gson.annotations.SerializedName("code")
    private String promotionCode;
    @com.google.gson.annotations.SerializedName("promotionID")
    private String promotionID;
    /**
     * The Java name promotionImage maps the key imageURL, and the value is kept as a string.
     */
    @com.google.gson.annotations.SerializedName("imageURL")
    private String promotionImage;
    /**
     * The Java name promotionText maps the key campaignDesc.
     */
    @com.google.gson.annotations.SerializedName("campaignDesc")
    private String promotionText;
    /**
     * The Java name promotionTextExtra maps the key textExtra. Renaming fields here never changes
     * the JSON, but editing an annotation does.
     */
    @com.google.gson.annotations.SerializedName("textExtra")
    private String promotionTextExtra;

    public String getGasStationID() {
        return this.gasStationID;
    }

    public String getPromotionCode() {
        return this.promotionCode;
    }

    public String getPromotionID() {
        return this.promotionID;
    }

    public String getPromotionImage() {
        return this.promotionImage;
    }

    public String getPromotionText() {
        return this.promotionText;
    }

    public String getPromotionTextExtra() {
        return this.promotionTextExtra;
    }

    public void setGasStationID(String gasStationID) {
        this.gasStationID = gasStationID;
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
