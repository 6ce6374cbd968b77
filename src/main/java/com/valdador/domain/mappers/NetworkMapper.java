/*
 * Copies NetworkDTO to and from NetworkData by hand, moving networkId, name and logoName. It still
 * passes both class objects to BaseMapper but does not use BaseMapper's single conversions.
 */
package com.valdador.domain.mappers;

import com.valdador.datasource.model.NetworkData;
import com.valdador.domain.entities.NetworkDTO;

import shared.data.domain.model.mapper.base.BaseMapper;

import java.util.ArrayList;
import java.util.List;

public class NetworkMapper extends BaseMapper<NetworkDTO, NetworkData> {

    public NetworkMapper() {
        super(NetworkDTO.class, NetworkData.class);
    }

    /**
     * A null entity throws NullPointerException. Each call returns a new NetworkData.
     */
    public NetworkData fromEntity(NetworkDTO entity) {
        NetworkData data = new NetworkData();
        data.setNetworkId(entity.getNetworkId());
        data.setName(entity.getName());
        data.setLogoName(entity.getLogoName());
        return data;
    }

    public NetworkDTO toEntity(NetworkData data) {
        NetworkDTO entity = new NetworkDTO();
        entity.setNetworkId(data.getNetworkId());
        entity.setName(data.getName());
        entity.setLogoName(data.getLogoName());
        return entity;
    }

    public List<NetworkData> fromEntity(List<NetworkDTO> entities) {
        List<NetworkData> data = new ArrayList<>();
        for (NetworkDTO e : entities) {
            data.add(fromEntity(e));
        }
        return data;
    }

    /**
     * A null input list returns null rather than throwing, as GasStationMapper does. The list
     * fromEntity above has no such check and throws on null.
     */
    public List<NetworkDTO> toEntity(List<NetworkData> datas) {
        if (datas != null) {
            List<NetworkDTO> entities = new ArrayList<>();
            for (NetworkData e : datas) {
                entities.add(toEntity(e));
            }
            return entities;
        } else {
            return null;
        }
    }
}
