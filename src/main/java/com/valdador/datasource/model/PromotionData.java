package com.valdador.datasource.model;

import j.a.b.a.c.a.a;

/**
 * Appears in GasStationData and GetPromotionsResponse. Several annotation keys differ from the
 * field names: promotionCode is "code", promotionImage is "imageURL", promotionText is
 * "campaignDesc" and promotionTextExtra is "textExtra".
 */
public class PromotionData extends a {

    @i.d.e.x.c("gasStationID")
    private String gasStationID;
    @i.d.e.x.c("code")
    private String promotionCode;
    @i.d.e.x.c("promotionID")
    private String promotionID;
    /**
     * promotionImage holds the "imageURL" string, not image data.
     */
    @i.d.e.x.c("imageURL")
    private String promotionImage;
    @i.d.e.x.c("campaignDesc")
    private String promotionText;
    @i.d.e.x.c("textExtra")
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
