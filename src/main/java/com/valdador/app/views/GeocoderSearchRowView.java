/*
 * Shows one geocoder search result as a single line that joins the street number and the address.
 * A row click goes to the list event listener with event code 2000 and the bound item.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.custommodel.AddressSearchResultDTO;

import java.util.Locale;

public class GeocoderSearchRowView extends BindableView<AddressSearchResultDTO> {

    @BindView(R.id.geocoder_result_text) ExLabel geocoderResultText;

    public GeocoderSearchRowView(Context context) {
        super(context);
        init();
    }

    public GeocoderSearchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GeocoderSearchRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_geocoder_search_row, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final AddressSearchResultDTO item) {
        // Null parts become empty strings, but the separator is always written. For example, a
        // null street number with address "Main St" yields ", Main St".
        String streeNumber = "";
        if (item.getStreetNumber() != null) {
            streeNumber = item.getStreetNumber();
        }

        String address = "";
        if (item.getAddress() != null) {
            address = item.getAddress();
        }
        geocoderResultText.setText(String.format(Locale.US, "%s, %s", streeNumber, address));

        // Each bind installs a new listener that replaces the previous one and captures this
        // bind's item.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListEventListener() != null) {
                    getListEventListener().onItemEvent(2000, item, v);
                }
            }
        });
    }

}
