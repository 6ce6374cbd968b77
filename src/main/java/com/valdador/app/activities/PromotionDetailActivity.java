/*
 * Shows one promotion passed in the launching intent: its text, its image with a loading
 * indicator, and the address of the station it belongs to. The station is looked up in the shared
 * GasStationsLogic map by the promotion's station ID. Its coordinates are turned into a styled
 * address on a background task before being shown. Tapping the address returns the station to the
 * caller as a RESULT_OK result, while tapping the head-to label opens navigation to it instead.
 * The chosen station is kept across recreation through the saved instance state.
 */
package com.valdador.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.views.ExLabel;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.PromotionAnDTO;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Locale;

public class PromotionDetailActivity extends BaseActivity {

    @BindView(R.id.promo_image) ImageView promoImage;
    @BindView(R.id.promo_detail_text) ExLabel promoDetailText;
    @BindView(R.id.loading_view) View loadingView;
    @BindView(R.id.gas_station_address_text) ExLabel gasStationAddressText;
    @BindView(R.id.promo_head_to) ExLabel promoHeadTo;

    private PromotionAnDTO promotion;
    private GasStationDTO gasStation;

    /**
     * Resolves a station's coordinates to an address off the main thread. doInBackground does the
     * lookup, and onPostExecute, which runs on the main thread, hands the result to showAddress.
     * address stays null when no location is passed or the lookup yields none, and showAddress
     * then leaves the label unchanged.
     */
    private class LocationAddressTask extends AsyncTask<Location, Integer, Integer> {
        private Spannable address;
        private Context context;

        private LocationAddressTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Location... params) {
            Location location = params[0];
            if (location != null) {
                address = LocationHelper.getAddressSpannable(context, location);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            showAddress(address);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promotion_detail);

        ButterKnife.bind(this);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            promotion = bundle.getParcelable("promoExtra");
        }
        // The saved station is read before populatePromotion runs. When a promotion is present,
        // that method replaces it with the lookup result or null, so the saved value is only used
        // when the intent carried no promotion.
        if (savedInstanceState != null) {
            gasStation = savedInstanceState.getParcelable("gasStationDTOState");
        }

        setWindowBackground();
        setupActionBar();

        populatePromotion();
    }

    private void setWindowBackground() {
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_alternate_background));
    }


    private void populatePromotion() {
        if (promotion != null) {

            // Missing parts become empty strings, and the title is followed by a newline. A title
            // "Fill up" with no extra text is shown as "Fill up\n ", and with neither part only
            // the separating space remains.
            String title = "";
            if (promotion.getPromotionText() != null) title = promotion.getPromotionText() + "\n";
            String extra = "";
            if (promotion.getPromotionTextExtra() != null) extra = promotion.getPromotionTextExtra();

            promoDetailText.setText(String.format(Locale.US, "%s %s", title, extra));

            if (promotion.getPromotionImage() != null) {
                // The indicator is shown only when there is an image to fetch, and completion,
                // failure and cancellation each hide it again.
                showLoading();

                ImageLoader.getInstance().displayImage(promotion.getPromotionImage(), promoImage, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        hideLoading();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        hideLoading();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        hideLoading();
                    }
                });
            }

            // The station comes from the shared stationsById map. A missing map, a missing station
            // ID or an ID not in the map all leave gasStation null, which skips the address lookup
            // below and disables both tap actions.
            if ((GasStationsLogic.getInstance().stationsById != null)
                    && (promotion.getGasStationID() != null)) {
                gasStation = GasStationsLogic.getInstance().stationsById.get(promotion.getGasStationID());
            } else {
                gasStation = null;
            }
        }

        if (gasStation != null) {
            // The Location only carries the station's latitude and longitude into the address
            // lookup.
            Location stationLocation = new Location("");
            stationLocation.setLatitude(gasStation.getLatitude());
            stationLocation.setLongitude(gasStation.getLongitude());

            LocationAddressTask task = new LocationAddressTask(this);
            task.execute(stationLocation);
        }
    }

    /**
     * Called from LocationAddressTask.onPostExecute on the main thread. The first line is found by
     * splitting on newlines. For "12 Main St\nSpringfield", parts[0] has length 10, so characters
     * 0 to 10 turn black and 10 to the end, newline included, turn grey and smaller.
     */
    void showAddress(Spannable address) {
        if (address != null) {
            String text = address.toString();
            String[] parts = text.split("\n");
            int remainderTextSize = getResources().getDimensionPixelSize(R.dimen.font_size_small);

            // First line in black, the rest in a smaller grey font
            address.setSpan(new ForegroundColorSpan(Color.BLACK), 0, parts[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            address.setSpan(new ForegroundColorSpan(Color.rgb(176, 176, 176)), parts[0].length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            address.setSpan(new AbsoluteSizeSpan(remainderTextSize), parts[0].length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            gasStationAddressText.setText(address);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves as back, and super is still called afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The "result" and "addressPromotionClicked" extras are read by
     * PromotionsListActivity.onActivityResult under request code 300, which passes them on to its
     * own caller.
     */
    private void finishWithResult(GasStationDTO gasStation) {
        Intent finishIntent = new Intent();
        finishIntent.putExtra("result", gasStation);
        finishIntent.putExtra("addressPromotionClicked", true);
        setResult(Activity.RESULT_OK, finishIntent);
        finish();
    }

    /**
     * Both tap handlers do nothing until a station has been resolved. This one ends the screen
     * with the station as its result.
     */
    @OnClick
    void gasStationAddressTextClicked() {
        if (gasStation != null) {
            finishWithResult(gasStation);
        }
    }

    @OnClick
    void promoHeadToClicked() {
        if (gasStation != null) {
            LocationHelper.openNavigation(this, gasStation.getName(), gasStation.getLatitude(), gasStation.getLongitude());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only the station is saved; the promotion is read again from the intent on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("gasStationDTOState", gasStation);
    }
}
