/*
 * Carries a report-issue response whose fields all come from its base type. It adds value equality
 * and hashing over the JSON text from ReportIssueResponseDAO, and a CREATOR that restores
 * instances from a Parcel through the base constructor.
 */
package com.valdador.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.ReportIssueResponseDAO;

import org.json.JSONObject;

public final class ReportIssueResponseDTO extends ValdadorDTOBundle.BaseReportIssueResponseDTO {

    public ReportIssueResponseDTO() {
        super();
    }

    @Override
    public boolean equals(Object object) {
        // Different instances are equal when their serialized text is identical. A null or foreign
        // argument goes to the else branch and gives false, and a thrown exception is printed and
        // also gives false.
        if (this != object && (object instanceof ReportIssueResponseDTO)) {
            try {
                JSONObject objectSelf = ReportIssueResponseDAO.getInstance().serialize(this);
                JSONObject objectParam = ReportIssueResponseDAO.getInstance().serialize((ReportIssueResponseDTO)object);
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
            // Derived from the same serialized string as equals. If serialization fails, the hash
            // of the caught exception is returned.
            JSONObject objectSelf = ReportIssueResponseDAO.getInstance().serialize(this);
            return objectSelf.toString().hashCode();
        } catch (Exception exception) {
            exception.printStackTrace();
            return exception.hashCode();
        }
    }

    public static final Parcelable.Creator<ReportIssueResponseDTO> CREATOR = new Parcelable.Creator<ReportIssueResponseDTO>() {
        public ReportIssueResponseDTO createFromParcel(Parcel in) {
            return new ReportIssueResponseDTO(in);
        }

        public ReportIssueResponseDTO[] newArray(int size) {
            return new ReportIssueResponseDTO[size];
        }
    };

    /**
     * Delegates the whole Parcel read to the base type, since this class declares no fields.
     */
    public ReportIssueResponseDTO(Parcel in) {
        super(in);
    }
}
