/*
 * Draws an image view whose content is clipped to a rectangle with rounded corners.
 */
package com.valdador.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.valdador.R;

public class RoundImageView extends AppCompatImageView {

    /**
     * Every constructor overwrites this 18 with the ad_image_radius dimension, which is read in
     * pixels.
     */
    private float radius = 18.0f;

    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        radius = context.getResources().getDimension(R.dimen.ad_image_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip uses the current width and height on every draw and is applied before
        // super.onDraw, so the image is painted inside it; on a 200 by 100 view each corner is cut
        // by an arc of that radius.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
