package com.valdador.domain.repository;

import com.valdador.domain.callback.Callback;

import okhttp3.ResponseBody;

public interface NotifyIssueRepository extends Repository {

    /**
     * The callback receives a ResponseBody value as is, with no mapping into a domain type.
     */
    void notifyIssue(String description, String responseEmail, String appVersion, String osVersion, String device, Callback<ResponseBody> callback);

}
