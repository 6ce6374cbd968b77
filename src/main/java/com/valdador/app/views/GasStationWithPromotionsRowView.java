/*
 * Shows one gas station row with its logo, name and distance, followed by a vertical list of
 * promotion rows, one PromotionRowView per promotion. bind stores the station and a listener,
 * starts the logo load through GasStationsLogic, and then rebuilds the promotion list or hides it
 * when there are no promotions. A tap on any promotion goes to the row's listener, if one is set,
 * and is then logged with AnalyticsTracker.
 */
package com.valdador.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.AnalyticsTracker;
import com.valdador.app.analytics.TextFormatter;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.PromotionAnDTO;

public class GasStationWithPromotionsRowView extends LinearLayout {

    @BindView(R.id.gas_logo)
    ImageView gasLogo;
    @BindView(R.id.gas_name)
    ExLabel gasName;
    @BindView(R.id.gas_distance)
    ExLabel gasDistance;
    @BindView(R.id.gas_promos_list)
    LinearLayout gasPromosList;

    private GasStationDTO stationDTO;
    private GasStationWithPromotionsRowViewListener gasStationWithPromotionsRowViewListener;

    /**
     * Callback through which the owner of this row learns which promotion was tapped.
     */
    public interface GasStationWithPromotionsRowViewListener {
        void onPromotionClicked(PromotionAnDTO promotion);
    }

    public GasStationWithPromotionsRowView(Context context) {
        super(context);
        init();
    }

    public GasStationWithPromotionsRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GasStationWithPromotionsRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Callers must check that getPromotionsAn is non-null first, because the loop iterates it
     * directly. Old children are removed before new ones are added, so binding again does not
     * stack duplicates.
     */
    private void fillPromotionsList() {
        int currentPosition = 0;
        if (stationDTO != null) {
            gasPromosList.removeAllViews();
            for (PromotionAnDTO promotionAnDTO : stationDTO.getPromotionsAn()) {
                // Pre-increment numbers promotions from 1 in list order, e.g. three promotions get
                // positions 1, 2 and 3. The position is written into the DTO itself.
                promotionAnDTO.position = ++currentPosition;
                PromotionRowView promotionRowView = new PromotionRowView(getContext());
                promotionRowView.bind(promotionAnDTO, new PromotionRowView.PromotionsRowViewListener() {
                    @Override
                    public void onPromotionClicked(PromotionAnDTO promotion) {

                        // The listener is notified before the analytics event. With no listener,
                        // the tap is still logged.
                        if (gasStationWithPromotionsRowViewListener != null) {
                            gasStationWithPromotionsRowViewListener.onPromotionClicked(promotion);
                        }

                        // Reads the stationDTO field when the tap happens, so the event carries
                        // the ids of the station bound at that time.
                        if (stationDTO != null) {
                            AnalyticsTracker.logPromotionOpened(promotion.getPromotionID(), stationDTO.getInternalEESSID(), stationDTO.getNetworkID());
                        }
                    }
                });

                gasPromosList.addView(promotionRowView);
            }
        }
    }

    private void init() {
        inflate(getContext(), R.layout.view_gastation_with_promotions_row, this);
        ButterKnife.bind(this);
    }

    /**
     * The field is assigned before getLogoImage because the logo request reads stationDTO, not the
     * parameter.
     */
    public void bind(GasStationDTO stationDTO, GasStationWithPromotionsRowViewListener gasStationWithPromotionsRowViewListener) {
        this.stationDTO = stationDTO;
        this.gasStationWithPromotionsRowViewListener = gasStationWithPromotionsRowViewListener;

        getLogoImage();

        gasName.setText(TextFormatter.capitalize(this.stationDTO.getName().toLowerCase()));

        String informationValue = GasStationsLogic.getInstance().formatDistance(getContext(), this.stationDTO.getDistanceToPoint());
        gasDistance.setText(informationValue);

        // A null or empty list hides the container and skips the rebuild, so child rows from an
        // earlier bind stay attached but are not shown.
        if (this.stationDTO.getPromotionsAn() != null && this.stationDTO.getPromotionsAn().size() > 0) {
            gasPromosList.setVisibility(VISIBLE);
            fillPromotionsList();
        } else {
            gasPromosList.setVisibility(GONE);
        }
    }

    /**
     * Public so the logo can be requested again; the callback hands the bitmap straight to
     * presentLogoImage.
     */
    public void getLogoImage() {

        GasStationsLogic.getInstance().loadLogo(getContext(), stationDTO, new GasStationsLogic.LogoLoadListener() {
            @Override
            public void onLoadLogoComplete(Bitmap bitmap) {
                presentLogoImage(bitmap);
            }
        });
    }

    public void presentLogoImage(final Bitmap bitmap) {
        gasLogo.setImageBitmap(bitmap);
        gasLogo.invalidate();
    }
}
