/*
 * Shows one fuel's price history as a row: the fuel's name, its latest price, an earlier price for
 * comparison, and an up, down or blank trend icon. Two copies of the labels exist, a plain group
 * and a highlighted group, and the DTO's selected flag decides which one is visible. The data
 * arrives through BindableView's bind. A tap marks the item as selected and passes it to the
 * listener inherited from BindableView.
 */
package com.valdador.app.views;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.TextFormatter;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.domain.entities.GasolinesHistoryDTO;

import java.util.Locale;

public class GasolinesHistoryRowView extends BindableView<GasolinesHistoryDTO> {

    /**
     * Event code sent with a tap, so a shared listener knows the event came from a history row.
     */
    public static final int ROW_GASOLINE_HISTORY_CLICKED = 38245;
    @BindView(R.id.gas_name)
    ExLabel gasName;
    @BindView(R.id.gas_today_price)
    ExLabel gasTodayPrice;
    @BindView(R.id.gas_info)
    LinearLayout gasInfo;
    @BindView(R.id.gas_name_selected)
    ExLabel gasNameSelected;
    @BindView(R.id.gas_today_price_selected)
    ExLabel gasTodayPriceSelected;
    @BindView(R.id.gas_info_highlighted)
    LinearLayout gasInfoHighlighted;
    @BindView(R.id.gas_one_week_price)
    ExLabel gasOneWeekPrice;
    @BindView(R.id.gas_one_week_price_selected)
    ExLabel gasOneWeekPriceSelected;

    private Context context;
    private GasolinesHistoryDTO item;

    public GasolinesHistoryRowView(Context context) {
        super(context);
        init();
    }

    public GasolinesHistoryRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GasolinesHistoryRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_gasolines_history_row, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(GasolinesHistoryDTO item) {
        this.item = item;

        // Exactly one of the two label groups is visible; both are filled below, so either one can
        // show.
        if (item.isSelectedFromList()) {
            gasInfo.setVisibility(GONE);
            gasInfoHighlighted.setVisibility(VISIBLE);
        } else {
            gasInfo.setVisibility(VISIBLE);
            gasInfoHighlighted.setVisibility(GONE);
        }

        // This local shadows the gasName field, which is why the labels below are reached through
        // this.
        String gasName = GasStationsLogic.getInstance().getGasTypeValue(getContext(), this.item.getGasID());

        // compare the latest price with the one 8 entries back (or itself if the history is shorter)
        int todayItem = this.item.getGasolineHistory().size() - 1;
        // The history must not be empty, or todayItem is -1 and get fails. E.g. size 10: today = 9
        // and comparison = 10 − 8 = 2. Size 8 or less: both indexes are the same entry.
        int oneWeekItem = this.item.getGasolineHistory().size() > 8 ? this.item.getGasolineHistory().size() - 8 : todayItem;

        // Locale.US always gives a decimal point, unlike the default-locale formatting in the
        // price row.
        String todayGasolinePrice = String.format(Locale.US, "%.3f", this.item.getGasolineHistory().get(todayItem).getPrice());
        String oneWeekGasolinePrice = String.format(Locale.US, "%.3f", this.item.getGasolineHistory().get(oneWeekItem).getPrice());

        Spannable todaySpannablePrice = TextFormatter.formatPriceText(getContext(), todayGasolinePrice, R.dimen.font_size_normal);
        Spannable oneWeekSpannablePrice = TextFormatter.formatPriceText(getContext(), oneWeekGasolinePrice, R.dimen.font_size_normal);

        this.gasName.setText(gasName);
        this.gasNameSelected.setText(gasName);

        this.gasTodayPrice.setText(todaySpannablePrice);
        this.gasTodayPriceSelected.setText(todaySpannablePrice);

        this.gasOneWeekPrice.setText(oneWeekSpannablePrice);
        this.gasOneWeekPriceSelected.setText(oneWeekSpannablePrice);

        // Compares the raw doubles, not the rounded strings, so 1.4562 against 1.4558 shows an up
        // arrow even though both display as "1.456".
        if (this.item.getGasolineHistory().get(todayItem).getPrice() > this.item.getGasolineHistory().get(oneWeekItem).getPrice()) {
            gasTodayPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.history_price_up_ic), null);
            gasTodayPriceSelected.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.history_price_up_ic), null);
        } else if (this.item.getGasolineHistory().get(todayItem).getPrice() < this.item.getGasolineHistory().get(oneWeekItem).getPrice()) {
            gasTodayPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.history_price_down_ic), null);
            gasTodayPriceSelected.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.history_price_down_ic), null);
        } else {
            // Equal prices, including every history of 8 or fewer entries, get the empty icon,
            // which replaces any arrow left from a previous bind.
            gasTodayPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.empty_icon), null);
            gasTodayPriceSelected.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.empty_icon), null);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap does nothing, not even set the selected flag. The view
                // itself changes group only when bind runs again.
                if (getListEventListener() != null) {
                    GasolinesHistoryRowView.this.item.setSelectedFromList(true);
                    getListEventListener().onItemEvent(ROW_GASOLINE_HISTORY_CLICKED, GasolinesHistoryRowView.this.item, view);
                }
            }
        });
    }
}
