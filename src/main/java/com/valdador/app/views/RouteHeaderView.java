/*
 * Shows a route header with origin and destination labels, buttons for going back, swapping the
 * route and listing gas stations, and a panel with duration, distance and result count. Clicks on
 * the bound views are forwarded to the one RouteHeaderViewListener given to bind(). Setting an
 * origin or destination hides the route panel and only setRouteInfo() shows it again, so route
 * info has to be set after the endpoints, including after bind().
 */
package com.valdador.app.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.custommodel.AddressSearchResultDTO;

import java.util.concurrent.TimeUnit;

public class RouteHeaderView extends LinearLayout {

    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.origin_text)
    TextView originText;
    @BindView(R.id.destination_text)
    TextView destinationText;
    @BindView(R.id.invert_route_button)
    ImageButton invertRouteButton;
    @BindView(R.id.route_info_container)
    RelativeLayout routeInfoContainer;
    @BindView(R.id.duration_text)
    TextView durationText;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.gas_stations_button)
    AppCompatButton gasStationsButton;

    /**
     * Used for the string lookups in setOrigin and setDestination; setRouteInfo uses the context
     * passed to it instead.
     */
    private Context context;

    private RouteHeaderViewListener listener;

    public RouteHeaderView(final Context context) {
        super(context);
        init(context);
    }


    public RouteHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // The layout has to be inflated before ButterKnife.bind, which fails if any bound id is
        // missing from this view.
        inflate(getContext(), R.layout.view_route_header, this);
        this.context = context;
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_button)
    void backButtonClicked() {
        // Each click handler calls the listener only when one is set, so clicks before bind() do
        // nothing.
        if (this.listener != null) {
            this.listener.onBackButtonPressed();
        }
    }

    public void bind(final AddressSearchResultDTO origin, final AddressSearchResultDTO destination, final RouteHeaderViewListener listener) {
        this.listener = listener;
        // Both setters hide the route panel, so route info shown before a new bind() disappears.
        this.setOrigin(origin);
        this.setDestination(destination);
    }

    @OnClick(R.id.destination_text)
    void destinationTextClicked() {
        if (this.listener != null) {
            this.listener.onDestinationButtonPressed();
        }
    }

    @OnClick(R.id.gas_stations_button)
    void gasStationsButtonPressed() {
        // The analytics event below is logged on every press, whether or not a listener is set.
        if (this.listener != null) {
            this.listener.onGasStationListButtonPressed();
        }
        //Analytics
        AnalyticsTracker.logRoutesListShown();
    }

    @OnClick(R.id.invert_route_button)
    void invertRouteButtonClicked() {
        if (this.listener != null) {
            this.listener.onInvertRouteButtonPressed();
        }
    }

    @OnClick(R.id.origin_text)
    void originTextClicked() {
        if (this.listener != null) {
            this.listener.onOriginButtonPressed();
        }
    }

    /**
     * Picks the label in priority order: street and city joined, as "Main St, Springfield"; street
     * alone; the place name; else the my-location string. A null destination, or one without a
     * location, gets the choose-destination placeholder.
     */
    public void setDestination(final AddressSearchResultDTO destination) {
        if (destination != null && destination.getLocation() != null) {
            String destinationString;
            if (!TextUtils.isEmpty(destination.getStreet()) && !TextUtils.isEmpty(destination.getCity())) {
                destinationString = destination.getStreet() + ", " + destination.getCity();
            } else if (!TextUtils.isEmpty(destination.getStreet())) {
                destinationString = destination.getStreet();
            } else if (!TextUtils.isEmpty(destination.getName())) {
                destinationString = destination.getName();
            } else {
                destinationString = this.context.getString(R.string.route_my_location);
            }
            this.destinationText.setText(destinationString);
        } else {
            this.destinationText.setText(this.context.getString(R.string.route_choose_destination_placeholder));
        }

        // Runs in both branches, so the route panel is hidden after any destination change.
        this.routeInfoContainer.setVisibility(GONE);
    }

    /**
     * Same label rules as setDestination, applied to the origin text, with the choose-origin
     * placeholder for a null origin or a missing location.
     */
    public void setOrigin(final AddressSearchResultDTO origin) {
        if (origin != null && origin.getLocation() != null) {
            String originString;
            if (!TextUtils.isEmpty(origin.getStreet()) && !TextUtils.isEmpty(origin.getCity())) {
                originString = origin.getStreet() + ", " + origin.getCity();
            } else if (!TextUtils.isEmpty(origin.getStreet())) {
                originString = origin.getStreet();
            } else if (!TextUtils.isEmpty(origin.getName())) {
                originString = origin.getName();
            } else {
                originString = this.context.getString(R.string.route_my_location);
            }
            this.originText.setText(originString);
        } else {
            this.originText.setText(this.context.getString(R.string.route_choose_origin_placeholder));
        }

        this.routeInfoContainer.setVisibility(GONE);
    }

    /**
     * The conversions treat duration as seconds and distance as meters; the values go into the
     * string resources by replacing {minutes}, {hours}, {distance} and {number}.
     */
    public void setRouteInfo(final Context context, final long duration, final long distance, final int numberOfResults) {
        String durationText;
        // Under one hour only whole minutes are shown, truncated, so 125 s gives 2. From 3600 s
        // up, hours and leftover minutes are split, so 5430 s gives 1 hour and 30 minutes.
        if (duration < TimeUnit.HOURS.toSeconds(1)) {
            final long minutes = TimeUnit.SECONDS.toMinutes(duration);
            durationText = context.getString(R.string.route_duration_minutes).replace("{minutes}", Long.toString(minutes));
        } else {
            final long hours = TimeUnit.SECONDS.toHours(duration);
            final long minutes = TimeUnit.SECONDS.toMinutes(duration - TimeUnit.HOURS.toSeconds(hours));
            durationText = context.getString(R.string.route_duration_hours).replace("{minutes}", Long.toString(minutes)).replace("{hours}", Long.toString(hours));
        }

        // Convert distance to kilometers or meters.
        String distanceText;
        // Below 1000 the meters are shown as they are; from 1000 up, kilometers use integer
        // division, so 1999 shows as 1.
        if (distance < 1000) {
            distanceText = context.getString(R.string.route_distance_meters).replace("{distance}", Long.toString(distance));
        } else {
            distanceText = context.getString(R.string.route_distance_kilometers).replace("{distance}", Long.toString(distance / 1000));
        }

        this.durationText.setText(durationText);
        this.distanceText.setText(distanceText);

        // Only exactly one result uses the singular string; zero and all other counts use the
        // plural string with the number filled in.
        if (numberOfResults == 1) {
            this.gasStationsButton.setText(context.getString(R.string.route_results_one));
        } else {
            this.gasStationsButton.setText(context.getString(R.string.route_results_many).replace("{number}", Integer.toString(numberOfResults)));
        }

        // This is the only place that makes the route panel visible.
        this.routeInfoContainer.setVisibility(VISIBLE);
    }

    public interface RouteHeaderViewListener {
        void onBackButtonPressed();

        void onOriginButtonPressed();

        void onDestinationButtonPressed();

        void onInvertRouteButtonPressed();

        void onGasStationListButtonPressed();
    }

}
