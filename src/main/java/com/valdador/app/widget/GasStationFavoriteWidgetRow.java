/*
 * Fills one widget row for a gas station with its logo, its lower-cased formatted name and a price
 * area. The price area is either a colour-coded price with the cost of a full tank, or a "without"
 * label that names the user's default fuel. The colour comes from priceTypeId, and a value of -1
 * selects the label instead of the price.
 */
package com.valdador.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.valdador.R;
import com.valdador.app.analytics.TextFormatter;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.GasStationDTO;

/**
 * Objeto RemoteViews que representa una estación de servicio como fila del widget
 */
public class GasStationFavoriteWidgetRow extends RemoteViews {

    /**
     * The row layout that StationsRemoteViewsFactory passes to the constructor.
     */
    public static int layoutId = R.layout.view_favorites_widget_row;
    private GasStationDTO station;

    public GasStationFavoriteWidgetRow(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /**
     * Each setter here only records an action on these RemoteViews, so bind must run before the
     * row is handed to the widget host.
     */
    public void bind(GasStationDTO station, Context context) {

        this.station = station;

        // Logo
        GasStationsLogic.getInstance().loadListLogo(context, this.station, new GasStationsLogic.LogoLoadListener() {
            @Override
            public void onLoadLogoComplete(Bitmap bitmap) {
                // Sets the logo whenever loadListLogo delivers the bitmap.
                setImageViewBitmap(R.id.gs_logo, bitmap);
            }
        });

        // Nombre de la estación de servicio "nombre" en minúsculas
        setTextViewText(R.id.gs_name, TextFormatter.formatName( this.station.getName().toLowerCase()));

        // Se establece el color para el precio según su tipo (por defecto, sin gasolina)
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gasoline_no_gasoline_color));

        // Values 0, 1 and 2 map to the cheap, medium and expensive colours; any other value,
        // including -1, keeps the no-gasoline colour set above.
        switch (this.station.priceTypeId) {
            case 0:
                colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gasoline_cheap_color));
                break;
            case 1:
                colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gasoline_medium_color));
                break;
            case 2:
                colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gasoline_expensing_color));
                break;
        }

        // Any value other than -1 shows a price, so an unmapped value such as 3 still shows a
        // price, in the default colour.
        if (this.station.priceTypeId != -1) {

            // Precio gasolina preferencia
            double gasPrice = this.station.getCurrentGasPriceWithDiscount();
            // Formats with three decimals in the default locale: 1.4589 becomes 1.459, or 1,459
            // under a locale that uses a decimal comma.
            Spannable gtext = TextFormatter.formatPrice(context, String.format("%.3f", gasPrice), R.dimen.font_size_small);
            gtext.setSpan(colorSpan, 0, gtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextViewText(R.id.gs_price, gtext);

            // Uses the unrounded price, so a capacity of 50 at 1.4589 gives 72.945, which the
            // resource format string then renders.
            double totalTankCapacityPrice = UserPreferences.getInstance().getTankCapacity(context) * gasPrice;
            String tankPriceText = String.format(context.getString(R.string.main_tank_price_format), totalTankCapacityPrice);
            Spannable text = new SpannableString(tankPriceText);
            text.setSpan(colorSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setTextViewText(R.id.gs_total_price, text);

        } else {

            // Precio gasolina preferencia
            String defaultGasType = UserPreferences.getInstance().getDefaultGasType(context);
            // Shows the main_without text, a space and the display value of the default gas type,
            // in the bigger font size.
            Spannable gtext = TextFormatter.formatWithoutPrice(context, context.getString(R.string.main_without) + " " +
                    GasStationsLogic.getInstance().getGasTypeValue(context, defaultGasType), R.dimen.font_size_big);
            gtext.setSpan(colorSpan, 0, gtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setTextViewText(R.id.gs_price, gtext);

        }

    }
}
