/*
 * Drives a station detail panel with two parts: a header (logo, name, price of the user's chosen
 * fuel, distance, trip and full-tank costs, favourite toggle) and a scrollable content section
 * (fuel price list, promotions, address, specific discount, ad). Callers first call
 * populateHeaderView, which stores the station and the listener; showGasStationInfoContent then
 * fills the content, and populateContentView skips its station sections while no station has been
 * set. Every section reads the shared gasStationDTO field. The price list opens and closes by
 * resizing its ListView to the measured height of its rows, and the address is looked up on a
 * background task that writes the text back when it finishes. User actions either go to the
 * GasStationDetailListener or start an activity, and most of them also log an analytics event.
 */
package com.valdador.app.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.activities.HistoricPricesActivity;
import com.valdador.app.activities.PromotionDetailActivity;
import com.valdador.app.analytics.BindableListAdapter;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.app.analytics.MessageBuilder;
import com.valdador.app.analytics.TextFormatter;
import com.valdador.app.managers.AdsPreferences;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.PromotionAnDTO;
import com.valdador.domain.entities.base.ValdadorDTOBundle;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GasStationDetailView extends LinearLayout {

    public static final int GAS_STATION_DISCOUNT_CLICKED = 1000;

    private static final String LOG_TAG = GasStationDetailView.class.getName();
    /**
     * Captured in init from the constructor argument; the price labels, dialogs and activity
     * launches use it, while other code uses getContext().
     */
    private Context context;
    /**
     * Set by populateHeaderView and updateGasStationName; null until one of them runs, which is
     * why many handlers check it first.
     */
    private GasStationDTO gasStationDTO;
    /**
     * Holds the running address lookup so that a newer lookup can cancel it.
     */
    private GetAddressFromGeocoderAsyncTask getAddressFromGeocoderAsyncTask;
    /**
     * Tracks whether the price list currently shows every row (true) or only the first row
     * (false); the toggle reads it to pick the other state.
     */
    private boolean isPricesListExpanded = false;
    /**
     * Only written and read through its public accessors; nothing in this view sets it on its own.
     */
    private boolean promotionClicked = false;
    /**
     * Callbacks the host must handle: adding a favourite, listing promotions and opening
     * discounts; the view itself stores nothing for these actions.
     */
    private GasStationDetailListener gasStationDetailListener;

    public interface GasStationDetailListener {
        void onAddFavorite();
        void onPromosShowMoreClicked(ArrayList<GasStationDTO> baseGasStations);
        void onDiscountsClick();
    }

    @BindView(R.id.gas_station_info_header)
    public RelativeLayout gasStationInfoHeader;
    @BindView(R.id.gas_station_info_content)
    public ScrollView gasStationInfoContent;
    @BindView(R.id.gas_station_info_header_logo)
    ImageView gasStationInfoHeaderLogo;
    @BindView(R.id.gas_station_info_header_discount_image)
    ImageView gasStationInfoHeaderDiscountImage;
    @BindView(R.id.gas_station_info_header_name)
    ExLabel gasStationInfoHeaderName;
    @BindView(R.id.gas_station_info_header_distance)
    ExLabel gasStationInfoHeaderDistance;
    @BindView(R.id.gas_station_info_header_price)
    ExLabel gasStationInfoHeaderPrice;
    @BindView(R.id.gas_station_info_header_currency)
    ExLabel gasStationInfoHeaderCurrency;
    @BindView(R.id.gas_station_info_header_timetable)
    ExLabel gasStationInfoHeaderTimetable;
    @BindView(R.id.gas_station_info_header_favorite)
    CheckBox gasStationInfoHeaderFavorite;
    @BindView(R.id.gas_station_info_reaching_cost)
    ExLabel gasStationInfoReachingCost;
    @BindView(R.id.gas_station_info_fill_tank_cost)
    ExLabel gasStationInfoFillTankCost;
    @BindView(R.id.gas_station_info_fill_tank_cost_average)
    ExLabel gasStationInfoFillTankCostAverage;
    @BindView(R.id.gas_station_info_historic_prices_button)
    ExLabel gasStationInfoHistoricPricesButton;
    @BindView(R.id.gas_station_info_content_gasolines_list)
    ListView gasStationInfoContentGasolinesList;
    @BindView(R.id.gas_station_info_content_head_to)
    ExLabel gasStationInfoContentHeadTo;
    @BindView(R.id.gas_station_info_content_follow_header)
    ExLabel gasStationInfoContentFollowHeader;
    @BindView(R.id.gas_station_info_content_has_promotions_view)
    LinearLayout gasStationInfoContentHasPromotionsView;
    @BindView(R.id.gas_station_info_content_follow_view)
    LinearLayout gasStationInfoContentFollowView;
    @BindView(R.id.gas_station_info_content_no_promotions_view)
    LinearLayout gasStationInfoContentNoPromotionsView;
    @BindView(R.id.gas_station_info_content_promos_show_more)
    ExLabel gasStationInfoContentPromosShowMore;
    @BindView(R.id.gas_station_info_content_receive_promos)
    ExLabel gasStationInfoContentReceivePromos;
    @BindView(R.id.gas_station_info_content_address)
    ExLabel gasStationInfoContentAddress;
    @BindView(R.id.gas_station_info_content_prices_date_text)
    ExLabel gasStationInfoContentPricesDateText;
    @BindView(R.id.gas_station_id_text)
    ExLabel gasStationIdText;
    @BindView(R.id.gas_station_info_content_prices_header)
    LinearLayout gasStationInfoContentPricesHeader;
    @BindView(R.id.gas_station_info_discount)
    ExLabel gasStationDiscount;
    @BindView(R.id.discount_footer)
    ExLabel gasStationDiscountFooter;
    @BindView(R.id.discount_button)
    ExLabel gasStationDiscountButton;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;
    @BindView(R.id.ad_view)
    AdView adView;

    public GasStationDetailView(Context context) {
        super(context);
        init(context);
    }

    public GasStationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GasStationDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GasStationDTO getGasStationDTO() {
        return gasStationDTO;
    }

    /**
     * Asks the shared logic to load the current station's logo; the bitmap comes back through
     * presentLogoImage.
     */
    public void getLogoImage() {
        GasStationsLogic.getInstance().loadLogo(getContext(), gasStationDTO, this::presentLogoImage);
    }

    public void hideAd() {
        adContainer.setVisibility(GONE);
    }

    /**
     * GONE removes both sections from layout entirely, so they take no space until the show
     * methods run.
     */
    public void hideGasStationInfo() {

        gasStationInfoHeader.setVisibility(GONE);
        gasStationInfoContent.setVisibility(GONE);
    }

    public boolean isContentShown() {
        return gasStationInfoContent.isShown();
    }

    public boolean isHeaderShown() {
        return gasStationInfoHeader.isShown();
    }

    public boolean isPromotionClicked() {
        return promotionClicked;
    }

    /**
     * Order of sections does not matter among the four steps, but all of them need gasStationDTO;
     * ads load even without a station.
     */
    public void populateContentView() {
        if (gasStationDTO != null) {

            checkPromotions();
            populatePrices();
            populateAddress();
            populateSpecificDiscount();
        }

        loadAds();
    }

    /**
     * Must run before the content is filled, because it sets the station and the listener that
     * every other handler uses.
     */
    public void populateHeaderView(GasStationDTO gasStationDTO, GasStationDetailListener gasStationDetailListener) {
        this.gasStationDTO = gasStationDTO;
        this.gasStationDetailListener = gasStationDetailListener;

        getLogoImage();

        // The checked state is set before the listener is replaced, so a listener from an earlier
        // call can still fire here; the state guards in gasStationInfoHeaderFavoriteCheckedChanged
        // make that a no-op, because the new state always matches the stored favourite state.
        gasStationInfoHeaderFavorite.setChecked(gasStationDTO.isThisStationFavorite(getContext()));
        gasStationInfoHeaderFavorite.setOnCheckedChangeListener(this::onFavoriteToggled);

        gasStationInfoHeaderName.setText(TextFormatter.capitalize(gasStationDTO.getName().toLowerCase()));

        String currentGasType = UserPreferences.getInstance().getSelectedGasType(getContext());

        // Either a general or a station-specific discount shows the badge; INVISIBLE rather than
        // GONE keeps the header layout from shifting.
        if (gasStationDTO.currentDiscount > 0 || gasStationDTO.specificDiscount > 0) {
            gasStationInfoHeaderDiscountImage.setVisibility(VISIBLE);
        } else {
            gasStationInfoHeaderDiscountImage.setVisibility(View.INVISIBLE);
        }

        String mainGasolinePrice;

        // Cost figures are only computed when the station sells the fuel the user selected;
        // otherwise dashes and a "without <fuel>" label are shown.
        if (gasStationDTO.hasThisStationThisGasoline(currentGasType)) {
            double currentPriceWithDiscount = gasStationDTO.getCurrentGasPriceWithDiscount();

            // Three decimals, for example 1.459; the default locale may print a comma instead of a
            // dot.
            mainGasolinePrice = String.format(Locale.getDefault(), "%.3f", currentPriceWithDiscount);
            gasStationInfoHeaderCurrency.setVisibility(VISIBLE);

            // A missing distance counts as zero, so the trip cost becomes 0.00 rather than
            // failing.
            double distanceToReach = gasStationDTO.getDistanceToPoint() != null ? gasStationDTO.getDistanceToPoint() : 0;
            double averageCost = UserPreferences.getInstance().getConsumption(context);
            double tankLitres = UserPreferences.getInstance().getTankLitres(context);
            double priceFillingTank = currentPriceWithDiscount * tankLitres;
            // Difference from filling the same tank at the shared average price, for example (1.50
            // − 1.45) × 50 litres = +2.50.
            double priceFillingTankAverage = priceFillingTank - (GasStationsLogic.averagePrice * tankLitres);

            // Consumption / 100000 × distance × price; for example 6 / 100000 × 10000 × 1.5 =
            // 0.90, shown as "0.90 €".
            String priceToReach = String.format(Locale.getDefault(), "%.2f", averageCost / 100000 * distanceToReach * currentPriceWithDiscount) + " \u20ac";
            String priceToFillTank = String.format(Locale.getDefault(), "%.2f", priceFillingTank) + " \u20ac";
            // A plus sign is added only for zero or more, because a negative value already prints
            // its own minus, so 2.5 gives "+2.50 €" and −1 gives "-1.00 €".
            String priceToFillTankAverage = (priceFillingTankAverage < 0 ? "" : "+") + String.format(Locale.getDefault(), "%.2f", priceFillingTankAverage) + " \u20ac";
            String finalPriceToFillTankAverage = priceToFillTankAverage + " " + context.getString(R.string.gas_station_detail_average_cost_to_fill_tank);

            gasStationInfoReachingCost.setText(priceToReach);
            gasStationInfoFillTankCost.setText(priceToFillTank);

            Spannable text = new SpannableString(finalPriceToFillTankAverage);

            ForegroundColorSpan colorTabIndicator = null;

            // 0: cheap, 1: medium, 2: expensive
            switch (gasStationDTO.priceTypeId) {
                case GasStationDTO.IS_CHEAP:
                    colorTabIndicator = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_cheap_color));
                    break;
                case GasStationDTO.IS_MEDIUM:
                    colorTabIndicator = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_medium_color));
                    break;
                case GasStationDTO.IS_EXPENSIVE:
                    colorTabIndicator = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_expensing_color));
                    break;
            }

            // Both spans end at the length of the
            // amount, so the label appended after it keeps the default colour and size.
            text.setSpan(colorTabIndicator, 0, priceToFillTankAverage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(18, true), 0, priceToFillTankAverage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            gasStationInfoFillTankCostAverage.setText(text);
        } else {
            // INVISIBLE keeps the currency label's space so the "without" text lines up where a
            // price would be.
            gasStationInfoHeaderCurrency.setVisibility(INVISIBLE);
            String noGasolineLeyend = context.getString(R.string.main_without) + " " + GasStationsLogic.getInstance().getGasTypeValue(getContext(), currentGasType);
            mainGasolinePrice = noGasolineLeyend;
            gasStationInfoReachingCost.setText(" - ");
            gasStationInfoFillTankCost.setText(" - ");
            gasStationInfoFillTankCostAverage.setText("");
        }

        gasStationInfoHeaderPrice.setText(mainGasolinePrice);
        gasStationInfoHeaderTimetable.setText(gasStationDTO.getTimetable());
        String distance = GasStationsLogic.getInstance().formatDistance(context, gasStationDTO.getDistanceToPoint());
        gasStationInfoHeaderDistance.setText(distance);

        // The id label is always cleared here, so it shows nothing after a header refresh.
        gasStationIdText.setText("");
    }

    /**
     * Callback target for getLogoImage; invalidate forces a redraw with the new bitmap.
     */
    public void presentLogoImage(Bitmap image) {
        gasStationInfoHeaderLogo.setImageBitmap(image);
        gasStationInfoHeaderLogo.invalidate();
    }

    public void setPromotionClicked(boolean promotionClicked) {
        this.promotionClicked = promotionClicked;
    }

    /**
     * Makes the section visible before filling it, so the list width used for measuring comes from
     * a shown view.
     */
    public void showGasStationInfoContent() {
        gasStationInfoContent.setVisibility(VISIBLE);
        populateContentView();
    }

    public void showGasStationInfoHeader() {
        gasStationInfoHeader.setVisibility(VISIBLE);
    }

    /**
     * Always stretches the content to the parent's full height; the height argument is not read.
     */
    public void updateDetailContentHeight(int contentHeight) {
        ViewGroup.LayoutParams layoutParams = gasStationInfoContent.getLayoutParams();

        layoutParams.height = LayoutParams.MATCH_PARENT;

        gasStationInfoContent.setLayoutParams(layoutParams);
    }

    /**
     * Leaves a strip of map showing: for example a 1920 px screen with a 300 px minimum map height
     * gives the content 1620 px.
     */
    public void updateDetailContentWithoutHidingMap() {

        int totalHeight = context.getResources().getDisplayMetrics().heightPixels;

        int mapMinVisibleHeight = getResources().getDimensionPixelSize(R.dimen.map_min_visible_height);
        ViewGroup.LayoutParams layoutParams = gasStationInfoContent.getLayoutParams();

        layoutParams.height = totalHeight - mapMinVisibleHeight;

        gasStationInfoContent.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the stored station as well as the label, so later content fills use this object.
     */
    public void updateGasStationName(GasStationDTO gasStationDTO) {
        this.gasStationDTO = gasStationDTO;

        gasStationInfoHeaderName.setText(TextFormatter.capitalize(gasStationDTO.getName().toLowerCase()));
    }

    //PRIVATE

    private void checkPromotions() {
        // One promotion is listed inline; more than one shows only a summary line with a "show
        // more" link; none shows either the follow offer (station not stored yet) or a plain
        // no-promotions message.
        int promosSize = gasStationDTO.getNumberOfPromotions();

        if (promosSize > 0) {

            if (promosSize == 1) {
                showHas1PromotionView();

                fillPromotionsList();
            } else {
                showHasMorePromotionsView();
                fillShowMorePromosView();
            }
        } else {
            if (!GasStationsLogic.getInstance().isStationStored(getContext(), gasStationDTO)) {
                showFollowPromotionsView();
            } else {
                showNoPromotionsView();
            }
        }
    }

    /**
     * Adapter from the CompoundButton listener signature; the button itself is not needed.
     */
    private void onFavoriteToggled(CompoundButton compoundButton, final boolean isChecked) {
        gasStationInfoHeaderFavoriteCheckedChanged(isChecked);
    }

    /**
     * Rebuilds the rows from scratch each time, so repeated fills do not stack duplicate rows.
     */
    private void fillPromotionsList() {
        if (gasStationDTO != null) {

            gasStationInfoContentHasPromotionsView.removeAllViews();

            int positionClicked = 0;
            // Each promotion gets a 1-based position (first row is 1), written onto the promotion
            // object itself before its row is bound.
            for (final PromotionAnDTO promotionAnDTO : gasStationDTO.getPromotionsAn()) {
                positionClicked++;
                promotionAnDTO.position = positionClicked;

                PromotionRowView item = new PromotionRowView(getContext());

                item.bind(promotionAnDTO, p -> openPromotionDetail(p));

                gasStationInfoContentHasPromotionsView.addView(item);

            }
        }
    }

    private void fillShowMorePromosView() {
        if (gasStationDTO != null) {
            int numPromos = gasStationDTO.getPromotionsAn().size();
            // The container stays shown, so the row a station with one promotion left there goes.
            gasStationInfoContentHasPromotionsView.removeAllViews();

            // The message template gets the station name and the promotion count filled in, for
            // example count 3 becomes "3".
            MessageBuilder builder = MessageBuilder.create(getResources().getString(R.string.gas_station_detail_available_promotions));

            builder.put("gas_station", gasStationDTO.getName());
            builder.put("promos", String.valueOf(numPromos));

            String texto = builder.build().toString();
            gasStationInfoContentPromosShowMore.setText(texto);
        }
    }

    /**
     * Only a row click toggles the list; other event codes from the rows are ignored.
     */
    private void onGasolineItemClicked(int eventCode, GasolinePriceDTO dto, View v) {
        if (eventCode == GasolinesRowView.ROW_ITEM_CLICKED) {
            toggleGasolinesPriceList();
        }
    }

    /**
     * Adding a favourite is delegated to the listener, while removal is done here directly through
     * the shared logic; both branches act only when the stored favourite state differs from the
     * new checkbox state.
     */
    private void gasStationInfoHeaderFavoriteCheckedChanged(boolean isChecked) {
        if (isChecked) {
            if (gasStationDTO != null && !gasStationDTO.isThisStationFavorite(getContext())) {

                if (gasStationDetailListener != null) {
                    gasStationDetailListener.onAddFavorite();
                }
            }
        } else if (gasStationDTO != null && gasStationDTO.isThisStationFavorite(getContext())) {
            GasStationsLogic.getInstance().removeStoredStation(getContext(), gasStationDTO);
        }
    }

    /**
     * Forwards straight to the listener, which must be set before the discount button is tapped.
     */
    private void onDiscountButtonClicked(View view) {
        gasStationDetailListener.onDiscountsClick();
    }

    /**
     * The layout must be inflated into this view before ButterKnife binds, since the bound fields
     * are looked up in that inflated hierarchy.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.view_gas_station_detail, this);
        this.context = context;

        ButterKnife.bind(this);
    }

    /**
     * The container starts hidden and is shown from onAdLoaded once an ad has arrived; a failed
     * load leaves it as it is.
     */
    private void initAd() {
        adContainer.setVisibility(GONE);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                //NOOP
            }

            @Override
            public void onAdOpened() {
                //NOOP
            }

            @Override
            public void onAdClosed() {
                //NOOP
            }

            @Override
            public void onAdLeftApplication() {
                //NOOP
            }
        });
    }

    /**
     * Users who bought ad removal never trigger an ad request.
     */
    private void loadAds() {

        if (!AdsPreferences.getInstance(context).getInAppRemoveAdsPurchased()) {

            initAd();
            adContainer.setVisibility(VISIBLE);
        } else {
            adContainer.setVisibility(GONE);
        }
    }

    /**
     * Builds a Location from the station's coordinates only to pass them to the geocoder task; the
     * provider name is not used for the lookup.
     */
    private void populateAddress() {
        final Location location = new Location("");
        location.setLatitude(gasStationDTO.getLatitude());
        location.setLongitude(gasStationDTO.getLongitude());

        // Cancelling the earlier task stops its onPostExecute from running, so a slow lookup for a
        // previous station cannot overwrite the new address.
        if (getAddressFromGeocoderAsyncTask != null) {
            getAddressFromGeocoderAsyncTask.cancel(true);
        }

        getAddressFromGeocoderAsyncTask = new GetAddressFromGeocoderAsyncTask(context);
        getAddressFromGeocoderAsyncTask.execute(location);

        // Scrolls now and again after the next layout pass, because the price list height set
        // during this fill can change the scroll range once layout runs.
        gasStationInfoContent.scrollTo(0, 0);

        gasStationInfoContent.post(this::scrollToTop);
    }

    /**
     * A null result, such as a failed lookup, leaves the previous address text in place.
     */
    private void populateGasStationAddress(Spannable address) {
        if (address != null) {
            String addressSplitted[] = address.toString().split("\n");
            final int addressLine0Color = Color.BLACK;
            int addressLine1Color = 0xFFB0B0B0;
            int addressTextSize = getResources().getDimensionPixelSize(R.dimen.font_size_small);

            // First line is black; everything from the end of the first line (including the
            // newline) is grey and set to the small font size in pixels. For example "Main St
            // 1\nTown" colours chars 0–9 black and 9–14 grey.
            address.setSpan(new ForegroundColorSpan(addressLine0Color), 0, addressSplitted[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            address.setSpan(new ForegroundColorSpan(addressLine1Color), addressSplitted[0].length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            address.setSpan(new AbsoluteSizeSpan(addressTextSize), addressSplitted[0].length(), address.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            gasStationInfoContentAddress.setText(address);
        }
    }

    private void populatePrices() {
        // Drops unknown fuel types from the station's own list; the panel sorts and shows a copy of
        // it, so the placeholder of a fuel the station lacks never enters the station's list.
        checkKnownGasoline(gasStationDTO);
        List<GasolinePriceDTO> priceList = new ArrayList<>(gasStationDTO.getGasolinesPrice());

        // Sorting happens on the copy, so the row at index 0 is the user's preferred fuel, the one
        // the collapsed list shows and the one whose update date is printed.
        GasStationsLogic.getInstance().sortGasolinesByPreference(getContext(), priceList, gasStationDTO);

        BindableListAdapter<GasolinePriceDTO, GasolinesRowView> adapter =
                new BindableListAdapter<>(GasolinePriceDTO.class, GasolinesRowView.class, priceList);
        gasStationInfoContentGasolinesList.setAdapter(adapter);

        adapter.setListEventListener((eventCode, dto, v) -> onGasolineItemClicked(eventCode, dto, v));

        // The list always starts collapsed after a fill, which also resets the toggle state.
        collapsePricesListView();

        if (!priceList.isEmpty()) {
            // The date label is only set when a date exists, so a station without one keeps
            // whatever text was there before.
            String updateDate = priceList.get(0).getUpdateDate();
            if (updateDate != null) {
                String updateDatePrefix = getResources().getString(R.string.gas_station_detail_updated_on);

                updateDate = updateDatePrefix + " " + updateDate;

                gasStationInfoContentPricesDateText.setText(updateDate);
            }
        }
    }

    /**
     * Station-specific discount: a positive amount shows "- 5.00 %" or "- 0.05 €" and the enabled
     * button text; zero or less hides the amount and shows the footer with the disabled button
     * text.
     */
    private void populateSpecificDiscount() {
        double discountAmount = gasStationDTO.specificDiscount;

        boolean isPercent = gasStationDTO.isSpecificPercentDiscount;

        if (discountAmount > 0.0) {
            String discount = "- " + String.format(Locale.getDefault(), "%.2f", discountAmount) + (isPercent ? " %" : " \u20ac");
            gasStationDiscount.setText(discount);
            gasStationDiscount.setVisibility(VISIBLE);

            gasStationDiscountButton.setText(R.string.gas_station_detail_discount_button_enabled);

            gasStationDiscountFooter.setVisibility(GONE);
        } else {
            gasStationDiscount.setVisibility(GONE);

            gasStationDiscountButton.setText(R.string.gas_station_detail_discount_button_disabled);

            gasStationDiscountFooter.setVisibility(VISIBLE);
        }
        gasStationDiscountButton.setOnClickListener(v -> onDiscountButtonClicked(v));
    }

    /**
     * Simple acknowledgement dialog after the user asks for promotions; its only button dismisses
     * it.
     */
    private void sendFeedbackToUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
        builder.setMessage(R.string.gas_station_detail_thanks_for_your_opinion);
        builder.setNeutralButton(R.string.accept, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    /**
     * Each of these show methods sets all three promotion containers, so exactly one of them is
     * visible afterwards.
     */
    private void showFollowPromotionsView() {
        gasStationInfoContentFollowView.setVisibility(VISIBLE);
        gasStationInfoContentHasPromotionsView.setVisibility(GONE);
        gasStationInfoContentNoPromotionsView.setVisibility(GONE);
    }

    private void showHas1PromotionView() {
        gasStationInfoContentFollowView.setVisibility(GONE);
        gasStationInfoContentHasPromotionsView.setVisibility(VISIBLE);
        gasStationInfoContentNoPromotionsView.setVisibility(GONE);

        gasStationInfoContentPromosShowMore.setVisibility(GONE);
    }

    private void showHasMorePromotionsView() {
        gasStationInfoContentFollowView.setVisibility(GONE);
        gasStationInfoContentHasPromotionsView.setVisibility(VISIBLE);
        gasStationInfoContentNoPromotionsView.setVisibility(GONE);

        gasStationInfoContentPromosShowMore.setVisibility(VISIBLE);
    }

    private void showNoPromotionsView() {
        gasStationInfoContentFollowView.setVisibility(GONE);
        gasStationInfoContentHasPromotionsView.setVisibility(GONE);
        gasStationInfoContentNoPromotionsView.setVisibility(VISIBLE);
    }

    /**
     * Expanding also logs that the full price list was shown; collapsing logs nothing.
     */
    private void toggleGasolinesPriceList() {
        if (isPricesListExpanded) {
            collapsePricesListView();
        } else {
            expandPricesListView();

            if (gasStationDTO != null) {
                AnalyticsTracker.logPriceListShown(gasStationDTO.getInternalEESSID());
            }
        }
    }

    /**
     * Sizes the list to the height of its first row only, so just the top (preferred) fuel is
     * visible; with no rows the height becomes 0. Returns early before an adapter is set, leaving
     * the arrow unchanged.
     */
    public void collapsePricesListView() {
        isPricesListExpanded = false;

        ListView gasListView = gasStationInfoContentGasolinesList;
        ListAdapter listAdapter = gasListView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        // pre-compute this
        int correctWidth = View.MeasureSpec.makeMeasureSpec(gasListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;

        if (listAdapter.getCount() > 0) {
            // A null convertView makes the adapter build a fresh row, so the row measured is not
            // one already on screen.
            View listItem = listAdapter.getView(0, null, gasListView);
            listItem.setLayoutParams(new ViewGroup.LayoutParams(correctWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            listItem.measure(correctWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight = listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = gasListView.getLayoutParams();
        layoutParams.height = totalHeight;
        gasListView.setLayoutParams(layoutParams);
        gasListView.requestLayout();

        // Points the arrow under the date label to the closed state.
        if (getContext() != null) {
            Drawable catArrow = getContext().getResources().getDrawable(R.drawable.mapdetail_precio_arrow_off);
            catArrow.setBounds(0, 0, catArrow.getMinimumWidth(), catArrow.getMinimumHeight());
            gasStationInfoContentPricesDateText.setCompoundDrawables(null, null, null, catArrow);
        }
    }

    /**
     * Sets the list height to the sum of every row's measured height plus the dividers between
     * them, so the ListView shows all rows without scrolling inside the ScrollView; for example 3
     * rows of 48 px with 1 px dividers give 146 px.
     */
    public void expandPricesListView() {
        isPricesListExpanded = true;

        ListView gasListView = gasStationInfoContentGasolinesList;
        ListAdapter listAdapter = gasListView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        // pre-compute this
        int correctWidth = View.MeasureSpec.makeMeasureSpec(gasListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View listItem = null;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so one view is reused for
            // measuring each row in turn.
            listItem = listAdapter.getView(i, listItem, gasListView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(correctWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(correctWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = gasListView.getLayoutParams();
        layoutParams.height = totalHeight + (gasListView.getDividerHeight() * (listAdapter.getCount() - 1));
        gasListView.setLayoutParams(layoutParams);
        gasListView.requestLayout();

        // Points the arrow under the date label to the open state.
        if (getContext() != null) {
            Drawable catArrow = getContext().getResources().getDrawable(R.drawable.mapdetail_precio_arrow_but_on);
            catArrow.setBounds(0, 0, catArrow.getMinimumWidth(), catArrow.getMinimumHeight());
            gasStationInfoContentPricesDateText.setCompoundDrawables(null, null, null, catArrow);
        }
    }

    //BINDINGS

    @OnClick
    void gasStationInfoContentHeadToClicked() {
        // Hands the station name and coordinates to the navigation helper, then logs the event.
        if (gasStationDTO != null) {
            LocationHelper.openNavigation(
                    getContext(),
                    gasStationDTO.getName(),
                    gasStationDTO.getLatitude(),
                    gasStationDTO.getLongitude()
            );
        }
        if (gasStationDTO != null) {
            AnalyticsTracker.logHowToGetShown(gasStationDTO.getInternalEESSID());
        }
    }

    @OnClick
    void gasStationInfoContentPricesHeaderClicked() {
        toggleGasolinesPriceList();
    }

    @OnClick
    void gasStationInfoContentPromosShowMoreClicked() {
        // Wraps this single station in a list because the listener takes a list of stations.
        ArrayList<GasStationDTO> list = new ArrayList<>();
        list.add(gasStationDTO);

        if (gasStationDetailListener != null) {
            gasStationDetailListener.onPromosShowMoreClicked(list);
        }
    }

    @OnClick
    void gasStationInfoContentReceivePromosClicked() {
        // Stores the station, then re-runs checkPromotions so the panel can switch from the follow
        // offer to the no-promotions view once the station counts as stored.
        GasStationsLogic.getInstance().addOtherStation(getContext(), gasStationDTO);

        checkPromotions();

        AnalyticsTracker.logPromotionsGasStation(gasStationDTO.getInternalEESSID(), gasStationDTO.getNetworkID());
        sendFeedbackToUser();
    }

    @OnClick
    void gasStationInfoHistoricPricesButtonClicked() {
        // REORDER_TO_FRONT brings an existing history screen to the front instead of stacking a
        // new one; the station goes along under "stationExtra".
        Intent detailIntent = new Intent(context, HistoricPricesActivity.class);

        detailIntent.putExtra("stationExtra", gasStationDTO);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(detailIntent);

        AnalyticsTracker.logHistoricPricesShown(gasStationDTO.getInternalEESSID());
    }

    //HELPERS

    private void checkKnownGasoline(GasStationDTO station) {
        if (station != null && station.getGasolinesPrice() != null) {
            List<ValdadorDTOBundle.BaseGasolinePriceDTO> gasolineToBeRemovedList = new ArrayList<>();

            for (ValdadorDTOBundle.BaseGasolinePriceDTO gasoline : station.getGasolinesPrice()) {
                String gasTypeValue = GasStationsLogic.getInstance().getGasTypeValue(getContext(), gasoline.getGasID());

                if ("".equals(gasTypeValue)) {
                    gasolineToBeRemovedList.add(gasoline);
                }
            }

            station.getGasolinesPrice().removeAll(gasolineToBeRemovedList);
        }
    }

    /**
     * Opens nothing if the promotion is null or no listener has been set, even though the listener
     * is not called here.
     */
    private void openPromotionDetail(PromotionAnDTO promo) {
        if (promo != null && gasStationDetailListener != null) {
            Intent detailIntent = new Intent(context, PromotionDetailActivity.class);

            detailIntent.putExtra("promoExtra", promo);
            detailIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(detailIntent);

            if (gasStationDTO != null) {
                AnalyticsTracker.logPromotionOpened(promo.getPromotionID(), gasStationDTO.getInternalEESSID(), gasStationDTO.getNetworkID());
            }
        }
    }

    private void scrollToTop() {
        gasStationInfoContent.scrollTo(0, 0);
    }

    /**
     * Looks up the address for one location off the main thread; the result is kept in a field and
     * handed to the outer view on the main thread in onPostExecute.
     */
    private class GetAddressFromGeocoderAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private Context context;
        private Spannable address;

        private GetAddressFromGeocoderAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            // Only the first location passed to execute is used.
            Location currentLocation = locations[0];

            if (currentLocation != null) {
                address = LocationHelper.getAddressSpannable(context, currentLocation);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Runs on the main thread, so it may touch the address label; a null address is
            // ignored by populateGasStationAddress.
            populateGasStationAddress(address);
        }
    }
}
