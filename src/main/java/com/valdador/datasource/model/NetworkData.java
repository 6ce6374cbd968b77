/*
 * Gson model of a single network with its id, display name and logo name, read from JSON keys.
 * Setters let the same object also be filled in code.
 */
package com.valdador.datasource.model;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.response.base.BaseData;

/**
 * One known network from /v2/networks/known, under the same keys GasNetworkAnDAO stores.
 */
public class NetworkData extends BaseData {

    /**
     * The JSON key spells "ID" in capitals while the field is networkId. Changing the annotation's
     * text would leave this field null after parsing.
     */
    @SerializedName("networkID")
    private String networkId;
    @SerializedName("name")
    private String name;
    @SerializedName("logoName")
    private String logoName;

    public String getNetworkId() {
        return this.networkId;
    }

    public String getName() {
        return this.name;
    }

    public String getLogoName() {
        return this.logoName;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }
}
