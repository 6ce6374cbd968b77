/*
 * Carries a promotion record that adds an integer position to the fields of its base type.
 * Equality and hashing come from the JSON text that PromotionAnDAO produces. The CREATOR builds
 * instances through the Parcel constructor, which calls readFromParcel. readFromParcel must read
 * values in the same order that writeToParcel writes them.
 */
package com.valdador.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.PromotionAnDAO;

import org.json.JSONObject;

public final class PromotionAnDTO extends ValdadorDTOBundle.BasePromotionAnDTO {

    /**
     * Defaults to 0 when the object is built with the no-argument constructor.
     */
    public int position;

    public PromotionAnDTO() {
        super();
    }

    @Override
    public boolean equals(Object object) {
        // Distinct objects are equal only when their serialized JSON strings match exactly, so
        // only what the DAO writes takes part. A null argument or another type fails instanceof
        // and reaches the else branch, which returns false.
        if (this != object && (object instanceof PromotionAnDTO)) {
            try {
                JSONObject objectSelf = PromotionAnDAO.getInstance().serialize(this);
                JSONObject objectParam = PromotionAnDAO.getInstance().serialize((PromotionAnDTO)object);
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
        // Hashes the same JSON text that equals compares, so equal objects hash alike. If
        // serialization throws, the exception object's own hash is returned instead.
        try {
            JSONObject objectSelf = PromotionAnDAO.getInstance().serialize(this);
            return objectSelf.toString().hashCode();
        } catch (Exception exception) {
            exception.printStackTrace();
            return exception.hashCode();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes position ahead of the base fields. Reversing this on one side only would shift
        // every later value read back from the Parcel.
        dest.writeInt(this.position);
        super.writeToParcel(dest, flags);
    }

    @Override
    public void readFromParcel (Parcel in) {
        this.position = in.readInt();
        super.readFromParcel(in);
    }

    public static final Parcelable.Creator<PromotionAnDTO> CREATOR = new Parcelable.Creator<PromotionAnDTO>() {
        public PromotionAnDTO createFromParcel(Parcel in) {
            return new PromotionAnDTO(in);
        }

        public PromotionAnDTO[] newArray(int size) {
            return new PromotionAnDTO[size];
        }
    };

    public PromotionAnDTO(Parcel in) {
        // This reads through the overridable readFromParcel, which reads the position before the
        // base fields.
        this.readFromParcel(in);
    }
}
