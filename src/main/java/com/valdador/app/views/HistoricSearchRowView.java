/*
 * Shows one recent search entry. bind builds the label from the street number and address, falling
 * back to the display name. It chooses the icon by whether the entry matches the localized
 * my-location text. Row clicks go to the list event listener with event code 0 and the bound item.
 */
package com.valdador.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.custommodel.AddressSearchResultDTO;

import java.util.Locale;

public class HistoricSearchRowView extends BindableView<AddressSearchResultDTO> {

    @BindView(R.id.historic_result_text) ExLabel historicResultText;
    @BindView(R.id.icon) ImageView icon;
    /**
     * Context from the constructor, kept so bind can read the my-location string.
     */
    private Context context;

    public HistoricSearchRowView(Context context) {
        super(context);
        init(context);
    }

    public HistoricSearchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HistoricSearchRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before ButterKnife.bind so the label and icon ids resolve.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.view_historic_search_row, this);
        this.context = context;
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final AddressSearchResultDTO item) {
        String streetNumber = "";

        if (item.getStreetNumber() != null) {
            streetNumber = item.getStreetNumber();
        }
        String address = "";
        if (item.getAddress() != null) {
            address = item.getAddress();
        }

        // Three cases: both parts, e.g. "12, Main St"; only the street number, e.g. "12";
        // otherwise the display name. The last case also covers an address with no street number.
        if (!TextUtils.isEmpty(streetNumber) && !TextUtils.isEmpty(address)) {
            historicResultText.setText(String.format(Locale.US, "%s, %s", streetNumber, address));

        } else if(!TextUtils.isEmpty(streetNumber)){
            historicResultText.setText(String.format(Locale.US, "%s", streetNumber));

        } else {
            historicResultText.setText(item.getDisplayName());
        }

        // The comparison with the localized my-location string ignores case. The display name is
        // dereferenced here, so it must be non-null.
        String menuMyLocationString = context.getString(R.string.route_my_location);
        if (item.getDisplayName().equalsIgnoreCase(menuMyLocationString)) {
            icon.setImageResource(R.drawable.map_location_ic_off);
        } else {
            icon.setImageResource(R.drawable.search_recientes_ic);
        }

        // Replaced on each bind so the click reports this bind's item.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListEventListener() != null) {
                    getListEventListener().onItemEvent(0, item, v);
                }
            }
        });
    }

}
