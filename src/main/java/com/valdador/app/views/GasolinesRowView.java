/*
 * Renders one fuel price row in one of three layouts: a not-available message, a normal price
 * block or a selected price block. bind stores the item and resolves the fuel name through
 * GasStationsLogic. It then sets which containers are visible and fills the normal and selected
 * label sets with the same text, so either container is ready to show. Row clicks go to the list
 * event listener with ROW_ITEM_CLICKED and the stored item.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.domain.entities.GasolinePriceDTO;

import java.util.Locale;

public class GasolinesRowView extends BindableView<GasolinePriceDTO> {

    /**
     * Event code passed to onItemEvent for a row click, so listeners can tell this event from
     * other rows' events.
     */
    public static final int ROW_ITEM_CLICKED = 200;

    @BindView(R.id.gas_price_info)
    LinearLayout gasPriceInfo;

    @BindView(R.id.gas_price_info_dimmed_price)
    ExLabel gasPriceInfoDimmedPrice;

    @BindView(R.id.gas_price_info_dimmed_price_selected)
    ExLabel gasPriceInfoDimmedPriceSelected;

    @BindView(R.id.gas_price_info_highlighted_price)
    ExLabel gasPriceInfoHighlightedPrice;

    @BindView(R.id.gas_price_info_highlighted_price_selected)
    ExLabel gasPriceInfoHighlightedPriceSelected;

    @BindView(R.id.gas_price_info_name)
    ExLabel gasPriceInfoName;

    @BindView(R.id.gas_price_info_name_selected)
    ExLabel gasPriceInfoNameSelected;

    @BindView(R.id.gas_price_info_selected)
    LinearLayout gasPriceInfoSelected;

    @BindView(R.id.gas_station_info_gasoline_not_available)
    ExLabel gasolineNotAvailable;

    /**
     * Item from the latest bind call. The click handler reads this field at click time rather than
     * a value captured when the listener was created.
     */
    private GasolinePriceDTO item;

    public GasolinesRowView(Context context) {
        super(context);
        init();
    }

    public GasolinesRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GasolinesRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by all three constructors. The layout must be inflated before ButterKnife.bind,
     * because binding looks up the child ids in the inflated hierarchy and throws if one is
     * missing.
     */
    private void init() {
        inflate(getContext(), R.layout.view_gasolines_row, this);
        ButterKnife.bind(this);
    }

    /**
     * Does nothing when no list event listener is registered.
     */
    private void onRowClicked(View v) {
        if (getListEventListener() != null) {
            getListEventListener().onItemEvent(ROW_ITEM_CLICKED, this.item, v);
        }
    }

    @Override
    public void bind(GasolinePriceDTO item) {
        this.item = item;



        // Resolved before branching because both the not-available message and the price labels
        // use the fuel name.
        String gasTypeString = GasStationsLogic.getInstance().getGasTypeValue(getContext(), this.item.getGasID());
        String notAvaliableString;

        // Not-available hides both price containers, and the fuel name fills the format
        // placeholder of the message string.
        if (this.item.isNotAvailable) {
            gasPriceInfoSelected.setVisibility(View.GONE);
            gasPriceInfo.setVisibility(View.GONE);
            gasolineNotAvailable.setVisibility(View.VISIBLE);
            notAvaliableString = String.format(getContext().getString(R.string.gas_station_detail_without_gasoline_text), gasTypeString);
            gasolineNotAvailable.setText(notAvaliableString);
        } else {
            gasolineNotAvailable.setVisibility(View.GONE);
            // Exactly one of the two price containers is made visible, chosen by the item's
            // selection state for this context.
            if (this.item.isGasolineSelected(getContext())) {
                gasPriceInfo.setVisibility(View.GONE);
                gasPriceInfoSelected.setVisibility(View.VISIBLE);
            } else {
                gasPriceInfo.setVisibility(View.VISIBLE);
                gasPriceInfoSelected.setVisibility(View.GONE);
            }
            String dimmedPriceString;
            String highlightedPriceString;
            double finalPrice;

            // The undiscounted price is shown only when it differs from the discounted one, for
            // example price 1.499 against 1.449. Equal values hide it in both containers.
            if (this.item.priceWithDiscount != this.item.getPrice()) {
                gasPriceInfoDimmedPrice.setVisibility(View.VISIBLE);
                gasPriceInfoDimmedPriceSelected.setVisibility(VISIBLE);
            } else {
                gasPriceInfoDimmedPrice.setVisibility(View.GONE);
                gasPriceInfoDimmedPriceSelected.setVisibility(View.GONE);
            }
            // The default locale picks the decimal separator. In a locale that uses a dot, price
            // 1.499 gives "(1.499€/l)".
            dimmedPriceString = String.format(Locale.getDefault(), "(%.3f\u20ac/l)", this.item.getPrice());
            // A discounted price of zero or below is shown as 0.000€/l instead of the raw value.
            finalPrice = this.item.priceWithDiscount > 0 ? this.item.priceWithDiscount : 0.0;
            highlightedPriceString = String.format(Locale.getDefault(), "%.3f\u20ac/l", finalPrice);


            gasPriceInfoName.setText(gasTypeString);
            gasPriceInfoNameSelected.setText(gasTypeString);
            gasPriceInfoHighlightedPrice.setText(highlightedPriceString);
            gasPriceInfoDimmedPrice.setText(dimmedPriceString);
            gasPriceInfoHighlightedPriceSelected.setText(highlightedPriceString);
            gasPriceInfoDimmedPriceSelected.setText(dimmedPriceString);

            // Set on each available bind. onRowClicked reads this.item when the click happens.
            setOnClickListener(view -> onRowClicked(view));
        }
    }
}
