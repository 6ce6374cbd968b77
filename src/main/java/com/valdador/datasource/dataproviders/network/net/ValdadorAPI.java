/*
 * Declares the backend endpoints as a Retrofit interface. Each method returns a Call that has not
 * yet run; the caller runs it with execute or enqueue. Request and response bodies go through the
 * Gson converter that NetModule installs. Every path starts with '/', so Retrofit resolves it
 * against the host root, and any path inside the base URL is dropped.
 */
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ValdadorAPI {

    // Gas Stations
    @POST("/v2/stations/getNearGasStations")
    Call<NearGasStationsDataResponse> getNearGasStations(@Body NearGasStationsDataRequest nearGasStationsDataRequest);

    @POST("/v2/stations/getGasStationsInRoute")
    Call<GasStationsInRouteData> getGasStationsInRoute(@Body GasStationsInRouteRequest gasStationsInRouteRequest);

    /**
     * The id is placed into the URL path as a segment, and Retrofit URL-encodes it.
     */
    @GET("/v2/stations/getGasStationHistory/{gasStationId}")
    Call<GasStationHistoryData> getGasStationHistory(@Path("gasStationId") String gasStationId);

    /**
     * Decodes into the same GasStationHistoryData shape as the call above, with fuelType added as
     * a second path segment.
     */
    @GET("/v2/stations/getGasStationHistory/{gasStationId}/{fuelType}")
    Call<GasStationHistoryData> getGasStationHistoryByFuelType(@Path("gasStationId") String gasStationId, @Path("fuelType") String fuelType);


    // Report Issues
    @POST("/v2/status/notifyIssue")
    Call<ResponseBody> notifyIssue(@Body NotifyIssueRequest notifyIssueRequest);


    // Networks
    @GET("/v2/networks/known")
    Call<List<NetworkData>> listNetworks();


    // Promotions
    @GET("/api/campaigns")
    Call<GetPromotionsResponse> listPromotions();


    // Comments and Reports
    @POST("/v2/rest/issue/add")
    @FormUrlEncoded
    Call<ReportCommentsData> reportComment(@Field("description") String description, @Field("responseEmail") String email);

}
