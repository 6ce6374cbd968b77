/*
 * Draws one list row for a gas station: its logo, name, distance, a discount badge, and the fuel
 * price with the cost of a full tank, both coloured by the station's price band. A constructor
 * inflates the layout and binds the child views. bind then fills them from a GasStationDTO and
 * stores a ListEventListener, and taps and long presses forward that station to the listener with
 * an event code. The logo arrives through a callback from GasStationsLogic. setChecked switches
 * the row between its normal and selected look.
 */
package com.valdador.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.analytics.TextFormatter;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.GasStationDTO;

import java.util.Locale;

public class GasStationPriceRowView extends RelativeLayout {
    /**
     * Event codes passed as the first argument of onItemEvent, so a listener shared by many rows
     * can tell a tap from a long press.
     */
    public static final int GAS_STATION_LIST_ITEM_CLICKED = 300;
    public static final int GAS_STATION_LIST_ITEM_LONG_CLICKED = 400;
    @SuppressWarnings("unused")
    private static final String LOG_TAG = GasStationPriceRowView.class.getName();
    @BindView(R.id.main_view_by_price)
    RelativeLayout mainViewByPrice;
    @BindView(R.id.gs_logo)
    ImageView gsLogo;
    @BindView(R.id.gs_discount_image)
    ImageView gsDiscountImage;
    @BindView(R.id.selected_image)
    ImageView selectedImage;
    @BindView(R.id.gs_name)
    ExLabel gsName;
    @BindView(R.id.gs_distance)
    ExLabel gsDistance;
    @BindView(R.id.gs_price)
    ExLabel gsPrice;
    @BindView(R.id.gs_total_price)
    ExLabel gsTotalPrice;
    /**
     * Both fields are set only by bind and read by the click handlers, so a reused row always
     * reports the station it was last bound to.
     */
    private GasStationDTO gasStation;
    private ListEventListener<GasStationDTO> listEventListener;

    public GasStationPriceRowView(Context context) {
        super(context);
        init();
    }

    public GasStationPriceRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GasStationPriceRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void onRowClicked(View view) {
        if (listEventListener != null) {
            listEventListener.onItemEvent(GAS_STATION_LIST_ITEM_CLICKED, gasStation, view);
        }
    }

    /**
     * Returning true marks the long press as consumed, so Android does not also deliver a normal
     * click for the same gesture.
     */
    private boolean onRowLongClicked(View view) {
        if (listEventListener != null) {
            listEventListener.onItemEvent(GAS_STATION_LIST_ITEM_LONG_CLICKED, gasStation, view);
        }
        return true;
    }

    private void init() {
        inflate(getContext(), R.layout.view_gas_station_price_row, this);
        ButterKnife.bind(this);
    }

    /**
     * Stores the station before loading the logo, because getListLogoImage reads the gasStation
     * field. The station and its name must not be null.
     */
    public void bind(final GasStationDTO gasStation, ListEventListener<GasStationDTO> listEventListener) {
        this.gasStation = gasStation;
        this.listEventListener = listEventListener;

        getListLogoImage();

        // Lowercasing first means an all-caps name reaches TextFormatter.capitalize in a uniform
        // case before it applies its own casing.
        gsName.setText(TextFormatter.capitalize(this.gasStation.getName().toLowerCase()));

        // The no-gasoline colour is the default; the switch replaces it only for the cheap, medium
        // and expensive bands, and any other priceTypeId keeps the default.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_no_gasoline_color));
        switch (this.gasStation.priceTypeId) {
            case GasStationDTO.IS_CHEAP:
                colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_cheap_color));
                break;
            case GasStationDTO.IS_MEDIUM:
                colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_medium_color));
                break;
            case GasStationDTO.IS_EXPENSIVE:
                colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_expensing_color));
                break;
        }

        // Either discount above zero shows the badge. INVISIBLE rather than GONE keeps its space,
        // so the other views in the row do not shift.
        if (this.gasStation.currentDiscount > 0 || this.gasStation.specificDiscount > 0) {
            gsDiscountImage.setVisibility(VISIBLE);
        } else {
            gsDiscountImage.setVisibility(INVISIBLE);
        }

        // -1 means the station has no price for the selected fuel type
        if (this.gasStation.priceTypeId != GasStationDTO.NO_GASOLINE) {

            double priceValue = this.gasStation.getCurrentGasPriceWithDiscount();
            // Uses the default locale, so 1.4589 becomes "1.459", or "1,459" where the comma is
            // the decimal sign.
            String priceString = String.format(Locale.getDefault(), "%.3f", priceValue);
            Spannable spannablePrice = TextFormatter.formatPriceText(getContext(), priceString, R.dimen.font_size_small);
            // The colour span covers the whole text that formatPriceText returned, on top of
            // whatever styling that method applied.
            spannablePrice.setSpan(colorSpan, 0, spannablePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            gsPrice.setText(spannablePrice);

            // Total for a full tank, e.g. 1.459 per litre × 50 litres from the user's preferences
            // = 72.95, then formatted with the main_tank_price_format string.
            double priceTotalValue = priceValue * UserPreferences.getInstance().getTankLiters(getContext());
            String priceTotalString = String.format(getContext().getString(R.string.main_tank_price_format), priceTotalValue);
            Spannable spannableTotalPrice = new SpannableString(priceTotalString);
            spannableTotalPrice.setSpan(colorSpan, 0, spannableTotalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            gsTotalPrice.setText(spannableTotalPrice);

        } else {

            // Builds a label from the main_without string, a space and the display name of the
            // user's selected fuel type, styled at the big font size.
            String gasTypePriceSelected = UserPreferences.getInstance().getSelectedGasType(getContext());
            String gasTypePrice = getContext().getString(R.string.main_without) + " " + GasStationsLogic.getInstance().getGasTypeValue(getContext(), gasTypePriceSelected);
            Spannable noGasolinePrice = TextFormatter.formatLabelText(getContext(), gasTypePrice, R.dimen.font_size_big);

            noGasolinePrice.setSpan(colorSpan, 0, noGasolinePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            gsPrice.setText(noGasolinePrice);
            // Clearing the total keeps a row that is bound again from showing the total of the
            // station it showed before.
            gsTotalPrice.setText(null);
        }

        String informationValue = GasStationsLogic.getInstance().formatDistance(getContext(), this.gasStation.getDistanceToPoint());
        gsDistance.setText(informationValue);

        // Setting the listeners again on each bind replaces the earlier ones; the handlers read
        // the fields at tap time, not the values captured here.
        setOnClickListener(view -> onRowClicked(view));
        setOnLongClickListener(view -> onRowLongClicked(view));
    }

    public void getListLogoImage() {
        GasStationsLogic.getInstance().loadListLogo(getContext(), gasStation, result -> {
            presentListLogoImage(result);
        });
    }

    public void presentListLogoImage(final Bitmap bitmap) {
        gsLogo.setImageBitmap(bitmap);
        gsLogo.invalidate();
    }

    /**
     * Checked rows show the selected mark in place of the logo and a fixed pressed background.
     * Unchecked rows restore the selector drawable, so taps still show pressed feedback.
     */
    public void setChecked(boolean value) {
        if (value) {
            mainViewByPrice.setBackgroundResource(R.color.default_item_pressed_background);
            selectedImage.setVisibility(VISIBLE);
            gsLogo.setVisibility(INVISIBLE);
        } else {
            mainViewByPrice.setBackgroundResource(R.drawable.default_list_selector);
            selectedImage.setVisibility(GONE);
            gsLogo.setVisibility(VISIBLE);
        }
    }
}
