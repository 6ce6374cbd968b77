/*
 * Networks DTO that adds value equality and Parcelable support to its ValdadorDTOBundle base.
 * equals and hashCode both serialize through the NetworksDAO singleton and work on the JSON text,
 * so they agree while serialization succeeds. Parcel writing and reading are both left to the
 * base.
 */
package com.valdador.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.NetworksDAO;

import org.json.JSONObject;

public final class NetworksDTO extends ValdadorDTOBundle.BaseNetworksDTO {

    // ------------------------------------------
    // Constructores
    // ------------------------------------------

    public NetworksDTO() {
        super();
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
        if (!(otherObject instanceof NetworksDTO))
            return false;

        NetworksDTO otherInstance = (NetworksDTO) otherObject;

        try {
            JSONObject jsonObjThis = NetworksDAO.getInstance().serialize(this);
            JSONObject jsonObjOther = NetworksDAO.getInstance().serialize(otherInstance);

            // Equal only when both JSON texts match exactly.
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
            JSONObject jsonObjThis = NetworksDAO.getInstance().serialize(this);
            // Hashes the same JSON text that equals compares.
            return jsonObjThis.toString().hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception's hash is returned, so the value can change between calls.
            return e.hashCode();
        }
    }

    // ------------------------------------------
    // Parcelable
    // ------------------------------------------

    //Creador del objeto parcelable
    public static final Parcelable.Creator<NetworksDTO> CREATOR = new Parcelable.Creator<NetworksDTO>() {
        public NetworksDTO createFromParcel(Parcel in) {
            return new NetworksDTO(in);
        }

        public NetworksDTO[] newArray(int size) {
            return new NetworksDTO[size];
        }
    };

    public NetworksDTO(Parcel in) {
        // The parcel is read entirely by the base constructor.
        super(in);
    }
}
