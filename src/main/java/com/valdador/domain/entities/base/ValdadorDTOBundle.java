/*
 * Defines plain data holders for gas station lookups, station records, fuel prices, price
 * histories, networks, promotions and issue reports, all nested as static classes. Every nested
 * holder keeps its values in nullable reference fields behind getters and setters, and implements
 * Android's Parcelable so instances can be written into a Parcel and rebuilt from one.
 * writeToParcel writes a presence byte before each value, and the Parcel constructor rebuilds the
 * object through readFromParcel, which must read the same entries in the same order. Holders with
 * lists of other DTOs hand each element to that type's own parcel code and CREATOR, so a station
 * parcel nests price and promotion parcels inside it. equals compares the chosen fields with two
 * nulls counting as equal, and hashCode XORs the hashes of the same non-null fields.
 */
package com.valdador.domain.entities.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.domain.entities.GasNetworkAnDTO;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolineHistoryDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.GasolinesHistoryDTO;
import com.valdador.domain.entities.PromotionAnDTO;

import com.google.gson.annotations.SerializedName;

import shared.data.domain.model.entity.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own and only groups the nested DTO classes. Each nested class is
 * static, so it can be created and parcelled without an outer instance.
 */
public class ValdadorDTOBundle {
    /**
     * Request values: a latitude and longitude, one optional station string and two optional lists
     * of string ids. It does not extend BaseEntity, unlike most holders below. Its parcel is five
     * flagged entries in the order latitude, longitude, gasStationToShow, networksID, favoritesID.
     */
    public static class BaseNearGasStationsRequestDTO implements Parcelable {
        /**
         * Boxed Double so an unset coordinate can stay null; writeToParcel then emits only a 0
         * flag for it instead of a value.
         */
        private Double latitude;
        private Double longitude;
        private String gasStationToShow;
        /**
         * The setters store the caller's list reference as it is, with no copy, so later changes
         * made through that list show up here and in equals and hashCode.
         */
        private List<String> networksID;
        private List<String> favoritesID;

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(final Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(final Double longitude) {
            this.longitude = longitude;
        }

        public String getGasStationToShow() {
            return gasStationToShow;
        }

        public void setGasStationToShow(final String gasStationToShow) {
            this.gasStationToShow = gasStationToShow;
        }

        public List<String> getNetworksID() {
            return networksID;
        }

        public void setNetworksID(final List<String> networksID) {
            this.networksID = networksID;
        }

        public List<String> getFavoritesID() {
            return favoritesID;
        }

        public void setFavoritesID(final List<String> favoritesID) {
            this.favoritesID = favoritesID;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields holds a file descriptor, which is the only
            // content flag Parcelable defines.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Latitude
            if (this.latitude != null) {
                // Flag 1 tells readFromParcel that a double follows. With latitude 40.4 and
                // longitude null, the stream starts 1, 40.4, 0 and then continues with the
                // gasStationToShow entry.
                dest.writeByte((byte) 1);
                dest.writeDouble(this.latitude);
            } else {
                // A null writes the 0 flag and no payload, so the reader must not try to read a
                // double after it.
                dest.writeByte((byte) 0);
            }

            // Longitude
            if (this.longitude != null) {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.longitude);
            } else {
                dest.writeByte((byte) 0);
            }

            // Gas station to show
            if (this.gasStationToShow != null) {
                // Strings use the same flag-then-value layout, so every entry has the same shape
                // and readFromParcel can treat them all alike.
                dest.writeByte((byte) 1);
                dest.writeString(this.gasStationToShow);
            } else {
                dest.writeByte((byte) 0);
            }

            // Networks ID
            if (this.networksID != null) {
                dest.writeByte((byte) 1);
                // writeList writes the list size and then each element tagged with its value type,
                // so the reader can rebuild the Strings without a typed CREATOR.
                dest.writeList(this.networksID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Favorites ID
            if (this.favoritesID != null) {
                dest.writeByte((byte) 1);
                dest.writeList(this.favoritesID);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads entries in exactly the order writeToParcel wrote them. If a field were added,
         * removed or reordered on one side only, every later flag would be read from the wrong
         * position. A flag other than 1 leaves the field as it is, so on an object that already
         * holds values a 0 flag keeps the old value rather than clearing it.
         */
        public void readFromParcel(Parcel source) {
            // Latitude
            if (source.readByte() == 1) {
                this.latitude = source.readDouble();
            }

            // Longitude
            if (source.readByte() == 1) {
                this.longitude = source.readDouble();
            }

            // Gas station to show
            if (source.readByte() == 1) {
                this.gasStationToShow = source.readString();
            }

            // Networks ID
            if (source.readByte() == 1) {
                // readList appends into the list it is given, so a fresh ArrayList is created
                // first. The rebuilt list is therefore always an ArrayList, whatever List type was
                // parcelled.
                this.networksID = new ArrayList<>();
                // The class loader passed is the one that loaded String, and readList uses it to
                // resolve element classes while reading.
                source.readList(this.networksID, String.class.getClassLoader());
            }

            // Favorites ID
            if (source.readByte() == 1) {
                this.favoritesID = new ArrayList<>();
                source.readList(this.favoritesID, String.class.getClassLoader());
            }
        }

        /**
         * Leaves every field null; writing such an object produces five 0 flags and nothing else.
         */
        public BaseNearGasStationsRequestDTO() {
        }

        /**
         * Rebuilds the object from the parcel's current read position, so the parcel must be
         * positioned at the first flag this class wrote.
         */
        public BaseNearGasStationsRequestDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Android looks up a public static final field named CREATOR to unmarshal a Parcelable
         * type, for example when it is read back from an Intent extra or a Bundle.
         */
        public static final Creator<BaseNearGasStationsRequestDTO> CREATOR = new Creator<BaseNearGasStationsRequestDTO>() {
            @Override
            public BaseNearGasStationsRequestDTO createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, so all decoding logic lives in
                // readFromParcel.
                return new BaseNearGasStationsRequestDTO(in);
            }

            @Override
            public BaseNearGasStationsRequestDTO[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, which the framework
                // uses when reading typed arrays of this class.
                return new BaseNearGasStationsRequestDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            // The identity check short-circuits comparing an object with itself. The instanceof
            // test rejects null and other types, and lets a subclass instance pass and be compared
            // on these same five fields.
            if (this == o) return true;
            if (!(o instanceof BaseNearGasStationsRequestDTO)) return false;

            final BaseNearGasStationsRequestDTO that = (BaseNearGasStationsRequestDTO) o;

            // isEquals collects the results of fields that are non-null on this side. A null here
            // against a non-null value there returns false at once, and two nulls count as equal
            // and move on to the next field.
            boolean isEquals = true;

            // Latitude
            if (this.getLatitude() == null)
            {
                // When this latitude is null the other must be null too. If this latitude is 40.4
                // and the other is null, the else branch calls Double.equals(null), which yields
                // false.
                if (that.getLatitude() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLatitude().equals(that.getLatitude());

            // Longitude
            if (this.getLongitude() == null)
            {
                if (that.getLongitude() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLongitude().equals(that.getLongitude());

            // Gas station to show
            if (this.getGasStationToShow() == null)
            {
                if (that.getGasStationToShow() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStationToShow().equals(that.getGasStationToShow());

            // Networks ID
            if (this.getNetworksID() == null)
            {
                if (that.getNetworksID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getNetworksID().equals(that.getNetworksID());

            // Favorites ID
            if (this.getFavoritesID() == null)
            {
                if (that.getFavoritesID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getFavoritesID().equals(that.getFavoritesID());

            // Double.equals compares bit patterns, so NaN equals NaN here while 0.0 and -0.0
            // differ. List.equals needs the same size and equal elements in the same order, so
            // lists ["a","b"] and ["b","a"] are not equal.
            return isEquals;
        }

        @Override
        public int hashCode() {
            // Starts at 0 and XORs in each non-null field's hash, so nulls add nothing and an
            // all-null request hashes to 0. XOR is order-independent, so rearranging the blocks
            // below does not change the result.
            int hashCode = 0;

            // Latitude
            if (this.getLatitude() != null)
                hashCode = hashCode ^ this.getLatitude().hashCode();

            // Longitude
            if (this.getLongitude() != null)
                hashCode = hashCode ^ this.getLongitude().hashCode();

            // Gas station to show
            if (this.getGasStationToShow() != null)
                hashCode = hashCode ^ this.getGasStationToShow().hashCode();

            // Networks ID
            if (this.getNetworksID() != null)
                hashCode = hashCode ^ this.getNetworksID().hashCode();

            // Favorites ID
            if (this.getFavoritesID() != null)
                hashCode = hashCode ^ this.getFavoritesID().hashCode();

            // Covers exactly the five fields equals compares, so two objects that are equal always
            // produce the same hash.
            return hashCode;
        }
    }

    /**
     * Wraps one optional list of GasStationDTO. Its parcel is a single flag followed, when the
     * flag is 1, by a typed list.
     */
    public static class BaseNearGasStationsResponseDTO implements Parcelable {
        /**
         * The list reference is shared with whoever passed it to the setter, so changing that list
         * also changes this object.
         */
        private List<GasStationDTO> gasStations;

        public List<GasStationDTO> getGasStations() {
            return gasStations;
        }

        public void setGasStations(final List<GasStationDTO> gasStations) {
            this.gasStations = gasStations;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas stations
            if (this.gasStations != null) {
                dest.writeByte((byte) 1);
                // writeTypedList writes the element count and then each element's own
                // writeToParcel output. This relies on GasStationDTO being Parcelable, which the
                // method's generic signature requires.
                dest.writeTypedList(this.gasStations);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        public void readFromParcel(Parcel source) {
            // Gas stations
            if (source.readByte() == 1) {
                // Created empty right before reading so that readTypedList fills a new list and
                // nothing from an earlier value is mixed in.
                this.gasStations = new ArrayList<>();
                // Each element is rebuilt with GasStationDTO.CREATOR. The elements must have been
                // written by the matching writeToParcel, or their bytes are read out of step.
                source.readTypedList(this.gasStations, GasStationDTO.CREATOR);
            }
        }

        public BaseNearGasStationsResponseDTO() {
        }

        /**
         * Rebuilds the single list entry from the parcel's current position.
         */
        public BaseNearGasStationsResponseDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * CREATOR is required by Android for this type to be read back from a parcel.
         */
        public static final Creator<BaseNearGasStationsResponseDTO> CREATOR = new Creator<BaseNearGasStationsResponseDTO>() {
            @Override
            public BaseNearGasStationsResponseDTO createFromParcel(Parcel in) {
                return new BaseNearGasStationsResponseDTO(in);
            }

            @Override
            public BaseNearGasStationsResponseDTO[] newArray(int size) {
                return new BaseNearGasStationsResponseDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // The instanceof test gives false for null and for BaseGasStationsDTO, even though
            // that class has the same single field.
            if (!(o instanceof BaseNearGasStationsResponseDTO)) return false;

            final BaseNearGasStationsResponseDTO that = (BaseNearGasStationsResponseDTO) o;

            // With one field this behaves like a null-safe List.equals: both null are equal, and
            // exactly one null is not.
            boolean isEquals = true;

            // Gas stations
            if (this.getGasStations() == null)
            {
                if (that.getGasStations() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStations().equals(that.getGasStations());

            // List equality depends on GasStationDTO.equals for each element pair, compared
            // position by position.
            return isEquals;
        }

        @Override
        public int hashCode() {
            // A null list hashes to 0, while an empty list hashes to 1, the List.hashCode of no
            // elements. This matches equals, which also treats null and empty as different.
            int hashCode = 0;

            // Gas stations
            if (this.getGasStations() != null)
                hashCode = hashCode ^ this.getGasStations().hashCode();

            return hashCode;
        }
    }

    /**
     * Has the same field, parcel layout, equality and hashing as BaseNearGasStationsResponseDTO,
     * but is a separate type. An instance of one never equals an instance of the other, because
     * each equals checks its own class with instanceof.
     */
    public static class BaseGasStationsDTO implements Parcelable {
        private List<GasStationDTO> gasStations;

        public List<GasStationDTO> getGasStations() {
            return gasStations;
        }

        public void setGasStations(final List<GasStationDTO> gasStations) {
            this.gasStations = gasStations;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas stations
            if (this.gasStations != null) {
                dest.writeByte((byte) 1);
                // The typed list entry sits after a 1 flag; a null list is just the 0 flag, so
                // null and empty lists stay apart after a round trip.
                dest.writeTypedList(this.gasStations);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        public void readFromParcel(Parcel source) {
            // Gas stations
            if (source.readByte() == 1) {
                // A fresh list is needed because readTypedList writes its elements into the list
                // it is given.
                this.gasStations = new ArrayList<>();
                // The element CREATOR must be GasStationDTO's, matching the type writeTypedList
                // wrote above.
                source.readTypedList(this.gasStations, GasStationDTO.CREATOR);
            }
        }

        public BaseGasStationsDTO() {
        }

        /**
         * Used by CREATOR below to rebuild an instance from the parcel's current position.
         */
        public BaseGasStationsDTO(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<BaseGasStationsDTO> CREATOR = new Creator<BaseGasStationsDTO>() {
            @Override
            public BaseGasStationsDTO createFromParcel(Parcel in) {
                return new BaseGasStationsDTO(in);
            }

            @Override
            public BaseGasStationsDTO[] newArray(int size) {
                return new BaseGasStationsDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Rejects null and unrelated types; a subclass instance passes and is compared on
            // gasStations alone.
            if (!(o instanceof BaseGasStationsDTO)) return false;

            final BaseGasStationsDTO that = (BaseGasStationsDTO) o;

            // Two holders whose lists contain equal stations in the same order are equal, even
            // when they are different list objects.
            boolean isEquals = true;

            // Gas stations
            if (this.getGasStations() == null)
            {
                if (that.getGasStations() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStations().equals(that.getGasStations());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // Null gives 0 and a list gives List.hashCode, which combines the element hashes in
            // list order.
            int hashCode = 0;

            // Gas stations
            if (this.getGasStations() != null)
                hashCode = hashCode ^ this.getGasStations().hashCode();

            return hashCode;
        }
    }

    /**
     * Station record with eleven fields. The parcel writes them as gasStationID, internalEESSID,
     * name, networkID, timetable, latitude, longitude, distanceToPoint, logoName, gasolinesPrice,
     * promotionsAn, which is not the declaration order, and readFromParcel must follow the parcel
     * order. It extends BaseEntity, but its parcel, equals and hashCode code calls no BaseEntity
     * member.
     */
    public static class BaseGasStationDTO extends BaseEntity implements Parcelable {
        private String gasStationID;
        private String internalEESSID;
        private String name;
        private String networkID;
        /**
         * Held as an opaque string; nothing in this class parses or checks it.
         */
        private String timetable;
        /**
         * Nested price entries; each element parcels itself through GasolinePriceDTO.
         */
        private List<GasolinePriceDTO> gasolinesPrice;
        private Double latitude;
        private Double longitude;
        /**
         * Stored exactly as set; nothing here derives it from latitude and longitude.
         */
        private Double distanceToPoint;
        private String logoName;
        /**
         * Nested promotions; each element parcels itself through PromotionAnDTO.
         */
        private List<PromotionAnDTO> promotionsAn;

        public String getGasStationID() {
            return gasStationID;
        }

        public void setGasStationID(final String gasStationID) {
            this.gasStationID = gasStationID;
        }

        public String getInternalEESSID() {
            return internalEESSID;
        }

        public void setInternalEESSID(final String internalEESSID) {
            this.internalEESSID = internalEESSID;
        }

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getNetworkID() {
            return networkID;
        }

        public void setNetworkID(final String networkID) {
            this.networkID = networkID;
        }

        public String getTimetable() {
            return timetable;
        }

        public void setTimetable(final String timetable) {
            this.timetable = timetable;
        }

        public List<GasolinePriceDTO> getGasolinesPrice() {
            return gasolinesPrice;
        }

        public void setGasolinesPrice(final List<GasolinePriceDTO> gasolinesPrice) {
            this.gasolinesPrice = gasolinesPrice;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(final Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(final Double longitude) {
            this.longitude = longitude;
        }

        public Double getDistanceToPoint() {
            return distanceToPoint;
        }

        public void setDistanceToPoint(final Double distanceToPoint) {
            this.distanceToPoint = distanceToPoint;
        }

        public String getLogoName() {
            return logoName;
        }

        public void setLogoName(final String logoName) {
            this.logoName = logoName;
        }

        public List<PromotionAnDTO> getPromotionsAn() {
            return promotionsAn;
        }

        public void setPromotionsAn(final List<PromotionAnDTO> promotionsAn) {
            this.promotionsAn = promotionsAn;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * All five strings come first, then the three doubles, then logoName, then the two typed
         * lists. For a station with only a name set, the stream is 0, 0, 1, name, followed by
         * eight more 0 flags.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas station ID
            if (this.gasStationID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.gasStationID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Internal EESS ID
            if (this.internalEESSID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.internalEESSID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Name
            if (this.name != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.name);
            } else {
                dest.writeByte((byte) 0);
            }

            // Network ID
            if (this.networkID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.networkID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Timetable
            if (this.timetable != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.timetable);
            } else {
                dest.writeByte((byte) 0);
            }

            // Latitude
            if (this.latitude != null) {
                // Coordinates and distance use writeDouble, so the reader has to use readDouble at
                // the matching positions.
                dest.writeByte((byte) 1);
                dest.writeDouble(this.latitude);
            } else {
                dest.writeByte((byte) 0);
            }

            // Longitude
            if (this.longitude != null) {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.longitude);
            } else {
                dest.writeByte((byte) 0);
            }

            // Distance to point
            if (this.distanceToPoint != null) {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.distanceToPoint);
            } else {
                dest.writeByte((byte) 0);
            }

            // Logo name
            if (this.logoName != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.logoName);
            } else {
                dest.writeByte((byte) 0);
            }

            // Gasolines prices
            if (this.gasolinesPrice != null) {
                dest.writeByte((byte) 1);
                // Each GasolinePriceDTO writes its own flagged fields inside this entry, so a
                // change to that class's layout changes this parcel too.
                dest.writeTypedList(this.gasolinesPrice);
            } else {
                dest.writeByte((byte) 0);
            }

            // Promotions
            if (this.promotionsAn != null) {
                dest.writeByte((byte) 1);
                // Promotions come last in the stream, after the price list.
                dest.writeTypedList(this.promotionsAn);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Mirrors writeToParcel entry by entry. Adding a field means putting its flag and value at
         * the same position in both methods, otherwise later entries such as the lists are read
         * from the wrong bytes.
         */
        public void readFromParcel(Parcel source) {
            // Gas station ID
            if (source.readByte() == 1) {
                // readString is only called when the flag is 1; otherwise gasStationID keeps its
                // current value, which is null for a newly built object.
                this.gasStationID = source.readString();
            }

            // Internal EESS ID
            if (source.readByte() == 1) {
                this.internalEESSID = source.readString();
            }

            // Name
            if (source.readByte() == 1) {
                this.name = source.readString();
            }

            // Network ID
            if (source.readByte() == 1) {
                this.networkID = source.readString();
            }

            // Timetable
            if (source.readByte() == 1) {
                this.timetable = source.readString();
            }

            // Latitude
            if (source.readByte() == 1) {
                // Assigning the read double to a Double field boxes it, so a value that was
                // present never comes back as null.
                this.latitude = source.readDouble();
            }

            // Longitude
            if (source.readByte() == 1) {
                this.longitude = source.readDouble();
            }

            // Distance to point
            if (source.readByte() == 1) {
                this.distanceToPoint = source.readDouble();
            }

            // Logo name
            if (source.readByte() == 1) {
                this.logoName = source.readString();
            }

            // Gasolines prices
            if (source.readByte() == 1) {
                // A new list is created only when the flag is 1, so a null price list stays null
                // after the round trip.
                this.gasolinesPrice = new ArrayList<>();
                // GasolinePriceDTO.CREATOR must match the element type written, because
                // readTypedList uses it to build every element.
                source.readTypedList(this.gasolinesPrice, GasolinePriceDTO.CREATOR);
            }

            // Promotions
            if (source.readByte() == 1) {
                this.promotionsAn = new ArrayList<>();
                // Promotions are rebuilt with PromotionAnDTO.CREATOR, in the order they were
                // written.
                source.readTypedList(this.promotionsAn, PromotionAnDTO.CREATOR);
            }
        }

        public BaseGasStationDTO() {
        }

        /**
         * Used by CREATOR below; it reads all eleven entries starting at the parcel's current
         * position.
         */
        public BaseGasStationDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Lets a parcelled list of stations be rebuilt by the framework, for example by
         * readTypedList in another holder.
         */
        public static final Creator<BaseGasStationDTO> CREATOR = new Creator<BaseGasStationDTO>() {
            @Override
            public BaseGasStationDTO createFromParcel(Parcel in) {
                return new BaseGasStationDTO(in);
            }

            @Override
            public BaseGasStationDTO[] newArray(int size) {
                return new BaseGasStationDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // A subclass instance passes this test and is compared on these eleven fields only.
            if (!(o instanceof BaseGasStationDTO)) return false;

            final BaseGasStationDTO that = (BaseGasStationDTO) o;

            // The checks run in a different order from the parcel. That only changes which
            // differing field stops the comparison early, not the result.
            boolean isEquals = true;

            // Gas station ID
            if (this.getGasStationID() == null)
            {
                if (that.getGasStationID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStationID().equals(that.getGasStationID());

            // Internal EESS ID
            if (this.getInternalEESSID() == null)
            {
                if (that.getInternalEESSID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getInternalEESSID().equals(that.getInternalEESSID());

            // Name
            if (this.getName() == null)
            {
                if (that.getName() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getName().equals(that.getName());

            // Network ID
            if (this.getNetworkID() == null)
            {
                if (that.getNetworkID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getNetworkID().equals(that.getNetworkID());

            // Timetable
            if (this.getTimetable() == null)
            {
                if (that.getTimetable() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getTimetable().equals(that.getTimetable());

            // Gasolines prices
            if (this.getGasolinesPrice() == null)
            {
                // Price lists are equal only with the same length and pairwise equal
                // GasolinePriceDTO elements in the same order.
                if (that.getGasolinesPrice() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasolinesPrice().equals(that.getGasolinesPrice());

            // Latitude
            if (this.getLatitude() == null)
            {
                if (that.getLatitude() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLatitude().equals(that.getLatitude());

            // Longitude
            if (this.getLongitude() == null)
            {
                if (that.getLongitude() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLongitude().equals(that.getLongitude());

            // Distance to point
            if (this.getDistanceToPoint() == null)
            {
                if (that.getDistanceToPoint() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getDistanceToPoint().equals(that.getDistanceToPoint());

            // Promotions
            if (this.getPromotionsAn() == null)
            {
                if (that.getPromotionsAn() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPromotionsAn().equals(that.getPromotionsAn());

            // Logo name
            if (this.getLogoName() == null)
            {
                if (that.getLogoName() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLogoName().equals(that.getLogoName());

            // True only when every one of the eleven fields matched under the null rules above.
            return isEquals;
        }

        @Override
        public int hashCode() {
            // XORs the same eleven fields that equals compares, so equal stations always hash
            // alike.
            int hashCode = 0;

            // Gas station ID
            if (this.getGasStationID() != null)
                hashCode = hashCode ^ this.getGasStationID().hashCode();

            // Internal EESS ID
            if (this.getInternalEESSID() != null)
                hashCode = hashCode ^ this.getInternalEESSID().hashCode();

            // Name
            if (this.getName() != null)
                hashCode = hashCode ^ this.getName().hashCode();

            // Network ID
            if (this.getNetworkID() != null)
                hashCode = hashCode ^ this.getNetworkID().hashCode();

            // Timetable
            if (this.getTimetable() != null)
                hashCode = hashCode ^ this.getTimetable().hashCode();

            // Gasolines prices
            if (this.getGasolinesPrice() != null)
                hashCode = hashCode ^ this.getGasolinesPrice().hashCode();

            // Latitude
            if (this.getLatitude() != null)
                hashCode = hashCode ^ this.getLatitude().hashCode();

            // Longitude
            if (this.getLongitude() != null)
                hashCode = hashCode ^ this.getLongitude().hashCode();

            // Distance to point
            if (this.getDistanceToPoint() != null)
                hashCode = hashCode ^ this.getDistanceToPoint().hashCode();

            // Promotions
            if (this.getPromotionsAn() != null)
                hashCode = hashCode ^ this.getPromotionsAn().hashCode();

            // Logo name
            if (this.getLogoName() != null)
                hashCode = hashCode ^ this.getLogoName().hashCode();

            return hashCode;
        }
    }

    /**
     * Price entry with three flagged fields: gasID, price and updateDate, written and read in that
     * order. updateDate is a String, so no date parsing or ordering happens here.
     */
    public static class BaseGasolinePriceDTO extends BaseEntity implements Parcelable {
        private String gasID;
        /**
         * Boxed so a missing price stays null instead of becoming 0.0; a price of 0.0 and no price
         * are different values here.
         */
        private Double price;
        private String updateDate;

        public String getGasID() {
            return gasID;
        }

        public void setGasID(final String gasID) {
            this.gasID = gasID;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(final Double price) {
            this.price = price;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(final String updateDate) {
            this.updateDate = updateDate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * For gasID "g", price 1.5 and no updateDate, the stream is 1, "g", 1, 1.5, 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas ID
            if (this.gasID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.gasID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Price
            if (this.price != null) {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.price);
            } else {
                dest.writeByte((byte) 0);
            }

            // Update date
            if (this.updateDate != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.updateDate);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads gasID, price and updateDate in the order writeToParcel wrote them; a 0 flag leaves
         * that field unchanged.
         */
        public void readFromParcel(Parcel source) {
            // Gas ID
            if (source.readByte() == 1) {
                this.gasID= source.readString();
            }

            // Price
            if (source.readByte() == 1) {
                // readDouble returns a primitive that is boxed into the Double field.
                this.price = source.readDouble();
            }

            // Update date
            if (source.readByte() == 1) {
                this.updateDate= source.readString();
            }
        }

        public BaseGasolinePriceDTO() {
        }

        /**
         * Rebuilds an entry from the parcel's current position; this is what GasolinePriceDTO
         * elements go through when a station list is read.
         */
        public BaseGasolinePriceDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Required by Android; nested price lists are rebuilt through a CREATOR when the station
         * parcel is read.
         */
        public static final Creator<BaseGasolinePriceDTO> CREATOR = new Creator<BaseGasolinePriceDTO>() {
            @Override
            public BaseGasolinePriceDTO createFromParcel(Parcel in) {
                return new BaseGasolinePriceDTO(in);
            }

            @Override
            public BaseGasolinePriceDTO[] newArray(int size) {
                return new BaseGasolinePriceDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Only BaseGasolinePriceDTO instances, including subclasses, can be equal to this one.
            if (!(o instanceof BaseGasolinePriceDTO)) return false;

            final BaseGasolinePriceDTO that = (BaseGasolinePriceDTO) o;

            // Prices compare with Double.equals, so 1.5 equals 1.5, but two doubles that differ in
            // even the last bit do not.
            boolean isEquals = true;

            // Gas ID
            if (this.getGasID() == null)
            {
                if (that.getGasID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasID().equals(that.getGasID());

            // Price
            if (this.getPrice() == null)
            {
                if (that.getPrice() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPrice().equals(that.getPrice());

            // Update date
            if (this.getUpdateDate() == null)
            {
                if (that.getUpdateDate() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getUpdateDate().equals(that.getUpdateDate());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // With every field null the result is 0, the same as for a freshly constructed
            // instance.
            int hashCode = 0;

            // Gas ID
            if (this.getGasID() != null)
                hashCode = hashCode ^ this.getGasID().hashCode();

            // Price
            if (this.getPrice() != null)
                hashCode = hashCode ^ this.getPrice().hashCode();

            // Update date
            if (this.getUpdateDate() != null)
                hashCode = hashCode ^ this.getUpdateDate().hashCode();

            // Uses the three fields that equals checks, so equal entries get equal hashes.
            return hashCode;
        }
    }

    /**
     * History record made of two id strings, a lastUpdate string and a list of
     * GasolinesHistoryDTO. They are parcelled in the order gasStationID, internalEESSID,
     * lastUpdate, gasolinesHistory.
     */
    public static class BaseGasStationHistoryDTO extends BaseEntity implements Parcelable {
        private String gasStationID;
        private String internalEESSID;
        /**
         * Kept as an opaque string and compared by exact text, so two spellings of the same
         * instant are not equal.
         */
        private String lastUpdate;
        /**
         * Nested per-fuel histories; each element parcels itself through GasolinesHistoryDTO.
         */
        private List<GasolinesHistoryDTO> gasolinesHistory;

        public String getGasStationID() {
            return gasStationID;
        }

        public void setGasStationID(final String gasStationID) {
            this.gasStationID = gasStationID;
        }

        public String getInternalEESSID() {
            return internalEESSID;
        }

        public void setInternalEESSID(final String internalEESSID) {
            this.internalEESSID = internalEESSID;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(final String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public List<GasolinesHistoryDTO> getGasolinesHistory() {
            return gasolinesHistory;
        }

        public void setGasolinesHistory(final List<GasolinesHistoryDTO> gasolinesHistory) {
            this.gasolinesHistory = gasolinesHistory;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The three strings come first and the typed list last. readFromParcel keeps that order so
         * the list count is read from the right position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas station ID
            if (this.gasStationID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.gasStationID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Internal EESS ID
            if (this.internalEESSID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.internalEESSID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Last update
            if (this.lastUpdate != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.lastUpdate);
            } else {
                dest.writeByte((byte) 0);
            }

            // Gasolines history
            if (this.gasolinesHistory != null) {
                dest.writeByte((byte) 1);
                // Each GasolinesHistoryDTO writes its own entries here, including its own nested
                // list.
                dest.writeTypedList(this.gasolinesHistory);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Mirrors writeToParcel: three string entries and then one typed-list entry, each guarded
         * by its flag.
         */
        public void readFromParcel(Parcel source) {
            // Gas station ID
            if (source.readByte() == 1) {
                this.gasStationID = source.readString();
            }

            // Internal EESS ID
            if (source.readByte() == 1) {
                this.internalEESSID = source.readString();
            }

            // Last update
            if (source.readByte() == 1) {
                this.lastUpdate = source.readString();
            }

            // Gasolines history
            if (source.readByte() == 1) {
                // A new list is created only when the flag is 1, so a null history list stays
                // null.
                this.gasolinesHistory = new ArrayList<>();
                // GasolinesHistoryDTO.CREATOR builds each element, so that type's parcel layout
                // has to match what was written.
                source.readTypedList(this.gasolinesHistory, GasolinesHistoryDTO.CREATOR);
            }
        }

        public BaseGasStationHistoryDTO() {
        }

        /**
         * Used by CREATOR below to read four entries from the parcel's current position.
         */
        public BaseGasStationHistoryDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Required by Android to rebuild this type from a parcel.
         */
        public static final Creator<BaseGasStationHistoryDTO> CREATOR = new Creator<BaseGasStationHistoryDTO>() {
            @Override
            public BaseGasStationHistoryDTO createFromParcel(Parcel in) {
                return new BaseGasStationHistoryDTO(in);
            }

            @Override
            public BaseGasStationHistoryDTO[] newArray(int size) {
                return new BaseGasStationHistoryDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Subclass instances pass this test and are compared on the four fields below.
            if (!(o instanceof BaseGasStationHistoryDTO)) return false;

            final BaseGasStationHistoryDTO that = (BaseGasStationHistoryDTO) o;

            // lastUpdate is checked last here but is written third in the parcel; the order of the
            // checks does not affect the result.
            boolean isEquals = true;

            // Gas station ID
            if (this.getGasStationID() == null)
            {
                if (that.getGasStationID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStationID().equals(that.getGasStationID());

            // Internal EESS ID
            if (this.getInternalEESSID() == null)
            {
                if (that.getInternalEESSID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getInternalEESSID().equals(that.getInternalEESSID());

            // Gasolines history
            if (this.getGasolinesHistory() == null)
            {
                // The lists are equal only element by element in the same order, using
                // GasolinesHistoryDTO.equals.
                if (that.getGasolinesHistory() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasolinesHistory().equals(that.getGasolinesHistory());

            // Last update
            if (this.getLastUpdate() == null)
            {
                if (that.getLastUpdate() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLastUpdate().equals(that.getLastUpdate());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields that equals checks, so equal records hash alike.
            int hashCode = 0;

            // Gas station ID
            if (this.getGasStationID() != null)
                hashCode = hashCode ^ this.getGasStationID().hashCode();

            // Internal EESS ID
            if (this.getInternalEESSID() != null)
                hashCode = hashCode ^ this.getInternalEESSID().hashCode();

            // Gasolines history
            if (this.getGasolinesHistory() != null)
                hashCode = hashCode ^ this.getGasolinesHistory().hashCode();

            // Last update
            if (this.getLastUpdate() != null)
                hashCode = hashCode ^ this.getLastUpdate().hashCode();

            return hashCode;
        }
    }

    public static class BaseGasolinesHistoryDTO extends BaseEntity implements Parcelable {
        /**
         * Gson reads and writes this field under the JSON key gasID.
         */
        @SerializedName("gasID") private String gasID;
        private String updateDate;
        /**
         * Mapped to the JSON key gasolineHistory; the elements are GasolineHistoryDTO.
         */
        @SerializedName("gasolineHistory") private List<GasolineHistoryDTO> gasolineHistory;

        public String getGasID() {
            return gasID;
        }

        public void setGasID(final String gasID) {
            this.gasID = gasID;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(final String updateDate) {
            this.updateDate = updateDate;
        }

        public List<GasolineHistoryDTO> getGasolineHistory() {
            return gasolineHistory;
        }

        public void setGasolineHistory(final List<GasolineHistoryDTO> gasolineHistory) {
            this.gasolineHistory = gasolineHistory;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes two flagged entries, gasID and then gasolineHistory. readFromParcel reads exactly
         * these two, so an entry added here must be added there at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas ID
            if (this.gasID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.gasID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Gasoline history
            if (this.gasolineHistory != null) {
                dest.writeByte((byte) 1);
                // Each GasolineHistoryDTO element writes its price and updateDate entries inside
                // this list.
                dest.writeTypedList(this.gasolineHistory);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads gasID and then the history list, matching the order of writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            // Gas ID
            if (source.readByte() == 1) {
                this.gasID = source.readString();
            }

            // Gasoline history
            if (source.readByte() == 1) {
                // A fresh list, so readTypedList fills only the elements from this parcel.
                this.gasolineHistory = new ArrayList<>();
                // GasolineHistoryDTO.CREATOR rebuilds each history point.
                source.readTypedList(this.gasolineHistory, GasolineHistoryDTO.CREATOR);
            }
        }

        public BaseGasolinesHistoryDTO() {
        }

        public BaseGasolinesHistoryDTO(Parcel in) {
            // Used by CREATOR; it is also how GasolinesHistoryDTO elements are built when a
            // station history parcel is read.
            readFromParcel(in);
        }

        public static final Creator<BaseGasolinesHistoryDTO> CREATOR = new Creator<BaseGasolinesHistoryDTO>() {
            @Override
            public BaseGasolinesHistoryDTO createFromParcel(Parcel in) {
                return new BaseGasolinesHistoryDTO(in);
            }

            @Override
            public BaseGasolinesHistoryDTO[] newArray(int size) {
                return new BaseGasolinesHistoryDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Subclass instances pass and are compared on the fields checked below.
            if (!(o instanceof BaseGasolinesHistoryDTO)) return false;

            final BaseGasolinesHistoryDTO that = (BaseGasolinesHistoryDTO) o;

            // Checks gasolineHistory before gasID; hashCode covers the same two fields, so equal
            // objects hash alike.
            boolean isEquals = true;

            // Gasoline history
            if (this.getGasolineHistory() == null)
            {
                if (that.getGasolineHistory() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasolineHistory().equals(that.getGasolineHistory());

            // Gas ID
            if (this.getGasID() == null)
            {
                if (that.getGasID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasID().equals(that.getGasID());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // XOR of the gasID and gasolineHistory hashes; with both null the result is 0.
            int hashCode = 0;

            // Gas ID
            if (this.getGasID() != null)
                hashCode = hashCode ^ this.getGasID().hashCode();

            // Gasoline history
            if (this.getGasolineHistory() != null)
                hashCode = hashCode ^ this.getGasolineHistory().hashCode();

            return hashCode;
        }
    }

    public static class BaseGasolineHistoryDTO extends BaseEntity implements Parcelable {
        /**
         * Boxed so a point without a price stays null; under Gson the JSON key is price.
         */
        @SerializedName("price") private Double price;
        /**
         * Under Gson the JSON key is updateDate; the value stays as text.
         */
        @SerializedName("updateDate") private String updateDate;

        public Double getPrice() {
            return price;
        }

        public void setPrice(final Double price) {
            this.price = price;
        }

        public String getUpdateDate(){
            return updateDate;
        }

        public void setUpdateDate(final String updateDate) {
            this.updateDate = updateDate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * For price 1.2 and updateDate null the stream is 1, 1.2, 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Price
            if (this.price != null) {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.price);
            } else {
                dest.writeByte((byte) 0);
            }

            // Update date
            if (this.updateDate != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.updateDate);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads price and then updateDate; both must stay in the same order as in writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            // Price
            if (source.readByte() == 1) {
                this.price= source.readDouble();
            }

            // Update date
            if (source.readByte() == 1) {
                this.updateDate= source.readString();
            }
        }

        public BaseGasolineHistoryDTO() {
        }

        /**
         * Rebuilds a history point from the parcel's current position.
         */
        public BaseGasolineHistoryDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Used when a list of these points is read back with readTypedList by GasolinesHistoryDTO
         * code.
         */
        public static final Creator<BaseGasolineHistoryDTO> CREATOR = new Creator<BaseGasolineHistoryDTO>() {
            @Override
            public BaseGasolineHistoryDTO createFromParcel(Parcel in) {
                return new BaseGasolineHistoryDTO(in);
            }

            @Override
            public BaseGasolineHistoryDTO[] newArray(int size) {
                return new BaseGasolineHistoryDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Accepts this class and its subclasses; anything else is unequal.
            if (!(o instanceof BaseGasolineHistoryDTO)) return false;

            final BaseGasolineHistoryDTO that = (BaseGasolineHistoryDTO) o;

            // Equal only when both price and updateDate match under the null rules.
            boolean isEquals = true;

            // Price
            if (this.getPrice() == null)
            {
                if (that.getPrice() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPrice().equals(that.getPrice());

            // Update date
            if (this.getUpdateDate() == null)
            {
                if (that.getUpdateDate() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getUpdateDate().equals(that.getUpdateDate());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // With only a price set, the result is that Double's hash; with only updateDate set,
            // it is that String's hash.
            int hashCode = 0;

            // Price
            if (this.getPrice() != null)
                hashCode = hashCode ^ this.getPrice().hashCode();

            // Update date
            if (this.getUpdateDate() != null)
                hashCode = hashCode ^ this.getUpdateDate().hashCode();

            return hashCode;
        }
    }

    /**
     * Wraps a list of GasNetworkAnDTO. Its equals and hashCode are written as single conditional
     * expressions but follow the same null rules as the other holders.
     */
    public static class BaseNetworksDTO extends BaseEntity implements Parcelable {
        /**
         * The list reference is stored as given, so the caller's later changes to the list are
         * visible here.
         */
        private List<GasNetworkAnDTO> gasNetworks;

        public List<GasNetworkAnDTO> getGasNetworks() {
            return gasNetworks;
        }

        public void setGasNetworks(final List<GasNetworkAnDTO> gasNetworks) {
            this.gasNetworks = gasNetworks;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas networks
            if (this.gasNetworks != null) {
                dest.writeByte((byte) 1);
                // Each GasNetworkAnDTO element writes its own six entries inside this typed list.
                dest.writeTypedList(this.gasNetworks);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        public void readFromParcel(Parcel source) {
            // Gas networks
            if (source.readByte() == 1) {
                // A new list is created before readTypedList fills it, and only when the flag is
                // 1.
                this.gasNetworks = new ArrayList<>();
                // GasNetworkAnDTO.CREATOR rebuilds every element in the order they were written.
                source.readTypedList(this.gasNetworks, GasNetworkAnDTO.CREATOR);
            }
        }

        public BaseNetworksDTO() {
        }

        /**
         * Used by CREATOR below to read the single list entry.
         */
        public BaseNetworksDTO(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<BaseNetworksDTO> CREATOR = new Creator<BaseNetworksDTO>() {
            @Override
            public BaseNetworksDTO createFromParcel(Parcel in) {
                return new BaseNetworksDTO(in);
            }

            @Override
            public BaseNetworksDTO[] newArray(int size) {
                return new BaseNetworksDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Subclass instances pass this test and are compared by their list.
            if (!(o instanceof BaseNetworksDTO)) return false;

            // Both null counts as equal and exactly one null as unequal; otherwise List.equals
            // decides, element by element in order.
            final BaseNetworksDTO that = (BaseNetworksDTO) o;

            // Gas networks
            return this.getGasNetworks() == null ? that.getGasNetworks() == null : this.getGasNetworks().equals(that.getGasNetworks());
        }

        @Override
        public int hashCode() {
            // A null list gives 0; otherwise List.hashCode, for example 1 for an empty list, so
            // null and empty hash differently, just as equals treats them.
            return this.getGasNetworks() == null ? 0 : this.getGasNetworks().hashCode();
        }
    }

    /**
     * Network entry with an id, a name, a numeric discount, two Boolean fields and a logo name.
     * The parcel order is networkID, name, discount, filtered, percentDiscount, logoName.
     */
    public static class BaseGasNetworkAnDTO extends BaseEntity implements Parcelable {
        private String networkID;
        private String name;
        /**
         * Boxed Double, parcelled with a presence flag like the other doubles.
         */
        private Double discount;
        /**
         * Boxed Boolean; in the parcel it takes a single byte with no separate presence flag.
         */
        private Boolean filtered;
        private Boolean percentDiscount;
        private String logoName;

        public String getNetworkID() {
            return networkID;
        }

        public void setNetworkID(final String networkID) {
            this.networkID = networkID;
        }

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(final Double discount) {
            this.discount = discount;
        }

        public Boolean getFiltered() {
            return filtered;
        }

        public void setFiltered(final Boolean filtered) {
            this.filtered = filtered;
        }

        public Boolean getPercentDiscount() {
            return percentDiscount;
        }

        public void setPercentDiscount(final Boolean percentDiscount) {
            this.percentDiscount = percentDiscount;
        }

        public String getLogoName() {
            return logoName;
        }

        public void setLogoName(final String logoName) {
            this.logoName = logoName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The two Boolean entries are single bytes with no presence flag, so they sit between the
         * discount entry and the logoName entry, one byte each.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Network ID
            if (this.networkID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.networkID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Name
            if (this.name != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.name);
            } else {
                dest.writeByte((byte) 0);
            }

            // Discount
            if (this.discount != null) {
                dest.writeByte((byte) 1);
                dest.writeDouble(this.discount);
            } else {
                dest.writeByte((byte) 0);
            }

            // Filtered
            dest.writeByte((byte) ((this.filtered != null && this.filtered) ? 1 : 0));

            // Percent discount
            dest.writeByte((byte) ((this.percentDiscount != null && this.percentDiscount) ? 1 : 0));

            // Logo name
            if (this.logoName != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.logoName);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads the two Boolean entries as one bare byte each, matching writeToParcel. Any extra
         * byte added on either side would misalign the logoName entry.
         */
        public void readFromParcel(Parcel source) {
            // Network ID
            if (source.readByte() == 1) {
                this.networkID = source.readString();
            }

            // Name
            if (source.readByte() == 1) {
                this.name = source.readString();
            }

            // Discount
            if (source.readByte() == 1) {
                // The discount double is read only after its 1 flag, so it stays null when it was
                // not written.
                this.discount = source.readDouble();
            }

            // Filtered
            this.filtered = source.readByte() == (byte)1;

            // Percent discount
            this.percentDiscount = source.readByte() == (byte)1;

            // Logo name
            if (source.readByte() == 1) {
                this.logoName = source.readString();
            }
        }

        public BaseGasNetworkAnDTO() {
        }

        /**
         * Used by CREATOR to rebuild a network entry from the parcel's current position.
         */
        public BaseGasNetworkAnDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Required by Android; BaseNetworksDTO-style lists use it through readTypedList.
         */
        public static final Creator<BaseGasNetworkAnDTO> CREATOR = new Creator<BaseGasNetworkAnDTO>() {
            @Override
            public BaseGasNetworkAnDTO createFromParcel(Parcel in) {
                return new BaseGasNetworkAnDTO(in);
            }

            @Override
            public BaseGasNetworkAnDTO[] newArray(int size) {
                return new BaseGasNetworkAnDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Subclass instances are accepted and compared on the six fields below.
            if (!(o instanceof BaseGasNetworkAnDTO)) return false;

            final BaseGasNetworkAnDTO that = (BaseGasNetworkAnDTO) o;

            // All six fields take part, including both Boolean fields through Boolean.equals.
            boolean isEquals = true;

            // Network ID
            if (this.getNetworkID() == null)
            {
                if (that.getNetworkID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getNetworkID().equals(that.getNetworkID());

            // Name
            if (this.getName() == null)
            {
                if (that.getName() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getName().equals(that.getName());

            // Discount
            if (this.getDiscount() == null)
            {
                if (that.getDiscount() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getDiscount().equals(that.getDiscount());

            // Filtered
            if (this.getFiltered() == null)
            {
                if (that.getFiltered() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getFiltered().equals(that.getFiltered());

            // Percent discount
            if (this.getPercentDiscount() == null)
            {
                if (that.getPercentDiscount() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPercentDiscount().equals(that.getPercentDiscount());

            // Logo name
            if (this.getLogoName() == null)
            {
                if (that.getLogoName() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getLogoName().equals(that.getLogoName());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode is 1231 for true and 1237 for false. With only filtered set to true
            // the result is 1231; with filtered true and percentDiscount false it is 1231 ^ 1237,
            // which is 26.
            int hashCode = 0;

            // Network ID
            if (this.getNetworkID() != null)
                hashCode = hashCode ^ this.getNetworkID().hashCode();

            // Name
            if (this.getName() != null)
                hashCode = hashCode ^ this.getName().hashCode();

            // Discount
            if (this.getDiscount() != null)
                hashCode = hashCode ^ this.getDiscount().hashCode();

            // Filtered
            if (this.getFiltered() != null)
                hashCode = hashCode ^ this.getFiltered().hashCode();

            // Percent discount
            if (this.getPercentDiscount() != null)
                hashCode = hashCode ^ this.getPercentDiscount().hashCode();

            // Logo name
            if (this.getLogoName() != null)
                hashCode = hashCode ^ this.getLogoName().hashCode();

            return hashCode;
        }
    }

    /**
     * Two optional strings, issueDescription and then responseEmail, parcelled and compared in
     * that order. No format check is made on either value.
     */
    public static class BaseReportIssueRequestDTO extends BaseEntity implements Parcelable {
        private String issueDescription;
        private String responseEmail;

        public String getIssueDescription() {
            return issueDescription;
        }

        public void setIssueDescription(final String issueDescription) {
            this.issueDescription = issueDescription;
        }

        public String getResponseEmail() {
            return responseEmail;
        }

        public void setResponseEmail(final String responseEmail) {
            this.responseEmail = responseEmail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * With a description and no email the stream is 1, description, 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Issue description
            if (this.issueDescription != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.issueDescription);
            } else {
                dest.writeByte((byte) 0);
            }

            // Response email
            if (this.responseEmail != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.responseEmail);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads the description first and then the email, matching writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            // Issue description
            if (source.readByte() == 1) {
                this.issueDescription = source.readString();
            }

            // Response email
            if (source.readByte() == 1) {
                this.responseEmail = source.readString();
            }
        }

        public BaseReportIssueRequestDTO() {
        }

        /**
         * Rebuilds the request from the parcel's current position.
         */
        public BaseReportIssueRequestDTO(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<BaseReportIssueRequestDTO> CREATOR = new Creator<BaseReportIssueRequestDTO>() {
            @Override
            public BaseReportIssueRequestDTO createFromParcel(Parcel in) {
                return new BaseReportIssueRequestDTO(in);
            }

            @Override
            public BaseReportIssueRequestDTO[] newArray(int size) {
                return new BaseReportIssueRequestDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Only this class or a subclass can compare equal.
            if (!(o instanceof BaseReportIssueRequestDTO)) return false;

            final BaseReportIssueRequestDTO that = (BaseReportIssueRequestDTO) o;

            // Strings compare by exact content, so case or whitespace differences make two
            // requests unequal.
            boolean isEquals = true;

            // Issue description
            if (this.getIssueDescription() == null)
            {
                if (that.getIssueDescription() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getIssueDescription().equals(that.getIssueDescription());

            // Response email
            if (this.getResponseEmail() == null)
            {
                if (that.getResponseEmail() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getResponseEmail().equals(that.getResponseEmail());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // For description "a" and no email the hash is 97, the String hash of "a"; adding an
            // email XORs in that string's hash.
            int hashCode = 0;

            // Issue description
            if (this.getIssueDescription() != null)
                hashCode = hashCode ^ this.getIssueDescription().hashCode();

            // Response email
            if (this.getResponseEmail() != null)
                hashCode = hashCode ^ this.getResponseEmail().hashCode();

            return hashCode;
        }
    }

    /**
     * Carries a message string and an optional Integer errorCode. The code is written with
     * writeInt after its flag, so a null code and a code of 0 stay distinct after a round trip.
     */
    public static class BaseReportIssueResponseDTO extends BaseEntity implements Parcelable {
        private String message;
        /**
         * Boxed so an absent code stays null rather than defaulting to 0.
         */
        private Integer errorCode;

        public String getMessage() {
            return message;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(final Integer errorCode) {
            this.errorCode = errorCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Message
            if (this.message != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.message);
            } else {
                dest.writeByte((byte) 0);
            }

            // Error code
            if (this.errorCode != null) {
                dest.writeByte((byte) 1);
                // writeInt unboxes the code; the flag check above makes sure it is not null here.
                dest.writeInt(this.errorCode);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads message and then errorCode, in the same order as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            // Message
            if (source.readByte() == 1) {
                this.message = source.readString();
            }

            // Error code
            if (source.readByte() == 1) {
                // readInt returns a primitive that is boxed into the Integer field.
                this.errorCode = source.readInt();
            }
        }

        public BaseReportIssueResponseDTO() {
        }

        /**
         * Used by CREATOR below to rebuild a response from the parcel's current position.
         */
        public BaseReportIssueResponseDTO(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<BaseReportIssueResponseDTO> CREATOR = new Creator<BaseReportIssueResponseDTO>() {
            @Override
            public BaseReportIssueResponseDTO createFromParcel(Parcel in) {
                return new BaseReportIssueResponseDTO(in);
            }

            @Override
            public BaseReportIssueResponseDTO[] newArray(int size) {
                return new BaseReportIssueResponseDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Accepts this class and its subclasses only.
            if (!(o instanceof BaseReportIssueResponseDTO)) return false;

            final BaseReportIssueResponseDTO that = (BaseReportIssueResponseDTO) o;

            // Integer.equals compares values, so two codes of 404 are equal even as different
            // Integer objects.
            boolean isEquals = true;

            // Message
            if (this.getMessage() == null)
            {
                if (that.getMessage() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getMessage().equals(that.getMessage());

            // Error code
            if (this.getErrorCode() == null)
            {
                if (that.getErrorCode() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getErrorCode().equals(that.getErrorCode());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode is the value itself, so errorCode 5 with a null message hashes to
            // 5.
            int hashCode = 0;

            // Message
            if (this.getMessage() != null)
                hashCode = hashCode ^ this.getMessage().hashCode();

            // Error code
            if (this.getErrorCode() != null)
                hashCode = hashCode ^ this.getErrorCode().hashCode();

            return hashCode;
        }
    }

    /**
     * Six optional strings about a promotion, parcelled, compared and hashed in declaration order:
     * promotionID, gasStationID, promotionText, promotionImage, promotionCode, promotionTextExtra.
     */
    public static class BasePromotionAnDTO extends BaseEntity implements Parcelable {
        private String promotionID;
        private String gasStationID;
        private String promotionText;
        /**
         * Held as a plain string; nothing here loads or checks an image.
         */
        private String promotionImage;
        private String promotionCode;
        private String promotionTextExtra;

        public String getPromotionID() {
            return promotionID;
        }

        public void setPromotionID(final String promotionID) {
            this.promotionID = promotionID;
        }

        public String getGasStationID() {
            return gasStationID;
        }

        public void setGasStationID(final String gasStationID) {
            this.gasStationID = gasStationID;
        }

        public String getPromotionText() {
            return promotionText;
        }

        public void setPromotionText(final String promotionText) {
            this.promotionText = promotionText;
        }

        public String getPromotionImage() {
            return promotionImage;
        }

        public void setPromotionImage(final String promotionImage) {
            this.promotionImage = promotionImage;
        }

        public String getPromotionCode() {
            return promotionCode;
        }

        public void setPromotionCode(final String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public String getPromotionTextExtra() {
            return promotionTextExtra;
        }

        public void setPromotionTextExtra(final String promotionTextExtra) {
            this.promotionTextExtra = promotionTextExtra;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Six flag-and-string entries; for a promotion with only promotionCode set, the stream is
         * 0, 0, 0, 0, 1, code, 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Promotion ID
            if (this.promotionID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.promotionID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Gas station ID
            if (this.gasStationID != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.gasStationID);
            } else {
                dest.writeByte((byte) 0);
            }

            // Promotion text
            if (this.promotionText != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.promotionText);
            } else {
                dest.writeByte((byte) 0);
            }

            // Promotion image
            if (this.promotionImage != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.promotionImage);
            } else {
                dest.writeByte((byte) 0);
            }

            // Promotion code
            if (this.promotionCode != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.promotionCode);
            } else {
                dest.writeByte((byte) 0);
            }

            // Promotion text extra
            if (this.promotionTextExtra != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.promotionTextExtra);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads the six entries in writeToParcel's order; a 0 flag leaves that field unchanged.
         */
        public void readFromParcel(Parcel source) {
            // Promotion ID
            if (source.readByte() == 1) {
                this.promotionID = source.readString();
            }

            // Gas station ID
            if (source.readByte() == 1) {
                this.gasStationID= source.readString();
            }

            // Promotion text
            if (source.readByte() == 1) {
                this.promotionText = source.readString();
            }

            // Promotion image
            if (source.readByte() == 1) {
                this.promotionImage = source.readString();
            }

            // Promotion code
            if (source.readByte() == 1) {
                this.promotionCode = source.readString();
            }

            // Promotion text extra
            if (source.readByte() == 1) {
                this.promotionTextExtra = source.readString();
            }
        }

        public BasePromotionAnDTO() {
        }

        /**
         * Used by CREATOR; promotions nested inside station parcels are rebuilt this way.
         */
        public BasePromotionAnDTO(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Required by Android; PromotionAnDTO elements in a station's list are rebuilt through a
         * CREATOR.
         */
        public static final Creator<BasePromotionAnDTO> CREATOR = new Creator<BasePromotionAnDTO>() {
            @Override
            public BasePromotionAnDTO createFromParcel(Parcel in) {
                return new BasePromotionAnDTO(in);
            }

            @Override
            public BasePromotionAnDTO[] newArray(int size) {
                return new BasePromotionAnDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Subclass instances pass and are compared on the six strings below.
            if (!(o instanceof BasePromotionAnDTO)) return false;

            final BasePromotionAnDTO that = (BasePromotionAnDTO) o;

            // Two promotions are equal only if all six strings match exactly, or are null on both
            // sides.
            boolean isEquals = true;

            // Promotion ID
            if (this.getPromotionID() == null)
            {
                if (that.getPromotionID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPromotionID().equals(that.getPromotionID());

            // Gas station ID
            if (this.getGasStationID() == null)
            {
                if (that.getGasStationID() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStationID().equals(that.getGasStationID());

            // Promotion text
            if (this.getPromotionText() == null)
            {
                if (that.getPromotionText() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPromotionText().equals(that.getPromotionText());

            // Promotion image
            if (this.getPromotionImage() == null)
            {
                if (that.getPromotionImage() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPromotionImage().equals(that.getPromotionImage());

            // Promotion code
            if (this.getPromotionCode() == null)
            {
                if (that.getPromotionCode() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPromotionCode().equals(that.getPromotionCode());

            // Promotion text extra
            if (this.getPromotionTextExtra() == null)
            {
                if (that.getPromotionTextExtra() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getPromotionTextExtra().equals(that.getPromotionTextExtra());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // XORs the hashes of the six strings that equals checks, so equal promotions hash
            // alike.
            int hashCode = 0;

            // Promotion ID
            if (this.getPromotionID() != null)
                hashCode = hashCode ^ this.getPromotionID().hashCode();

            // Gas station ID
            if (this.getGasStationID() != null)
                hashCode = hashCode ^ this.getGasStationID().hashCode();

            // Promotion text
            if (this.getPromotionText() != null)
                hashCode = hashCode ^ this.getPromotionText().hashCode();

            // Promotion image
            if (this.getPromotionImage() != null)
                hashCode = hashCode ^ this.getPromotionImage().hashCode();

            // Promotion code
            if (this.getPromotionCode() != null)
                hashCode = hashCode ^ this.getPromotionCode().hashCode();

            // Promotion text extra
            if (this.getPromotionTextExtra() != null)
                hashCode = hashCode ^ this.getPromotionTextExtra().hashCode();

            return hashCode;
        }
    }

    /**
     * Request holder with a single gasStationId; it does not extend BaseEntity. The field is
     * spelled Id, not ID as in the station classes, so anything that maps by field name sees a
     * different name here.
     */
    public static class BaseGetGasStationHistoryRequestDTO implements Parcelable {
        private String gasStationId;

        public String getGasStationId() {
            return gasStationId;
        }

        public void setGasStationId(final String gasStationId) {
            this.gasStationId = gasStationId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A single entry: flag 1 and the id, or flag 0 alone when the id is null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Gas station ID
            if (this.gasStationId != null) {
                dest.writeByte((byte) 1);
                dest.writeString(this.gasStationId);
            } else {
                dest.writeByte((byte) 0);
            }
        }

        /**
         * Reads the one flagged string; with a 0 flag the id keeps its current value.
         */
        public void readFromParcel(Parcel source) {
            // Gas station ID
            if (source.readByte() == 1) {
                this.gasStationId = source.readString();
            }
        }

        public BaseGetGasStationHistoryRequestDTO() {
        }

        /**
         * Rebuilds the request from the parcel's current position.
         */
        public BaseGetGasStationHistoryRequestDTO(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<BaseGetGasStationHistoryRequestDTO> CREATOR = new Creator<BaseGetGasStationHistoryRequestDTO>() {
            @Override
            public BaseGetGasStationHistoryRequestDTO createFromParcel(Parcel in) {
                return new BaseGetGasStationHistoryRequestDTO(in);
            }

            @Override
            public BaseGetGasStationHistoryRequestDTO[] newArray(int size) {
                return new BaseGetGasStationHistoryRequestDTO[size];
            }
        };

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Accepts this class and its subclasses only.
            if (!(o instanceof BaseGetGasStationHistoryRequestDTO)) return false;

            final BaseGetGasStationHistoryRequestDTO that = (BaseGetGasStationHistoryRequestDTO) o;

            // Equal when both ids are null or both hold the same text.
            boolean isEquals = true;

            // Gas station ID
            if (this.getGasStationId() == null)
            {
                if (that.getGasStationId() != null)
                    return false;
            }
            else
                isEquals = isEquals && this.getGasStationId().equals(that.getGasStationId());

            return isEquals;
        }

        @Override
        public int hashCode() {
            // A null id gives 0; otherwise the result is the id's String hash.
            int hashCode = 0;

            // Gas station ID
            if (this.getGasStationId() != null)
                hashCode = hashCode ^ this.getGasStationId().hashCode();

            return hashCode;
        }
    }
}
