/*
 * Fuel history DTO that adds an in-memory selectedFromList flag, value equality and Parcelable
 * support to its ValdadorDTOBundle base. equals and hashCode serialize through the
 * GasolinesHistoryDAO singleton and work on the JSON text, so they agree while serialization
 * succeeds. This class does not override writeToParcel, and its Parcel constructor only passes the
 * parcel to the base, so the flag is not written by anything shown here.
 */
package com.valdador.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.GasolinesHistoryDAO;

import org.json.JSONObject;

public final class GasolinesHistoryDTO extends ValdadorDTOBundle.BaseGasolinesHistoryDTO {

    // ------------------------------------------
    // Datos
    // ------------------------------------------

    private boolean selectedFromList;

    // ------------------------------------------
    // Constructores
    // ------------------------------------------

    public GasolinesHistoryDTO() {
        super();
    }

    // ------------------------------------------
    // Getters y Setters
    // ------------------------------------------

    /** Indica si fue seleccionado desde la lista */
    public boolean isSelectedFromList() {
        return selectedFromList;
    }

    /**
     * Cambia su estado de seleccionado
     */
    public void setSelectedFromList(boolean selectedFromList) {
        // Only the field on this instance changes. Because this class adds nothing to the parcel,
        // the flag is not carried through writeToParcel here.
        this.selectedFromList = selectedFromList;
    }

    // ------------------------------------------
    // Equals, Hash Code
    // ------------------------------------------

    /**
     * Compara si otro objeto es igual a mi. Lo compara por su serialización JSON
     *
     * @param otherObject objeto con el que se compara
     */
    @Override
    public boolean equals(Object otherObject) {

        if (this == otherObject) {
            return true;
        }

        // null fails instanceof, so it is unequal without any serialization.
        if (!(otherObject instanceof GasolinesHistoryDTO))
            return false;

        GasolinesHistoryDTO otherInstance = (GasolinesHistoryDTO) otherObject;

        try {
            JSONObject jsonObjThis = GasolinesHistoryDAO.getInstance().serialize(this);
            JSONObject jsonObjOther = GasolinesHistoryDAO.getInstance().serialize(otherInstance);

            // Equal only when both JSON texts match character for character.
            return jsonObjThis.toString().equals(jsonObjOther.toString());
        } catch (Exception e) {
            // If either serialization throws, the error is printed and the result is false.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int hashCode() {
        try {
            JSONObject jsonObjThis = GasolinesHistoryDAO.getInstance().serialize(this);
            // Hashes the same text that equals compares.
            return jsonObjThis.toString().hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            // When serialization fails, the exception's hash stands in, so repeated calls can
            // return different values.
            return e.hashCode();
        }
    }

    // ------------------------------------------
    // Parcelable
    // ------------------------------------------

    //Creador del objeto parcelable
    public static final Parcelable.Creator<GasolinesHistoryDTO> CREATOR = new Parcelable.Creator<GasolinesHistoryDTO>() {
        public GasolinesHistoryDTO createFromParcel(Parcel in) {
            return new GasolinesHistoryDTO(in);
        }

        public GasolinesHistoryDTO[] newArray(int size) {
            return new GasolinesHistoryDTO[size];
        }
    };

    public GasolinesHistoryDTO(Parcel in) {
        // The parcel is read entirely by the base constructor.
        super(in);
    }
}
