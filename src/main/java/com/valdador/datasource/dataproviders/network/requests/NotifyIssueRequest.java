/*
 * JSON body for notifyIssue, carrying a free-text description, a reply address and client details.
 * Gson writes each field under its annotated key and omits fields that were never set.
 */
package com.valdador.datasource.dataproviders.network.requests;

import com.google.gson.annotations.SerializedName;

public class NotifyIssueRequest {

    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("description")
    private String description;
    /**
     * The Java name device differs from its JSON key terminal, and getDevice and setDevice read
     * and write that key.
     */
    @SerializedName("terminal")
    private String device;
    @SerializedName("osVersion")
    private String osVersion;
    /**
     * Same JSON key as the responseEmail form field that reportComment sends.
     */
    @SerializedName("responseEmail")
    private String responseEmail;

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDevice() {
        return this.device;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getResponseEmail() {
        return this.responseEmail;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setResponseEmail(String responseEmail) {
        this.responseEmail = responseEmail;
    }
}
