/*
 * List row for one gas station: bind stores the station, requests its logo through
 * GasStationsLogic with a callback, and fills the name, a price and full-tank cost coloured by
 * price category, a discount badge and the distance. Stations without the selected fuel show a
 * "without" text with the fuel name instead of prices. Clicking the row sends an item-clicked
 * event carrying the station to the list event listener, if one is set.
 */
package com.valdador.app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.TextFormatter;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.domain.entities.GasStationDTO;

public class GasStationDistanceRowView extends BindableView<GasStationDTO> {

  @BindView(R.id.gs_logo)
  ImageView gsLogo;

  @BindView(R.id.gs_name)
  ExLabel gsName;

  @BindView(R.id.gs_price)
  ExLabel gsPrice;

  @BindView(R.id.gs_total_price)
  ExLabel gsTotalPrice;

  @BindView(R.id.gs_distance)
  ExLabel gsDistance;

  @BindView(R.id.gs_discount_image)
  ImageView gsDiscountImage;

  @BindView(R.id.list_item_by_distance)
  RelativeLayout mainViewByDistance;

  /**
   * Event code passed with row clicks so the listener can tell this event from others.
   */
  public static final int GAS_STATION_LIST_ITEM_CLICKED = 300;

  private static final String LOG_TAG = GasStationDistanceRowView.class.getName();

  /**
   * Station from the latest bind; read by the logo request and by the click listener.
   */
  private GasStationDTO gasStation;

  public GasStationDistanceRowView(Context context) {
    super(context);

    init();
  }

  public GasStationDistanceRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GasStationDistanceRowView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Every constructor inflates the row layout into this view and binds the annotated fields, so
   * bind can rely on them being set.
   */
  private void init() {
    inflate(getContext(), R.layout.view_gas_station_distance_row, this);
    ButterKnife.bind(this);
  }

  public void getListLogoImage() {
    // Uses the station stored by bind; the callback hands the loaded bitmap to
    // presentListLogoImage.
    GasStationsLogic.getInstance().loadListLogo(getContext(), gasStation, new GasStationsLogic.LogoLoadListener() {
      @Override
      public void onLoadLogoComplete(Bitmap bitmap) {
        presentListLogoImage(bitmap);
      }
    });
  }

  public void presentListLogoImage(Bitmap logoImage) {
    gsLogo.setImageBitmap(logoImage);

    // Requests a redraw so the new bitmap is shown.
    gsLogo.invalidate();
  }

  @Override
  public void bind(final GasStationDTO gasStation) {
    this.gasStation = gasStation;

    getListLogoImage();

    gsName.setText(TextFormatter.formatName(this.gasStation.getName().toLowerCase()));

    // Default colour, kept when priceTypeId matches none of the three categories below.
    ForegroundColorSpan foregroundColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_no_gasoline_color));

    switch (this.gasStation.priceTypeId) {
      case GasStationDTO.IS_CHEAP:
        foregroundColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_cheap_color));
        break;
      case GasStationDTO.IS_MEDIUM:
        foregroundColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_medium_color));
        break;
      case GasStationDTO.IS_EXPENSIVE:
        foregroundColor = new ForegroundColorSpan(getContext().getResources().getColor(R.color.gasoline_expensing_color));
        break;
    }

    // Stations with the fuel show unit price and full-tank cost: with a tank capacity of 50 and a
    // discounted price of 1.40 the tank cost is 70.0, then formatted by the string resource.
    if (this.gasStation.priceTypeId != GasStationDTO.NO_GASOLINE) {
      double currentGasStationPrice = this.gasStation.getCurrentGasPriceWithDiscount();

      String mainPrice = String.format(getContext().getString(R.string.main_price_format), currentGasStationPrice);
      Spannable spannableStrlabel = new SpannableString(mainPrice);
      // The span covers the whole string so all of it takes the category colour.
      spannableStrlabel.setSpan(foregroundColor, 0, spannableStrlabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      gsPrice.setText(spannableStrlabel);

      double totalPrice = UserPreferences.getInstance().getTankCapacity(getContext()) * currentGasStationPrice;

      mainPrice = String.format(getContext().getString(R.string.main_tank_price_format), totalPrice);
      spannableStrlabel = new SpannableString(mainPrice);
      spannableStrlabel.setSpan(foregroundColor, 0, spannableStrlabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      gsTotalPrice.setText(spannableStrlabel);
    } else {
      // Without the fuel, the price label names the selected fuel type instead of a price.
      String selectedGasType = UserPreferences.getInstance().getSelectedGasType(getContext());
      String selectedGas = GasStationsLogic.getInstance().getGasTypeValue(getContext(), selectedGasType);

      String withOut = getContext().getString(R.string.main_without);

      String mainPrice = withOut + " " + selectedGas;
      Spannable spannableStrlabel = new SpannableString(mainPrice);
      spannableStrlabel.setSpan(foregroundColor, 0, spannableStrlabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      gsPrice.setText(spannableStrlabel);
      // Cleared so a tank cost from an earlier bind does not remain on the row.
      gsTotalPrice.setText(null);
    }

    // Either a general or a station-specific discount above zero shows the badge; INVISIBLE keeps
    // its space so the layout does not shift.
    if ((this.gasStation.currentDiscount > 0) || (this.gasStation.specificDiscount > 0)) {
      gsDiscountImage.setVisibility(View.VISIBLE);
    } else {
      gsDiscountImage.setVisibility(View.INVISIBLE);
    }

    String kmString = GasStationsLogic.getInstance().formatDistance(getContext(), this.gasStation.getDistanceToPoint());
    // The distance text is resized to the small font dimension.
    Spannable spannableStrlabel = TextFormatter.formatWithSize(getContext(), kmString, R.dimen.font_size_small);
    gsDistance.setText(spannableStrlabel);

    // A new listener is set on each bind and reads the field at click time, so it reports the
    // station from the latest bind.
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Notify the list an event on the item
        if (getListEventListener() != null) {
          // Reached only when a listener is set, so rows without one ignore clicks.
          getListEventListener().onItemEvent(GAS_STATION_LIST_ITEM_CLICKED, GasStationDistanceRowView.this.gasStation, view);
        }
      }
    });
  }
}
