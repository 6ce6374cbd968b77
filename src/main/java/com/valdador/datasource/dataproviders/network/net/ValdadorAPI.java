package com.valdador.datasource.dataproviders.network.net;

import com.valdador.datasource.dataproviders.network.requests.GasStationsInRouteRequest;
import com.valdador.datasource.dataproviders.network.requests.NearGasStationsDataRequest;
import com.valdador.datasource.dataproviders.network.requests.NotifyIssueRequest;
import com.valdador.datasource.dataproviders.network.responses.GetPromotionsResponse;
import com.valdador.datasource.dataproviders.network.responses.NearGasStationsDataResponse;
import com.valdador.datasource.model.GasStationHistoryData;
import com.valdador.datasource.model.GasStationsInRouteData;
import com.valdador.datasource.model.NetworkData;
import com.valdador.datasource.model.ReportCommentsData;

import java.util.List;

import n.g0;

import q.b;
import q.y.a;
import q.y.c;
import q.y.e;
import q.y.f;
import q.y.o_2;
import q.y.s;

/**
 * Every path is under /v2 except listPromotions, which uses /api/campaigns. reportComment and
 * notifyIssue both send description and responseEmail keys: the first takes them as two string
 * arguments, the second inside NotifyIssueRequest.
 */
public interface ValdadorAPI {

    // Gas Stations
    @o_2("/v2/stations/getNearGasStations")
    b<NearGasStationsDataResponse> getNearGasStations(@a NearGasStationsDataRequest nearGasStationsDataRequest);

    /**
     * Returns GasStationsInRouteData directly, while getNearGasStations returns a response
     * wrapper.
     */
    @o_2("/v2/stations/getGasStationsInRoute")
    b<GasStationsInRouteData> getGasStationsInRoute(@a GasStationsInRouteRequest gasStationsInRouteRequest);

    @f("/v2/stations/getGasStationHistory/{gasStationId}")
    b<GasStationHistoryData> getGasStationHistory(@s("gasStationId") String gasStationId);

    /**
     * Same path with a fuelType segment added: ids "123" and "x" give
     * /v2/stations/getGasStationHistory/123/x.
     */
    @f("/v2/stations/getGasStationHistory/{gasStationId}/{fuelType}")
    b<GasStationHistoryData> getGasStationHistoryByFuelType(@s("gasStationId") String gasStationId, @s("fuelType") String fuelType);


    // Report Issues
    @o_2("/v2/status/notifyIssue")
    b<g0> notifyIssue(@a NotifyIssueRequest notifyIssueRequest);


    // Networks
    @f("/v2/networks/known")
    b<List<NetworkData>> listNetworks();


    // Promotions
    @f("/api/campaigns")
    b<GetPromotionsResponse> listPromotions();


    // Comments and Reports
    @o_2("/v2/rest/issue/add")
    @e
    b<ReportCommentsData> reportComment(@c("description") String description, @c("responseEmail") String email);

}
