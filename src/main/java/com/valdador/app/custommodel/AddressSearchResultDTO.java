package com.valdador.app.custommodel;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A place picked in the address search: a geocoder result (main text = locality, country), a
 * typed text, or "my location". Travels in intents and is kept in the search history.
 */
public class AddressSearchResultDTO implements Parcelable {

    private String searchText;
    private String address;
    private String mainText;
    private String countryName;
    private Double latitude;
    private Double longitude;

    public AddressSearchResultDTO() {
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * The address text, or for a geocoder result its "main text, country" label.
     */
    public String getAddress() {
        if (address == null && !TextUtils.isEmpty(mainText)) {
            return TextUtils.isEmpty(countryName) ? mainText : mainText + ", " + countryName;
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressText() {
        return getAddress();
    }

    public void setAddressText(String addressText) {
        setAddress(addressText);
    }

    /**
     * None of the sources (geocoder locality, typed text, my location) gives a street number, so
     * the search rows are left with the address part.
     */
    public String getStreetNumber() {
        return null;
    }

    public String getMainText() {
        return mainText;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getSecondaryText() {
        return countryName;
    }

    public String getStreet() {
        return mainText;
    }

    public String getCity() {
        return countryName;
    }

    public String getName() {
        return getDisplayName();
    }

    /**
     * Never null: the address, else the geocoder label, else "".
     */
    public String getDisplayName() {
        String name = getAddress();
        return name != null ? name : "";
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The point as a Location, or null while it has no coordinates (a typed text).
     */
    public Location getLocation() {
        if (latitude == null || longitude == null) {
            return null;
        }
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    // Parcelable

    public static final Parcelable.Creator<AddressSearchResultDTO> CREATOR = new Parcelable.Creator<AddressSearchResultDTO>() {
        public AddressSearchResultDTO createFromParcel(Parcel in) {
            return new AddressSearchResultDTO(in);
        }

        public AddressSearchResultDTO[] newArray(int size) {
            return new AddressSearchResultDTO[size];
        }
    };

    protected AddressSearchResultDTO(Parcel in) {
        // Same order as writeToParcel.
        searchText = in.readString();
        address = in.readString();
        mainText = in.readString();
        countryName = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchText);
        dest.writeString(address);
        dest.writeString(mainText);
        dest.writeString(countryName);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
    }
}
