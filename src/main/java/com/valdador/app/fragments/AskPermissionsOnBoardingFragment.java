/*
 * Shows an onboarding page whose next button asks for coarse and fine location through Dexter,
 * then hands control back to the hosting activity. onAttach stores the activity as the Reloadable
 * callback and prompts to enable location, and onCreateView binds the button and wires its tap to
 * the permission request. When Dexter delivers its report, the listener logs whether location was
 * granted and stores in AdsPreferences whether any permission was permanently denied. It then
 * calls reload() on the stored callback, so onboarding moves on whether or not permission was
 * granted. onAttach must therefore have run before the button is tapped.
 */
package com.valdador.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.activities.Reloadable;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.app.managers.AdsPreferences;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class AskPermissionsOnBoardingFragment extends Fragment {

    /**
     * Host activity, set in onAttach; reload() advances the onboarding once the permission dialog
     * has been answered.
     */
    Reloadable onNextListener;

    @BindView(R.id.nextButton)
    Button nextButton;

    /**
     * Attaches an empty arguments bundle because the page takes no parameters.
     */
    public static AskPermissionsOnBoardingFragment newInstance() {
        Bundle args = new Bundle();
        AskPermissionsOnBoardingFragment fragment = new AskPermissionsOnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupNextButton() {
        // The method reference fits View.OnClickListener's single View parameter, so each tap
        // starts a new permission request.
        nextButton.setOnClickListener(this::requestLocationPermissions);
    }

    /**
     * The request starts only when isAdded() is true. Otherwise the tap does nothing and the onboarding
     * does not advance.
     */
    private void requestLocationPermissions(View view) {
        if (isAdded()) {
            Dexter.withActivity(getActivity())
                    .withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Starts true and becomes false if either location permission appears
                            // among the denied responses. When both are granted the list is empty,
                            // so it stays true. Example: coarse granted and fine denied gives
                            // false.
                            boolean locationPermission = true;
                            // Covers every requested permission, not only the ones in the denied
                            // list.
                            boolean permanentlyDenieded = report.isAnyPermissionPermanentlyDenied();
                            List<PermissionDeniedResponse> deniedResponses = report.getDeniedPermissionResponses();
                            for (PermissionDeniedResponse response : deniedResponses) {
                                if (response.getPermissionName().equals(Manifest.permission.ACCESS_COARSE_LOCATION) || response.getPermissionName().equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    locationPermission = false;
                                }
                            }
                            AnalyticsTracker.logLocationPermission(locationPermission);
                            // The report arrives asynchronously, so the fragment may have been
                            // detached by then and getActivity() would return null.
                            if (isAdded()) {
                                AdsPreferences adsPreferences = AdsPreferences.getInstance(getActivity());
                                if (adsPreferences != null) {
                                    adsPreferences.setUserDeniedPermissionsPermanently(permanentlyDenieded);
                                }
                            }

                            // We continue with the onboarding.
                            onNextListener.reload();
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system dialog without showing any
                            // explanation first.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // The cast fails unless the activity implements Reloadable; the catch rethrows with
            // the activity's description added.
            onNextListener = (Reloadable) context;
            // Runs on every attach, before the page's view is created.
            LocationHelper.promptEnableLocation(context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnNextInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_ask_permissions_on_boarding, container, false);
        // Binding has to come before setupNextButton, otherwise nextButton is still null.
        ButterKnife.bind(this, layout);

        setupNextButton();

        return layout;
    }
}
