/*
 * Shows one promotion as a row with its position number and text, and reports taps on the row to a
 * listener. Each constructor inflates the row layout and binds its two labels; bind() then fills
 * the labels and installs a click handler that hands the stored promotion to the listener.
 */
package com.valdador.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.domain.entities.PromotionAnDTO;

public class PromotionRowView extends RelativeLayout {

    @BindView(R.id.promo_number)
    ExLabel promoNumber;

    @BindView(R.id.promo_name)
    ExLabel promoName;

    private PromotionAnDTO promotion;
    private PromotionsRowViewListener promotionsRowViewListener;

    public PromotionRowView(final Context context) {
        super(context);
        init();
    }

    public PromotionRowView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionRowView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation has to come before ButterKnife.bind, because binding looks up promo_number and
        // promo_name among the inflated children and fails if they are absent.
        inflate(getContext(), R.layout.view_promotion_row, this);
        ButterKnife.bind(this);
    }

    public void bind(final PromotionAnDTO promotion, final PromotionsRowViewListener promotionsRowViewListener) {
        this.promotion = promotion;
        this.promotionsRowViewListener = promotionsRowViewListener;

        if (promotion != null) {
            // The position is written as a plain decimal string, so a position of 3 shows as "3".
            promoNumber.setText(String.valueOf(promotion.position));
            promoName.setText(promotion.getPromotionText());
        }

        // The handler reads the fields when the row is tapped, not when it is installed, so a
        // later bind() changes which promotion and listener a tap reaches; a null listener makes
        // the tap do nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (PromotionRowView.this.promotionsRowViewListener != null) {
                    PromotionRowView.this.promotionsRowViewListener.onPromotionClicked(PromotionRowView.this.promotion);
                }
            }
        });
    }

    public interface PromotionsRowViewListener {
        void onPromotionClicked(PromotionAnDTO promo);
    }

}
