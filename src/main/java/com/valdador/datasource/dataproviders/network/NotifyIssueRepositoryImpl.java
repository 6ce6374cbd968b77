/*
 * Submits an issue report to the API and returns the raw response body through a domain Callback.
 * The report carries a description, a reply email, the app version, the OS version and the device.
 * The constructor builds Retrofit with a fixed base URL and, unlike the sibling repositories, sets
 * up no cache. notifyIssue fills a NotifyIssueRequest, enqueues it and maps Retrofit's callbacks
 * onto onSuccess and onError.
 */
package com.valdador.datasource.dataproviders.network;

import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.dataproviders.network.requests.NotifyIssueRequest;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.NotifyIssueRepository;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NotifyIssueRepositoryImpl implements NotifyIssueRepository {
    Retrofit retrofit;

    /**
     * There is no Strategy parameter, so this repository has no cache to create, only the Retrofit
     * instance.
     */
    public NotifyIssueRepositoryImpl(Object... configurations) {
        NetModule module = new NetModule();
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient(),
                "https://api-three.example/"
        );
    }

    @Override
    public void notifyIssue(String description, String responseEmail, String appVersion, String osVersion, String device, Callback<ResponseBody> callbackDelegate) {
        // A null delegate means the report is never sent.
        if(callbackDelegate != null) {
            // Every argument is copied into the request as given; none is checked or trimmed here.
            NotifyIssueRequest request = new NotifyIssueRequest();
            request.setDescription(description);
            request.setResponseEmail(responseEmail);
            request.setAppVersion(appVersion);
            request.setOsVersion(osVersion);
            request.setDevice(device);
            retrofit.create(ValdadorAPI.class)
                    .notifyIssue(request)
                    .enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // The Throwable from a connection or request-building failure is
                            // forwarded unchanged.
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                // The ResponseBody from body() goes straight to onSuccess with no mapping step.
                                callbackDelegate.onSuccess(response.body());
                            } else {
                                // A failed response is still reported through onError. If errorBody().string()
                                // throws IOException, the message keeps its initial value.
                                String errorMessage = "";
                                try {
                                    errorMessage = response.errorBody().string();
                                } catch (IOException ignored) {
                                }
                                callbackDelegate.onError(new Throwable(errorMessage));
                            }
                        }
                    });
        }
    }
}
