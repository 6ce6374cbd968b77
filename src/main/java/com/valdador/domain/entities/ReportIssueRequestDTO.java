/*
 * Carries a report-issue request whose fields live entirely in its base type. It adds equality and
 * hashing based on the JSON text from ReportIssueRequestDAO, and a CREATOR that rebuilds instances
 * through the base type's Parcel constructor.
 */
package com.valdador.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.ReportIssueRequestDAO;

import org.json.JSONObject;

public final class ReportIssueRequestDTO extends ValdadorDTOBundle.BaseReportIssueRequestDTO {

    public ReportIssueRequestDTO() {
        super();
    }

    @Override
    public boolean equals(Object object) {
        // Two distinct objects compare by their serialized JSON strings. Null or another type
        // falls through to the identity check and yields false. A serialization error is printed
        // and treated as not equal.
        if (this != object && (object instanceof ReportIssueRequestDTO)) {
            try {
                JSONObject objectSelf = ReportIssueRequestDAO.getInstance().serialize(this);
                JSONObject objectParam = ReportIssueRequestDAO.getInstance().serialize((ReportIssueRequestDTO)object);
                return objectSelf.toString().equals(objectParam.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        } else {
            return this == object;
        }
    }

    @Override
    public int hashCode() {
        try {
            // Uses the same JSON text as equals so that equal objects hash alike. On an exception,
            // the exception object's hash is returned.
            JSONObject objectSelf = ReportIssueRequestDAO.getInstance().serialize(this);
            return objectSelf.toString().hashCode();
        } catch (Exception exception) {
            exception.printStackTrace();
            return exception.hashCode();
        }
    }

    public static final Parcelable.Creator<ReportIssueRequestDTO> CREATOR = new Parcelable.Creator<ReportIssueRequestDTO>() {
        public ReportIssueRequestDTO createFromParcel(Parcel in) {
            return new ReportIssueRequestDTO(in);
        }

        public ReportIssueRequestDTO[] newArray(int size) {
            return new ReportIssueRequestDTO[size];
        }
    };

    /**
     * All reading order is defined by the base type's Parcel constructor, since this class adds no
     * fields of its own.
     */
    public ReportIssueRequestDTO(Parcel in) {
        super(in);
    }
}
