package com.valdador.domain.entities;

import shared.data.domain.model.entity.base.BaseEntity;

/**
 * A network as the API lists it: id, name and logo name, without the user's settings that
 * GasNetworkAnDTO adds.
 */
public class NetworkDTO extends BaseEntity {

    private String networkId;
    private String name;
    private String logoName;

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoName() {
        return logoName;
    }

    public void setLogoName(String logoName) {
        this.logoName = logoName;
    }
}
