/*
 * Gson model holding the two fields of that reply, with setters so it can also be built in code.
 */
package com.valdador.datasource.model;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.response.base.BaseData;

/**
 * Reply of reportComment: a message and an error code.
 */
public class ReportCommentsData extends BaseData {

    @SerializedName("message")
    private String message;
    /**
     * Boxed Integer, so a reply without errorCode leaves it null rather than 0. Check for null
     * before unboxing.
     */
    @SerializedName("errorCode")
    private Integer errorCode;

    public String getMessage() {
        return this.message;
    }

    public Integer getErrorCode() {
        return this.errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
