package com.valdador.datasource.dataproviders.network;

import com.valdador.datasource.dataproviders.network.net.ValdadorAPI;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.datasource.dataproviders.network.requests.NotifyIssueRequest;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.NotifyIssueRepository;

import java.io.IOException;

import n.g0;

import q.b;
import q.d;
import q.r;
import q.s;

/**
 * Sends a user issue report. It takes no Strategy and keeps no cache, unlike the other
 * repositories in this package.
 */
public class NotifyIssueRepositoryImpl implements NotifyIssueRepository {
    s retrofit;

    public NotifyIssueRepositoryImpl(Object... configurations) {
        NetModule module = new NetModule();
        // Reports go to their own base URL, passed explicitly rather than left to the two-argument
        // overload.
        this.retrofit = module.provideRetrofit(
                module.provideGson(),
                module.provideOkHttpClient(),
                "https://api-three.example/"
        );
    }

    @Override
    public void notifyIssue(String description, String responseEmail, String appVersion, String osVersion, String device, Callback<g0> callbackDelegate) {
        if(callbackDelegate != null) {
            // All five fields are copied into the request as given. None is checked for null or
            // empty.
            NotifyIssueRequest request = new NotifyIssueRequest();
            request.setDescription(description);
            request.setResponseEmail(responseEmail);
            request.setAppVersion(appVersion);
            request.setOsVersion(osVersion);
            request.setDevice(device);
            retrofit.b(ValdadorAPI.class)
                    .notifyIssue(request)
                    .V(new d<g0>() {
                        @Override
                        public void onFailure(b<g0> call, Throwable t) {
                            callbackDelegate.onError(t);
                        }

                        @Override
                        public void onResponse(b<g0> call, r<g0> response) {
                            if (response.e()) {
                                // The g0 from a() goes straight to onSuccess with no mapping step.
                                callbackDelegate.onSuccess(response.a());
                            } else {
                                // A failed response is still reported through onError. If d().y()
                                // throws IOException, the message keeps its initial value.
                                String errorMessage = "";
                                try {
                                    errorMessage = response.d().y();
                                } catch (IOException ignored) {
                                }
                                callbackDelegate.onError(new Throwable(errorMessage));
                            }
                        }
                    });
        }
    }
}
