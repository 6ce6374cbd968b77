package com.valdador.domain.repository;

import com.valdador.domain.callback.Callback;

import n.g0;

public interface NotifyIssueRepository extends Repository {

    /**
     * The callback receives a g0 value as is, with no mapping into a domain type.
     */
    void notifyIssue(String gasStationID, String problemID, String comment, String userNickName, String operativeSystem, Callback<g0> callback);

}
