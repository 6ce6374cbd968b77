/*
 * Gasoline price DTO that adds a discounted price, an availability flag and a check against the
 * user's selected fuel to its ValdadorDTOBundle base. equals and hashCode serialize through the
 * GasolinePriceDAO singleton and compare or hash the JSON text. Parceling is left to the base.
 */
package com.valdador.domain.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.GasolinePriceDAO;

import org.json.JSONObject;

public final class GasolinePriceDTO extends ValdadorDTOBundle.BaseGasolinePriceDTO {

    // ------------------------------------------
    // Datos
    // ------------------------------------------

    public double priceWithDiscount = 0;
    /**
     * Neither this flag nor priceWithDiscount is parceled by this class. Their initializers run
     * after super(in) returns, so an unparceled instance holds false and 0 here.
     */
    public boolean isNotAvailable;

    // ------------------------------------------
    // Constructores
    // ------------------------------------------

    public GasolinePriceDTO() {
        super();
    }

    public boolean isGasolineSelected(Context context) {
        // equals is called on the stored selected ID, so getSelectedGasId must not return null. A
        // null getGasID simply gives false.
        return UserPreferences.getInstance().getSelectedGasId(context).equals(getGasID());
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
        if (!(otherObject instanceof GasolinePriceDTO))
            return false;

        GasolinePriceDTO otherInstance = (GasolinePriceDTO) otherObject;

        try {
            JSONObject jsonObjThis = GasolinePriceDAO.getInstance().serialize(this);
            JSONObject jsonObjOther = GasolinePriceDAO.getInstance().serialize(otherInstance);

            // Equal only when both serialized JSON texts match exactly.
            return jsonObjThis.toString().equals(jsonObjOther.toString());
        } catch (Exception e) {
            // A serialization error is printed and the method falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int hashCode() {
        try {
            JSONObject jsonObjThis = GasolinePriceDAO.getInstance().serialize(this);
            // Hashes the same JSON text that equals compares.
            return jsonObjThis.toString().hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception's hash is returned, so the value is not stable across
            // calls.
            return e.hashCode();
        }
    }

    // ------------------------------------------
    // Parcelable
    // ------------------------------------------

    //Creador del objeto parcelable
    public static final Parcelable.Creator<GasolinePriceDTO> CREATOR = new Parcelable.Creator<GasolinePriceDTO>() {
        public GasolinePriceDTO createFromParcel(Parcel in) {
            return new GasolinePriceDTO(in);
        }

        public GasolinePriceDTO[] newArray(int size) {
            return new GasolinePriceDTO[size];
        }
    };

    public GasolinePriceDTO(Parcel in) {
        // Only the base reads the parcel.
        super(in);
    }
}
