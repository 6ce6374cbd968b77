/*
 * Line chart that narrows the auto-scaled y range slightly, draws its data with a vertical
 * gradient from the dataset colour to white, and uses a border paint in the grid colour at twice
 * the grid width.
 */
package com.valdador.app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.valdador.R;
import com.github.mikephil.charting.charts.LineChart;

public class CustomLineChart extends LineChart {

  public CustomLineChart(Context context) {
    super(context);
  }

  public CustomLineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomLineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void calcMinMax(boolean fixedRange) {
    super.calcMinMax(fixedRange);

    // Applies only to an auto-scaled axis that need not start at zero: min and max each move 0.04
    // inward, so 1.20..1.50 becomes 1.24..1.46.
    if (!fixedRange && !mStartAtZero) {
      mYChartMin += 0.04f;
      mYChartMax -= 0.04f;
    }

    // Recomputed because the range changed; abs keeps it positive even when a range narrower than
    // 0.08 leaves min above max.
    mDeltaY = Math.abs(mYChartMax - mYChartMin);
  }

  @Override
  protected void drawData() {
    // Vertical gradient from y = 100 down to the bottom of the chart
    mRenderPaint.setShader(new LinearGradient(0, 100, 0, getHeight(), getResources().getColor(R.color.chart_dataset_color), Color.WHITE, Shader.TileMode.MIRROR));
    super.drawData();
    // Removed after drawing so anything else drawn with this paint is not shaded.
    mRenderPaint.setShader(null);
  }

  @Override
  protected void init() {
    super.init();

    mBorderPaint = new Paint();
    mBorderPaint.setColor(getResources().getColor(R.color.chart_grid_color));
    // Twice the grid width so the border stands out from the grid lines.
    mBorderPaint.setStrokeWidth(mGridWidth * 2f);
    mBorderPaint.setStyle(Paint.Style.STROKE);
  }
}
