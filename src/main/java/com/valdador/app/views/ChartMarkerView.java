/*
 * Popup marker for a chart: it inflates its own layout, binds its text view, and on each
 * refreshContent shows the entry's value to three decimals followed by a unit string from
 * resources. changeViewAcordingToBoundaryCloseness chooses offsets and one of three bubble
 * backgrounds from a closeness value, so the popup can sit left of, centred on, or right of the
 * point.
 */
package com.valdador.app.views;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

import java.util.Locale;

public class ChartMarkerView extends MarkerView {

  @BindView(R.id.marker_content)
  TextView markerContent;

  /**
   * Saved by init so refreshContent and changeBackground can read strings and drawables.
   */
  private Context context;

  public ChartMarkerView(Context context, int layoutResource) {
    super(context, layoutResource);

    init(context);
  }

  private void changeBackground(int bckImageResource) {
    // setBackground(Drawable) only exists from Jelly Bean on, so older releases set the resource
    // id directly.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      getRootView().setBackgroundResource(bckImageResource);
    } else {
      getRootView().setBackground(ContextCompat.getDrawable(context, bckImageResource));
    }
  }

  private void init(Context context) {
    inflate(getContext(), R.layout.view_chart_marker, this);

    this.context = context;
    // Must follow inflate, because marker_content only exists once the layout is in this view.
    ButterKnife.bind(this);
  }

  /**
   * Thresholds 90 and 10 give three cases: 95 shifts the bubble its full width left of the point,
   * 50 shifts it half its width so it is centred, and 5 leaves it starting at the point; all cases
   * lift it by its full height.
   */
  public void changeViewAcordingToBoundaryCloseness(double boundCloseness) {
    int bckImageResource;

    if (boundCloseness >= 90.0) {
      setOffsets(-getMeasuredWidth(), -getMeasuredHeight());
      bckImageResource = R.drawable.history_bubble_right_img;
    } else if (boundCloseness >= 10.0 && boundCloseness < 90.0) {
      setOffsets(-getMeasuredWidth() / 2, -getMeasuredHeight());
      bckImageResource = R.drawable.history_bubble_center_img;
    } else {
      setOffsets(0, -getMeasuredHeight());
      bckImageResource = R.drawable.history_bubble_left_img;
    }

    changeBackground(bckImageResource);
  }

  @Override
  public void refreshContent(Entry valueAxisItem, int duplicatePosition) {
    // Locale.US keeps '.' as the decimal separator whatever the device locale; a value of 1.5
    // shows as "1.500" followed by the unit string.
    String markerText = String.format(Locale.US, "%.3f%s", valueAxisItem.getVal(), context.getString(R.string.gas_station_detail_gasoline_measured_value_short));
    markerContent.setText(markerText);
  }
}
