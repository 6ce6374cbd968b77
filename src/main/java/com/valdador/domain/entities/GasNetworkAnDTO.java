/*
 * Network DTO built on a ValdadorDTOBundle base type. It adds a nullable logo resource id, a logo
 * cache key and URL, JSON-based equality and Parcelable support. Its natural ordering sorts by
 * name but puts the "OTHER" network after every other network. equals and hashCode both serialize
 * through the GasNetworkAnDAO singleton and work on the resulting JSON text, so every field the
 * DAO writes takes part. The parcel layout puts listLogoResId before the base fields, and the
 * Parcel constructor reads them back in that same order.
 */
package com.valdador.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.GasNetworkAnDAO;

import org.json.JSONObject;

public final class GasNetworkAnDTO extends ValdadorDTOBundle.BaseGasNetworkAnDTO implements Comparable<GasNetworkAnDTO> {

    // ------------------------------------------
    // Datos
    // ------------------------------------------

    public Integer listLogoResId;

    // ------------------------------------------
    // Constructores
    // ------------------------------------------

    public GasNetworkAnDTO() {
        super();
    }

    // ------------------------------------------
    // Getters y Setters
    // ------------------------------------------

    public String getCSKeyListLogo() {
        // Returns the logo name when it is non-null and non-empty, otherwise the resource id as
        // text. Because listLogoResId is an Integer, a null id produces the string "null".
        return getLogoName() != null && !getLogoName().equals("") ? getLogoName() : String.valueOf(listLogoResId);
    }

    public String getListLogoUrl() {
        // The logo name is inserted as is, so a null name gives a path ending in
        // logo_list_null.png. The whole string is then passed through NetModule.backendUrl.
        return NetModule.backendUrl("https://cdn.example/logo-stations/android/logo_list_" + getLogoName() + ".png");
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

        // instanceof also rejects null, so equals(null) returns false before any serialization
        // happens.
        if (!(otherObject instanceof GasNetworkAnDTO))
            return false;

        GasNetworkAnDTO otherInstance = (GasNetworkAnDTO) otherObject;

        try {
            JSONObject jsonObjThis = GasNetworkAnDAO.getInstance().serialize(this);
            JSONObject jsonObjOther = GasNetworkAnDAO.getInstance().serialize(otherInstance);

            // Two instances are equal only when their serialized JSON text matches character for
            // character.
            return jsonObjThis.toString().equals(jsonObjOther.toString());
        } catch (Exception e) {
            // If either serialization throws, the error is printed and the method falls through to
            // false.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int hashCode() {
        try {
            JSONObject jsonObjThis = GasNetworkAnDAO.getInstance().serialize(this);
            // Hashes the same JSON text that equals compares, so equal objects get equal hashes
            // for as long as serialization succeeds.
            return jsonObjThis.toString().hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the hash comes from the exception object, so it can differ from one call
            // to the next.
            return e.hashCode();
        }
    }

    // ------------------------------------------
    // Parcelable
    // ------------------------------------------

    //Creador del objeto parcelable
    public static final Parcelable.Creator<GasNetworkAnDTO> CREATOR = new Parcelable.Creator<GasNetworkAnDTO>() {
        public GasNetworkAnDTO createFromParcel(Parcel in) {
            return new GasNetworkAnDTO(in);
        }

        public GasNetworkAnDTO[] newArray(int size) {
            return new GasNetworkAnDTO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null id survive the round trip. The Parcel constructor must read this
        // value before the base fields.
        dest.writeValue(this.listLogoResId);
        super.writeToParcel(dest, flags);
    }

    public GasNetworkAnDTO(Parcel in) {
        this.listLogoResId = (Integer) in.readValue(Integer.class.getClassLoader());

        // The base fields come after the id, mirroring the write order in writeToParcel.
        super.readFromParcel(in);
    }

    // ------------------------------------------
    // Métodos
    // ------------------------------------------

    @Override
    public int compareTo(GasNetworkAnDTO other) {

        // When exactly one side has the ID "OTHER", that side is the greater. Otherwise the names
        // decide.
        if (getNetworkID().equals("OTHER") != other.getNetworkID().equals("OTHER"))
            return getNetworkID().equals("OTHER") ? 1 : -1;

        // This line is reached when both IDs or neither ID is "OTHER". For example, "Beta" against
        // "Alpha" returns a positive value here, while "OTHER" against "Alpha" already returned 1
        // above.
        return getName().compareTo(other.getName());
    }
}
