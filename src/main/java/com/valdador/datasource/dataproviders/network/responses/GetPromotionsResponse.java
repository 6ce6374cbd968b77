/*
 * Wrapper decoded from the listPromotions reply: a campaigns list of PromotionData plus a status
 * string, both null when the reply omits their keys.
 */
package com.valdador.datasource.dataproviders.network.responses;

import com.valdador.datasource.model.PromotionData;

import java.util.List;

public class GetPromotionsResponse {

    /**
     * Elements decode with PromotionData's mapping, so campaignDesc, imageURL and the other keys
     * land in its renamed fields.
     */
    @com.google.gson.annotations.SerializedName("campaigns")
    private List<PromotionData> campaigns;
    @com.google.gson.annotations.SerializedName("status")
    private String status;

    public List<PromotionData> getCampaigns() {
        return this.campaigns;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCampaigns(List<PromotionData> campaigns) {
        this.campaigns = campaigns;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
