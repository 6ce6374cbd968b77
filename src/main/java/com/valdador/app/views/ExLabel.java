/*
 * Text label that sets a custom font named by its customFont XML attribute, fetched through
 * FontCache; created from code alone it reads no attributes and keeps the default typeface.
 */
package com.valdador.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valdador.app.analytics.FontCache;

import com.valdador.R;

public class ExLabel extends AppCompatTextView {

  public ExLabel(Context context) {
    super(context);
  }

  public ExLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(context, attrs);
  }

  public ExLabel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initFromAttributes(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }


  // PRIVATE METHODS

  private void initFromAttributes(Context context, AttributeSet attrs) {

    // In layout editor previews the font lookup is skipped and the default typeface is drawn.
    if (!isInEditMode()) {
      TypedArray tf = context.obtainStyledAttributes(attrs, R.styleable.ExLabel, 0, 0);
      String typeface = tf.getString(R.styleable.ExLabel_customFont);
      // The typed array is released right after reading the font name, which is all that is needed
      // from it.
      tf.recycle();

      // Null or empty attribute values mean no custom font, so nothing is changed.
      if (typeface != null && !typeface.equals("")) {
        Typeface tempTypeface = FontCache.getInstance().getTypeface(context, typeface);

        // A null result from FontCache leaves the label with its current typeface.
        if (tempTypeface != null) {
          setTypeface(tempTypeface);
        }
      }
    }
  }
}
