/*
 * Connects RouteHeaderView's fields and click handlers to the views found under a source view, and
 * detaches them again in unbind(). Five views get both a field and a click listener; their View
 * references are kept here because unbind() must remove the listeners after the target's fields
 * are already nulled. The other three views are only looked up and cast.
 */
package com.valdador.app.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdador.R;

public class RouteHeaderView_ViewBinding implements Unbinder {
    private RouteHeaderView target;
    private View backButtonView;
    private View originTextView;
    private View invertRouteButtonView;
    private View destinationTextView;
    private View gasStationsButtonView;

    /**
     * Uses the header itself as the search root, which suits a header that inflated its own
     * layout.
     */
    public RouteHeaderView_ViewBinding(RouteHeaderView target) {
        this(target, target);
    }

    public RouteHeaderView_ViewBinding(final RouteHeaderView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and castView throws when the view is not
        // an ImageButton; the description string names the field and method in those errors.
        view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'backButtonClicked'");
        target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageButton.class);
        this.backButtonView = view;
        // After each click, DebouncingOnClickListener ignores further clicks on any debounced view
        // until a posted re-enable runs on the main thread, so a fast double tap calls
        // backButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.backButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.origin_text, "field 'originText' and method 'originTextClicked'");
        target.originText = Utils.castView(view, R.id.origin_text, "field 'originText'", TextView.class);
        this.originTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.originTextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.destination_text, "field 'destinationText' and method 'destinationTextClicked'");
        target.destinationText = Utils.castView(view, R.id.destination_text, "field 'destinationText'", TextView.class);
        this.destinationTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.destinationTextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.invert_route_button, "field 'invertRouteButton' and method 'invertRouteButtonClicked'");
        target.invertRouteButton = Utils.castView(view, R.id.invert_route_button, "field 'invertRouteButton'", ImageButton.class);
        this.invertRouteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.invertRouteButtonClicked();
            }
        });
        // These three views take no clicks, so findRequiredViewAsType finds and casts each in one
        // step without keeping a View reference.
        target.routeInfoContainer = Utils.findRequiredViewAsType(source, R.id.route_info_container, "field 'routeInfoContainer'", RelativeLayout.class);
        target.durationText = Utils.findRequiredViewAsType(source, R.id.duration_text, "field 'durationText'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.distance_text, "field 'distanceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gas_stations_button, "field 'gasStationsButton' and method 'gasStationsButtonPressed'");
        target.gasStationsButton = Utils.castView(view, R.id.gas_stations_button, "field 'gasStationsButton'", AppCompatButton.class);
        this.gasStationsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.gasStationsButtonPressed();
            }
        });
    }

    public void unbind() {
        RouteHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second call throw IllegalStateException
        // instead of reaching the already nulled view references below.
        this.target = null;

        target.backButton = null;
        target.originText = null;
        target.destinationText = null;
        target.invertRouteButton = null;
        target.routeInfoContainer = null;
        target.durationText = null;
        target.distanceText = null;
        target.gasStationsButton = null;

        // Removing the listeners stops these views from calling back into the header after
        // unbinding; the kept references are the only way to reach them here, since the target's
        // fields were nulled above.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        originTextView.setOnClickListener(null);
        originTextView = null;
        destinationTextView.setOnClickListener(null);
        destinationTextView = null;
        invertRouteButtonView.setOnClickListener(null);
        invertRouteButtonView = null;
        gasStationsButtonView.setOnClickListener(null);
        gasStationsButtonView = null;
    }
}
