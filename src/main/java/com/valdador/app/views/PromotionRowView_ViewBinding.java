/*
 * Fills PromotionRowView's two label fields from a source view and clears them again on unbind.
 * The one-argument constructor searches the row itself; unbind() nulls the target first, so a
 * second call throws IllegalStateException.
 */
package com.valdador.app.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdador.R;

public class PromotionRowView_ViewBinding implements Unbinder {
    private PromotionRowView target;

    public PromotionRowView_ViewBinding(PromotionRowView target) {
        this(target, target);
    }

    public PromotionRowView_ViewBinding(PromotionRowView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not an ExLabel; the string names the field in
        // that error.
        target.promoNumber = Utils.findRequiredViewAsType(source, R.id.promo_number, "field \'promoNumber\'", ExLabel.class);
        target.promoName = Utils.findRequiredViewAsType(source, R.id.promo_name, "field \'promoName\'", ExLabel.class);
    }

    public void unbind() {
        PromotionRowView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promoNumber = null;
        target.promoName = null;
    }
}
