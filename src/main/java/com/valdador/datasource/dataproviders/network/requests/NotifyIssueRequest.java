package com.valdador.datasource.dataproviders.network.requests;

import i.d.e.x.c;

/**
 * Body for notifyIssue. Every field is a String and stays null until set.
 */
public class NotifyIssueRequest {

    @c("appVersion")
    private String appVersion;
    @c("description")
    private String description;
    /**
     * The field is named device but its annotation key is "terminal". Renaming the field does not
     * change that key.
     */
    @c("terminal")
    private String device;
    @c("osVersion")
    private String osVersion;
    @c("responseEmail")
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
