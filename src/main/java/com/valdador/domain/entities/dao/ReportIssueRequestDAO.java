/*
 * Converts issue report requests between JSON and ReportIssueRequestDTO, covering a description
 * and a reply email. create reads the two keys into a new DTO and serialize writes the set fields
 * back under the same keys.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.ReportIssueRequestDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportIssueRequestDAO {
    private static ReportIssueRequestDAO instance = new ReportIssueRequestDAO();
    /**
     * The JSON key is description while the DTO property is issueDescription, so renaming either
     * side must keep this mapping.
     */
    private static final String CONSTANT_ISSUEDESCRIPTION = "description";
    private static final String CONSTANT_RESPONSEEMAIL = "responseEmail";

    private ReportIssueRequestDAO(){}

    public static ReportIssueRequestDAO getInstance() {
        return instance;
    }

    /**
     * Missing keys, JSON null and the text "null" all leave the matching field unset; other values
     * are stored as their printed text.
     */
    public ReportIssueRequestDTO create(JSONObject responseJSON) throws JSONException {
       ReportIssueRequestDTO reportIssueRequest = new ReportIssueRequestDTO();
       if (responseJSON.has(CONSTANT_ISSUEDESCRIPTION) && !responseJSON.get(CONSTANT_ISSUEDESCRIPTION).toString().equals("null")) {
           reportIssueRequest.setIssueDescription(responseJSON.get(CONSTANT_ISSUEDESCRIPTION).toString());
       }

       if (responseJSON.has(CONSTANT_RESPONSEEMAIL) && !responseJSON.get(CONSTANT_RESPONSEEMAIL).toString().equals("null")) {
           reportIssueRequest.setResponseEmail(responseJSON.get(CONSTANT_RESPONSEEMAIL).toString());
       }
       return reportIssueRequest;
    }

    /**
     * Null fields are omitted, so a request with no email produces only a description key.
     */
    public JSONObject serialize(ReportIssueRequestDTO reportIssueRequest) throws JSONException {
        JSONObject responseJSON = new JSONObject();
        if (reportIssueRequest.getIssueDescription() != null) {
            responseJSON.put(CONSTANT_ISSUEDESCRIPTION, reportIssueRequest.getIssueDescription() == null ? JSONObject.NULL : reportIssueRequest.getIssueDescription());
        }
        if (reportIssueRequest.getResponseEmail() != null) {
            responseJSON.put(CONSTANT_RESPONSEEMAIL, reportIssueRequest.getResponseEmail() == null ? JSONObject.NULL : reportIssueRequest.getResponseEmail());
        }
        return responseJSON;
    }

}
