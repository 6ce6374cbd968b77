/*
 * Gas station DTO built on a ValdadorDTOBundle base type. It adds logo resources, price and
 * discount fields, and ready-made comparators for sorting by discounted price or by distance.
 * getCurrentGasPriceWithDiscount is the shared pricing rule: three of the comparators sort on it,
 * so changing the discount logic also changes list order. equals and hashCode go through the
 * GasStationDAO serializer. Parceling writes this class's eight fields ahead of the base fields,
 * and the Parcel constructor reads them back in the same order.
 */
package com.valdador.domain.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valdador.app.managers.GasStationsLogic;
import com.valdador.datasource.dataproviders.network.net.NetModule;
import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.valdador.domain.entities.dao.GasStationDAO;

import java.util.Comparator;

import org.json.JSONObject;

public final class GasStationDTO extends ValdadorDTOBundle.BaseGasStationDTO {

    // ------------------------------------------
    // Constantes & Datos estáticos
    // ------------------------------------------

    public static final int IS_CHEAP = 0;
    public static final int IS_MEDIUM = 1;
    public static final int IS_EXPENSIVE = 2;
    /**
     * Value of priceTypeId that COMPARE_BY_PRICE_ASC_WITH_PRICE_TYPE uses to push a station behind
     * stations that have a price type.
     */
    public static final int NO_GASOLINE = -1;


    /** Compara las gasolineras */
    public static final Comparator<GasStationDTO> COMPARE_BY_PRICE_ASC = (g1, g2) ->
            Double.valueOf(g1.getCurrentGasPriceWithDiscount())
                    .compareTo(g2.getCurrentGasPriceWithDiscount());

    /**
     * Compara las gasolineras
     */
    public static final Comparator<GasStationDTO> COMPARE_BY_PRICE_ASC_WITH_PRICE_TYPE = (g1, g2) -> {
        // The type decides only when exactly one station is NO_GASOLINE. If both are, or neither
        // is, they are ordered by discounted price, e.g. 1.30 before 1.45.
        int result;
        double gasPrice1 = g1.getCurrentGasPriceWithDiscount();
        double gasPrice2 = g2.getCurrentGasPriceWithDiscount();

        if (g1.priceTypeId == NO_GASOLINE && g2.priceTypeId != NO_GASOLINE) {
            // si gasolinera 1 no tiene tipo de precio, va detrás
            result = 1;
        } else if (g2.priceTypeId == NO_GASOLINE && g1.priceTypeId != NO_GASOLINE) {
            // si gasolinera 2 no tiene tipo de precio, va detrás
            result = -1;
        } else {
            result = Double.compare(gasPrice1, gasPrice2);
        }

        return result;
    };

    /** Compara las gasolineras */
    public static final Comparator<GasStationDTO> COMPARE_BY_PRICE = (o1, o2) -> {

        // Stations priced at 0.0 sort last, including those whose discount clamped the price to
        // zero. For example, 0.0 against 1.40 returns 1, while two zeros or two non-zero prices
        // fall through to Double.compare.
        double price1 = o1.getCurrentGasPriceWithDiscount();
        double price2 = o2.getCurrentGasPriceWithDiscount();

        if (price2 == 0.0 && price1 != 0.0)
            return -1;
        else if (price1 == 0.0 && price2 != 0.0)
            return 1;

        return Double.compare(price1, price2);
    };

    /** Compara las gasolineras */
    public static final Comparator<GasStationDTO> COMPARE_BY_DISTANCE_ASC = (g1, g2) ->
            g1.getDistanceToPoint().compareTo(g2.getDistanceToPoint());

    // ------------------------------------------
    // Datos
    // ------------------------------------------

    public int poiResId;
    public int mapLogoResId;
    public int listLogoResId;
    public double currentGasPrice;
    public double currentDiscount;
    /**
     * Takes precedence over currentDiscount whenever it is above zero. It is read as a percentage
     * or as an absolute amount depending on isSpecificPercentDiscount.
     */
    public double specificDiscount;
    public boolean isSpecificPercentDiscount;
    /**
     * Compared with NO_GASOLINE by the price-type comparator and parceled as a plain int.
     */
    public int priceTypeId;

    // ------------------------------------------
    // Constructores
    // ------------------------------------------

    public GasStationDTO() {
        super();
    }

    // ------------------------------------------
    // Getters y Setters
    // ------------------------------------------

    public String getCSKeyListLogo() {
        // Returns the logo name when it is non-empty, otherwise listLogoResId as text. For
        // example, an empty name with id 0 gives "0".
        return getLogoName() != null && !getLogoName().equals("") ? getLogoName() : String.valueOf(listLogoResId);
    }

    public String getCSKeyMapLogo() {
        // poiResId is appended to the chosen logo key, so the same logo with different POI
        // resources gets different keys. For example, "abc" with poiResId 7 gives "abc7".
        String logo = getLogoName() != null && !getLogoName().equals("") ? getLogoName() : String.valueOf(mapLogoResId);
        return logo + String.valueOf(poiResId);
    }

    public String getMapLogoUrl() {
        // The logo name is inserted unchecked, so a null name produces a path ending in
        // logo_map_null.png before it reaches NetModule.backendUrl.
        return NetModule.backendUrl("https://cdn.example/logo-stations/android/logo_map_" + getLogoName() + ".png");
    }

    public String getListLogoUrl() {
        return NetModule.backendUrl("https://cdn.example/logo-stations/android/logo_list_" + getLogoName() + ".png");
    }

    public double getCurrentGasPriceWithDiscount() {

        // A positive specificDiscount wins first, then a positive currentDiscount, otherwise the
        // raw price is returned. For example, a price of 1.50 with a 10 percent discount gives
        // 1.50 × 0.90 = 1.35.
        if (specificDiscount > 0) {
            if (isSpecificPercentDiscount) {
                // A percentage above 100 gives a negative factor and therefore a negative price,
                // because only the absolute-amount branches are clamped.
                double percentDiscount = (100 - specificDiscount) / 100;
                return currentGasPrice * percentDiscount;
            } else {
                double priceWithDiscount = currentGasPrice - specificDiscount;
                // Absolute discounts are floored at zero, so a price of 1.50 minus 2.00 returns
                // 0.0.
                return Math.max(priceWithDiscount, 0.0);
            }
        } else if (currentDiscount > 0) {
            double priceWithDiscount = currentGasPrice - currentDiscount;
            return Math.max(priceWithDiscount, 0.0);
        }

        return currentGasPrice;
    }

    public double getGasolineSettingsPrice(String gasID) {

        // Returns 0.0 when there is no price list, when no entry matches gasID, or when the
        // matching entry's price is null. The first match wins.
        double gasolinePrice = 0.0;
        if (getGasolinesPrice() == null)
            return gasolinePrice;

        for (GasolinePriceDTO gasolinePriceDTO : getGasolinesPrice()) {
            if (gasolinePriceDTO.getGasID() != null && gasolinePriceDTO.getGasID().equals(gasID)) {
                gasolinePrice = gasolinePriceDTO.getPrice() != null ? gasolinePriceDTO.getPrice() : 0.0;
                break;
            }
        }

        return gasolinePrice;
    }

    public int getNumberOfPromotions() {
        // hasPromotions rules out a null list first, so a missing list yields 0 rather than a
        // NullPointerException.
        return hasPromotions() ? getPromotionsAn().size() : 0;
    }

    public boolean hasPromotions() {
        return (getPromotionsAn() != null) && (!getPromotionsAn().isEmpty());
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

        // null fails instanceof, so it is reported unequal without any serialization.
        if (!(otherObject instanceof GasStationDTO))
            return false;

        GasStationDTO otherInstance = (GasStationDTO) otherObject;

        try {
            JSONObject jsonObjThis = GasStationDAO.getInstance().serialize(this);
            JSONObject jsonObjOther = GasStationDAO.getInstance().serialize(otherInstance);

            // Two stations are equal only when their serialized JSON text matches exactly.
            return jsonObjThis.toString().equals(jsonObjOther.toString());
        } catch (Exception e) {
            // A serialization failure is printed and the method falls through to false.
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public int hashCode() {
        try {
            JSONObject jsonObjThis = GasStationDAO.getInstance().serialize(this);
            // Uses the same JSON text as equals, keeping the two consistent while serialization
            // succeeds.
            return jsonObjThis.toString().hashCode();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the exception's hash is used instead, so the value is not stable across
            // calls.
            return e.hashCode();
        }
    }

    // ------------------------------------------
    // Parcelable
    // ------------------------------------------

    /** Creador del objeto parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public GasStationDTO createFromParcel(Parcel in) {
            return new GasStationDTO(in);
        }

        public GasStationDTO[] newArray(int size) {
            return new GasStationDTO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match a read, in the same order, in the Parcel constructor.
        dest.writeInt(this.poiResId);
        dest.writeInt(this.mapLogoResId);
        dest.writeInt(this.listLogoResId);
        dest.writeDouble(this.currentGasPrice);
        dest.writeDouble(this.currentDiscount);
        dest.writeDouble(this.specificDiscount);
        // The boolean is sent as the int 1 or 0.
        dest.writeInt(this.isSpecificPercentDiscount ? 1 : 0);
        dest.writeInt(this.priceTypeId);
        super.writeToParcel(dest, flags);
    }

    public GasStationDTO(Parcel in) {
        this.poiResId = in.readInt();
        this.mapLogoResId = in.readInt();
        this.listLogoResId = in.readInt();
        this.currentGasPrice = in.readDouble();
        this.currentDiscount = in.readDouble();
        this.specificDiscount = in.readDouble();
        // Any int other than 1 reads back as false.
        this.isSpecificPercentDiscount = in.readInt() == 1;
        this.priceTypeId = in.readInt();
        // The base fields are read last, after the eight fields written ahead of them.
        super.readFromParcel(in);
    }

    // ------------------------------------------
    // Métodos
    // ------------------------------------------

    public boolean isThisStationFavorite(Context context) {
        // A station counts as a favourite when its internal station ID is in the collection
        // GasStationsLogic returns for this context.
        return GasStationsLogic.getInstance().getStationIds(context).contains(getInternalEESSID());
    }

    public boolean hasThisStationThisGasoline(String gasolineID) {

        // Returns false for a null ID or a missing price list. Otherwise the first entry with a
        // matching gas ID returns true, whatever its price.
        if (gasolineID == null || getGasolinesPrice() == null)
            return false;

        for (GasolinePriceDTO gasolinePriceDTO : getGasolinesPrice()) {
            if (gasolinePriceDTO.getGasID() != null && gasolinePriceDTO.getGasID().equals(gasolineID))
                return true;
        }

        return false;
    }

}
