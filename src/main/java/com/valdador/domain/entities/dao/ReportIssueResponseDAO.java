/*
 * Maps issue report responses, a message and a numeric error code, between JSON and
 * ReportIssueResponseDTO. create accepts the code as text or as a number, while serialize writes
 * whichever fields are set.
 */
package com.valdador.domain.entities.dao;

import com.valdador.domain.entities.ReportIssueResponseDTO;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportIssueResponseDAO {
    private static ReportIssueResponseDAO instance = new ReportIssueResponseDAO();
    private static final String CONSTANT_MESSAGE = "message";
    private static final String CONSTANT_ERRORCODE = "errorCode";

    private ReportIssueResponseDAO(){}

    public static ReportIssueResponseDAO getInstance() {
        return instance;
    }

    public ReportIssueResponseDTO create(JSONObject responseJSON) throws JSONException {
       ReportIssueResponseDTO reportIssueResponse = new ReportIssueResponseDTO();
       if (responseJSON.has(CONSTANT_MESSAGE) && !responseJSON.get(CONSTANT_MESSAGE).toString().equals("null")) {
           reportIssueResponse.setMessage(responseJSON.get(CONSTANT_MESSAGE).toString());
       }

       if (responseJSON.has(CONSTANT_ERRORCODE) && !responseJSON.get(CONSTANT_ERRORCODE).toString().equals("null")) {
          // the error code may arrive either as a string or as a number
          if (responseJSON.get(CONSTANT_ERRORCODE).getClass() == String.class) {
              // A string code is parsed, so "12" gives 12; non-numeric text such as "E1" throws
              // NumberFormatException.
              reportIssueResponse.setErrorCode(Integer.parseInt((String) responseJSON.get(CONSTANT_ERRORCODE)));
          } else {
              // Any non-string value must already be an Integer; any other number type makes this
              // cast throw ClassCastException.
              reportIssueResponse.setErrorCode((Integer) responseJSON.get(CONSTANT_ERRORCODE));
          }
       }
       return reportIssueResponse;
    }

    /**
     * Whenever set, the error code is written as the Integer itself, so it serializes as a JSON
     * number even if it arrived as text.
     */
    public JSONObject serialize(ReportIssueResponseDTO reportIssueResponse) throws JSONException {
        JSONObject responseJSON = new JSONObject();
        if (reportIssueResponse.getMessage() != null) {
            responseJSON.put(CONSTANT_MESSAGE, reportIssueResponse.getMessage() == null ? JSONObject.NULL : reportIssueResponse.getMessage());
        }
        if (reportIssueResponse.getErrorCode() != null) {
            responseJSON.put(CONSTANT_ERRORCODE, reportIssueResponse.getErrorCode() == null ? JSONObject.NULL : reportIssueResponse.getErrorCode());
        }
        return responseJSON;
    }

}
