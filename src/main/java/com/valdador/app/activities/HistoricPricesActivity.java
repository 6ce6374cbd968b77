/*
 * Shows a station's price history per fuel as a line chart, and in portrait also a list of fuels
 * to choose from. onCreate reads the station from the intent extras and any saved histories, then
 * showContent either requests the history from the server or redraws from a restored
 * processedHistory. A successful request stores rawHistory and runs HistoryBuilderTask, which
 * merges the station's current prices into it, expands each fuel to one entry per day carrying the
 * last known price forward, and moves the preferred fuel to the front. When the task ends, the
 * screen is redrawn and a fuel is selected. selectedIndex indexes processedHistory's fuel list and
 * is shared by the chart, description, list and landscape title; it is saved across recreation
 * together with both histories.
 */
package com.valdador.app.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdador.R;
import com.valdador.app.analytics.BindableListAdapter;
import com.valdador.app.analytics.DateFormats;
import com.valdador.app.analytics.DialogUtils;
import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.managers.GasStationsLogic;
import com.valdador.app.managers.UserPreferences;
import com.valdador.app.views.ChartMarkerView;
import com.valdador.app.views.CustomLineChart;
import com.valdador.app.views.ExLabel;
import com.valdador.app.views.GasolinesHistoryRowView;
import com.valdador.datasource.cache.Strategy;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.entities.GasStationDTO;
import com.valdador.domain.entities.GasStationHistoryDTO;
import com.valdador.domain.entities.GasolineHistoryDTO;
import com.valdador.domain.entities.GasolinePriceDTO;
import com.valdador.domain.entities.GasolinesHistoryDTO;
import com.valdador.domain.usecases.gasStations.GetGasStationHistoryUseCase;
import com.github.mikephil.charting.charts.BarLineChartBase;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HistoricPricesActivity extends BaseActivity implements com.github.mikephil.charting.interfaces.OnChartValueSelectedListener,
        ListEventListener<GasolinesHistoryDTO> {

    /**
     * Bound in onCreate; the binding class looks this view up as optional, so it can be null, and
     * updateGasolineList checks for that before attaching the adapter.
     */
    @BindView(R.id.gasolines_listview)
    ListView gasolinesListview;

    @BindView(R.id.mp_android_chart)
    CustomLineChart mpAndroidChart;

    @BindView(R.id.chart_description)
    ExLabel chartDescription;

    /**
     * Optional in the binding, like chartMax; only written by updateChartLimits, which runs on the
     * portrait path alone.
     */
    @BindView(R.id.chart_min)
    ExLabel chartMin;

    @BindView(R.id.chart_max)
    ExLabel chartMax;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.loading_view)
    View loadingView;

    /**
     * Station from the "stationExtra" extra; its internal id drives the request and its current
     * prices are merged into the history. It stays null without extras, and then no request is
     * made.
     */
    private GasStationDTO station;
    /**
     * History as received from the server; the merge step in HistoryBuilderTask changes it in
     * place.
     */
    private GasStationHistoryDTO rawHistory;
    /**
     * Per-day expanded history with the preferred fuel first; null until the builder task ends or
     * saved state restores it, and showContent uses that null to decide whether to load.
     */
    private GasStationHistoryDTO processedHistory;
    /**
     * Position in processedHistory's fuel list of the fuel shown in the chart and marked in the
     * list.
     */
    private int selectedIndex = 0;
    /**
     * Price per date string for the fuel being expanded, rebuilt by buildPriceMap for each fuel;
     * priceOnDate only finds a day when DateFormats.formatCalendar yields the same string as the
     * stored update date.
     */
    private HashMap<String, Double> priceByDate = new HashMap<>();
    /**
     * Price returned for days with no entry of their own. It starts at 0 for each fuel, so days
     * before any known price come out as 0 and are dropped by the price > 0 filter.
     */
    private Double lastKnownPrice = 0D;
    /**
     * Created on the first portrait refresh over processedHistory's fuel list; later refreshes
     * only notify it, so that same list object must stay in place.
     */
    private BindableListAdapter<GasolinesHistoryDTO, GasolinesHistoryRowView> historyAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historic_prices);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            station = extras.getParcelable("stationExtra");
        }
        //
        // Restore from saved state
        //
        if (savedInstanceState != null) {
            // A restored processedHistory makes showContent skip the network request and redraw at
            // once.
            processedHistory = savedInstanceState.getParcelable("processedStationHistoryDTOState");
            rawHistory = savedInstanceState.getParcelable("stationHistoryDTOState");
            selectedIndex = savedInstanceState
                    .getInt("currentGasIndexState", 0);
        }
        setWindowBackground();
        setupToolbar();
        configureChart();
        showContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("processedStationHistoryDTOState", processedHistory);
        outState.putParcelable("stationHistoryDTOState", rawHistory);
        outState.putInt("currentGasIndexState", selectedIndex);
    }

    /**
     * Called by the chart, which configureChart registers this activity with, when a point is
     * touched.
     */
    @Override
    public void onValueSelected(Entry entry, int dataSetIndex) {
        // The entry's getXIndex() relative to the data set's getEntryCount() gives a horizontal position in percent,
        // e.g. 3 of 10 is 30. The marker uses it to adjust near the chart edges.
        int count = mpAndroidChart.getDataSetByIndex(0).getEntryCount();
        double marginPerc = (double) entry.getXIndex() / count * 100;
        // The cast holds because configureChart installs a ChartMarkerView as the marker.
        ChartMarkerView chartMarkerView = (ChartMarkerView) mpAndroidChart.getMarkerView();
        chartMarkerView.changeViewAcordingToBoundaryCloseness(marginPerc);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        // In landscape the toolbar title shows the long date of the entry. entry.getXIndex() is used as an
        // index into the selected fuel's list, so that list's order must match the entries built
        // in drawChart.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                && supportActionBar != null) {
            GasolinesHistoryDTO selectedGasHistory = processedHistory
                    .getGasolinesHistory().get(selectedIndex);
            GasolineHistoryDTO gasolineHistoryDTO = selectedGasHistory
                    .getGasolineHistory().get(entry.getXIndex());
            String reformatDate = DateFormats.reformatDate(gasolineHistoryDTO.getUpdateDate(),
                    DateFormats.getNumericDateFormat(),
                    DateFormats.getLongDateFormat());
            supportActionBar.setTitle(reformatDate);
        }
    }

    /**
     * Puts back the default title in landscape when the chart clears its selection, undoing the
     * date set by onValueSelected.
     */
    @Override
    public void onNothingSelected() {
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                && supportActionBar != null) {
            String title = getString(R.string.historic_prices_title);
            supportActionBar.setTitle(title);
        }
    }

    /**
     * Receives row events from historyAdapter; only a row click changes the selected fuel.
     */
    @Override
    public void onItemEvent(int type, GasolinesHistoryDTO value, View view) {
        if (type == GasolinesHistoryRowView.ROW_GASOLINE_HISTORY_CLICKED) {
            selectGasoline(value);
        }
    }

    /**
     * Runs after the builder task: findSelectedIndex points selectedIndex at the preferred fuel,
     * then selecting it moves the row mark and redraws. If no fuel matches, the current
     * selectedIndex is used.
     */
    private void syncSelectedGasoline() {
        findSelectedIndex();
        if (processedHistory.getGasolinesHistory() != null
                && processedHistory.getGasolinesHistory().size() > selectedIndex) {
            selectGasoline(processedHistory.getGasolinesHistory().get(selectedIndex));
        }
    }

    /**
     * Hace que el toolbar asome en la pantalla y fija el titulo
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.historic_prices_title);
    }

    /**
     * Muestra un Toast con el mensaje de error por problemas de precio
     */
    private void showPriceError() {
        final String priceErrorMessage = getString(R.string.historic_prices_error_message);
        DialogUtils.showToast(this, priceErrorMessage);
    }

    /**
     * Muestra el spinner
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Muestra un Toast con el mensaje de error del servidor
     */
    private void showServerError() {
        final String serverErrorMessage = getString(R.string.historic_prices_server_error_message);
        DialogUtils.showToast(this, serverErrorMessage);
    }

    /**
     * Maps each entry's date string to its price, a later entry with the same date overwriting an
     * earlier one. It also resets lastKnownPrice to 0 so a fuel does not inherit the previous
     * fuel's price, which is why the builder seeds lastKnownPrice only after calling it.
     */
    private void buildPriceMap(List<GasolineHistoryDTO> gasolineHistoryList) {
        priceByDate = new HashMap<String, Double>();
        lastKnownPrice = 0D;
        for (GasolineHistoryDTO gasolineHistoryDTO : gasolineHistoryList) {
            priceByDate.put(gasolineHistoryDTO.getUpdateDate(), gasolineHistoryDTO.getPrice());
        }
    }

    /**
     * Null means nothing has been built or restored yet, so it fetches; otherwise it redraws from
     * memory, as after a rotation.
     */
    private void showContent() {
        if (processedHistory == null) {
            loadHistoryFromServer();
        } else {
            refreshLayout();
        }
    }

    private void drawChartAt(int index) {
        drawChart(index);
    }

    /**
     * Sets the label above the chart to the text GasStationsLogic gives for the fuel's id; an
     * out-of-range index leaves the label as it is.
     */
    private void showDescriptionAt(int index) {
        if (processedHistory.getGasolinesHistory() != null
                && processedHistory.getGasolinesHistory().size() > index) {
            GasolinesHistoryDTO gasolinesHistory = processedHistory
                    .getGasolinesHistory().get(index);
            String gasTypeValue = GasStationsLogic.getInstance()
                    .getGasTypeValue(this, gasolinesHistory.getGasID());
            chartDescription.setText(gasTypeValue);
        }
    }

    /**
     * Muestra el chart con el historial de la gasolina indicada
     */
    private void drawChart(int index) {
        if (processedHistory.getGasolinesHistory().size() > index) {
            GasolinesHistoryDTO gHistory = processedHistory
                    .getGasolinesHistory().get(index);
            // The cast requires the stored list to be an ArrayList.
            ArrayList<GasolineHistoryDTO> gasolineHistoryList = (ArrayList<GasolineHistoryDTO>)
                    gHistory.getGasolineHistory();
            int gasolineHistoryListSize = gasolineHistoryList.size();
            SimpleDateFormat dateFormat = DateFormats.getShortDateFormat();
            ArrayList<String> dateList = new ArrayList<>();
            for (GasolineHistoryDTO gHistoryValue : gasolineHistoryList) {
                String formattedData = DateFormats.reformatDate(gHistoryValue.getUpdateDate(),
                        DateFormats.getNumericDateFormat(),
                        dateFormat)
                        .toUpperCase(Locale.US);
                dateList.add(formattedData);
            }

            ArrayList<Entry> entryList = new ArrayList<Entry>();
            for (int i = 0; i < gasolineHistoryListSize; i++) {
                GasolineHistoryDTO gasolineHistoryDTO = gasolineHistoryList.get(i);
                entryList.add(new Entry(gasolineHistoryDTO.getPrice().floatValue(), i));
            }

            LineDataSet dataSet = new LineDataSet(entryList, gHistory.getGasID());

            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(2f);
            dataSet.setColor(getResources().getColor(R.color.chart_dataset_color));
            dataSet.setFillColor(getResources().getColor(R.color.chart_dataset_fill_color));
            dataSet.setHighLightColor(getResources().getColor(R.color.chart_highlight_axis_color));
            dataSet.setDrawFilled(true);
            dataSet.setDrawCubic(false);

            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            // Labels and entries share indexes, so dateList has the same order and length as
            // entryList.
            LineData gData = new LineData(dateList, dataSets);

            mpAndroidChart.setData(gData);
            mpAndroidChart.invalidate();
        }
    }

    /**
     * Shows the chart's current y maximum and minimum with three decimals and the unit suffix;
     * Locale.US gives a dot as separator, e.g. 1.459. The limits come from the data already set,
     * so this must run after drawChart, as in showPortraitLayout.
     */
    private void updateChartLimits() {
        if (mpAndroidChart != null) {
            float yMax = mpAndroidChart.getYChartMax();
            float yMin = mpAndroidChart.getYChartMin();
            chartMax.setText(String.format(Locale.US, "%.3f\u20ac/l", yMax));
            chartMin.setText(String.format(Locale.US, "%.3f\u20ac/l", yMin));
        }
    }

    /**
     * The first call wraps processedHistory's fuel list and makes this activity the row listener;
     * later calls only tell the adapter the marks changed.
     */
    private void updateGasolineList() {
        if (historyAdapter == null) {
            historyAdapter = new BindableListAdapter<>(GasolinesHistoryDTO.class,
                    GasolinesHistoryRowView.class, processedHistory.getGasolinesHistory());
            historyAdapter.setListEventListener(this);
            if (gasolinesListview != null) {
                gasolinesListview.setAdapter(historyAdapter);
            }
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the path by the current orientation: portrait adds the fuel list and the min and max
     * labels, landscape shows y labels on the chart instead.
     */
    private void refreshLayout() {
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitLayout();
        } else {
            showLandscapeLayout();
        }
    }

    private void showLandscapeLayout() {
        mpAndroidChart.setDrawYLabels(true);
        mpAndroidChart.setDrawXLabels(true);
        drawChartAt(selectedIndex);
        showDescriptionAt(selectedIndex);
    }

    private void showPortraitLayout() {
        updateGasolineList();
        mpAndroidChart.setDrawYLabels(false);
        mpAndroidChart.setDrawXLabels(true);
        drawChartAt(selectedIndex);
        updateChartLimits();
        showDescriptionAt(selectedIndex);
    }

    /**
     * Moves the list mark from the old position to the one indexOf finds for the given fuel, so
     * the fuel must be an element of processedHistory's list. It then stores that position in
     * selectedIndex and redraws.
     */
    private void selectGasoline(GasolinesHistoryDTO selectedGasHistory) {
        if (processedHistory != null) {
            // The old mark is cleared by the position still held in selectedIndex, before it is
            // overwritten.
            processedHistory.getGasolinesHistory().get(selectedIndex).setSelectedFromList(false);
            int newSelectedIndex = processedHistory.getGasolinesHistory()
                    .indexOf(selectedGasHistory);
            processedHistory.getGasolinesHistory().get(newSelectedIndex).setSelectedFromList(true);
            selectedIndex = newSelectedIndex;
            refreshLayout();
        }
    }

    /**
     * A day found in priceByDate becomes the new lastKnownPrice; a missing day returns
     * lastKnownPrice, so days must be asked in ascending order. Example: prices on day 1 (1.40)
     * and day 4 (1.45) give 1.40, 1.40, 1.40, 1.45, 1.45 for days 1 to 5.
     */
    private Double priceOnDate(Calendar calendar) {
        String dateStringKey = DateFormats.formatCalendar(calendar);
        Double price = priceByDate.get(dateStringKey);
        if (price == null) {
            price = lastKnownPrice;
        } else {
            lastKnownPrice = price;
        }
        return price;
    }

    /**
     * Oculta el spinner
     */
    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Ajusta el color de fondo de la activity
     */
    private void setWindowBackground() {
        int colorWhite = android.R.color.white;
        Window activityWindow = getWindow();
        activityWindow.setBackgroundDrawableResource(colorWhite);
    }

    /**
     * One-time chart setup: this activity as selection listener, no drag, zoom or legend, vertical
     * grid only, x labels at the bottom and y labels inside on the right, plus the marker view.
     */
    private void configureChart() {
        // Empty no-data texts keep the chart blank while the history loads.
        mpAndroidChart.setNoDataText("");
        mpAndroidChart.setNoDataTextDescription("");
        mpAndroidChart.setOnChartValueSelectedListener(this);
        mpAndroidChart.setDescription("");

        mpAndroidChart.setDrawBorder(true);
        mpAndroidChart.setBorderPositions(new BarLineChartBase.BorderPosition[]{
                BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.RIGHT});

        mpAndroidChart.setValueTextColor(getResources().getColor(R.color.chart_text_color));
        mpAndroidChart.setHighlightEnabled(false);
        mpAndroidChart.setHighlightIndicatorEnabled(true);

        mpAndroidChart.setTouchEnabled(true);
        mpAndroidChart.setDragEnabled(false);
        mpAndroidChart.setScaleEnabled(false);
        mpAndroidChart.setDoubleTapToZoomEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mpAndroidChart.setPinchZoom(false);
        mpAndroidChart.setDrawLegend(false);

        mpAndroidChart.setDrawYValues(false);
        mpAndroidChart.setDrawVerticalGrid(true);
        mpAndroidChart.setDrawHorizontalGrid(false);
        mpAndroidChart.setDrawGridBackground(false);
        mpAndroidChart.setGridColor(getResources().getColor(R.color.chart_grid_color));
        // Not forcing zero into the y range lets it follow the prices, so small changes stay
        // visible.
        mpAndroidChart.setStartAtZero(false);
        mpAndroidChart.setUnit(getString(R.string.gas_station_detail_gasoline_measured_value_short));
        mpAndroidChart.setDrawUnitsInChart(true);
        mpAndroidChart.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
        mpAndroidChart.getYLabels().setPosition(YLabels.YLabelPosition.RIGHT_INSIDE);
        mpAndroidChart.getXLabels().setTextColor(getResources().getColor(R.color.chart_grid_color));
        mpAndroidChart.getYLabels().setTextColor(getResources().getColor(R.color.chart_text_color));

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        ChartMarkerView mv = new ChartMarkerView(this, R.layout.view_chart_marker);
        // The marker starts as if at the middle of the chart (50 percent) until a value is
        // touched.
        mv.changeViewAcordingToBoundaryCloseness(50);
        mpAndroidChart.setMarkerView(mv);
        mpAndroidChart.getXLabels().setAvoidFirstLastClipping(true);
    }

    /**
     * Sets selectedIndex to the first fuel whose id equals the preferred fuel id; an empty
     * preference never matches, and without a match selectedIndex keeps its value. After the
     * builder task a match is at 0.
     */
    private void findSelectedIndex() {
        UserPreferences userPreferences = UserPreferences.getInstance();
        String gasId = userPreferences.getPreferredGasId(this);
        int gasSize = processedHistory.getGasolinesHistory().size();
        for (int i = 0; i < gasSize; i++) {
            GasolinesHistoryDTO gHistory = processedHistory
                    .getGasolinesHistory().get(i);
            if (!gasId.isEmpty() && gHistory.getGasID().equals(gasId)) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Realiza la petición del historial de precios
     */
    private void loadHistoryFromServer() {
        if (station != null) {
            GetGasStationHistoryUseCase getGasStationHistoryUseCase = new
                    GetGasStationHistoryUseCase(Strategy.NO_CACHE);
            showLoading();

            getGasStationHistoryUseCase.
                    getGasStationHistory(station.getInternalEESSID(),
                            new Callback<GasStationHistoryDTO>() {
                                @Override
                                public void onSuccess(GasStationHistoryDTO stationHistoryDTO) {
                                    hideLoading();
                                    if (stationHistoryDTO != null) {
                                        rawHistory = stationHistoryDTO;
                                        // The spinner is already hidden here, so processing runs
                                        // without it; onPostExecute hides it again.
                                        new HistoryBuilderTask(HistoricPricesActivity.this).execute();
                                    } else {
                                        showServerError();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    hideLoading();
                                    //
                                    // Muestra el mensaje de error
                                    //
                                    showPriceError();
                                }
                            });
        }
    }

    /**
     * Builds processedHistory from rawHistory off the main thread and redraws when done. It works
     * on the activity's fields (rawHistory, processedHistory, priceByDate, lastKnownPrice) rather
     * than on its parameters, which it does not read.
     */
    private class HistoryBuilderTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Used only to read the preferred fuel id.
         */
        private Context context;

        private HistoryBuilderTask(Context context) {
            this.context = context;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            if (rawHistory != null) {
                //
                // Actualiza el historial de precios con el precio actual
                //
                for (GasolinesHistoryDTO gHistory : rawHistory.getGasolinesHistory()) {
                    int gasolineHistorySize = gHistory.getGasolineHistory().size();
                    // Merges the station's current price into each fuel's history. Only the first
                    // price with a matching fuel id is used. A fuel without history entries is
                    // left as it is, and so out of processedHistory below.
                    for (GasolinePriceDTO gPrice : station.getGasolinesPrice()) {
                        //
                        // Verifica que el precio sea del mismo tipo de gasolina
                        //
                        if (gasolineHistorySize > 0 && gPrice.getGasID().equals(gHistory.getGasID())) {
                            GasolineHistoryDTO gasolineHistoryDTO = gHistory
                                    .getGasolineHistory().get(gasolineHistorySize - 1);
                            if (gasolineHistoryDTO.getUpdateDate()
                                    .equals(gPrice.getUpdateDate())) {
                                //
                                // Misma fecha: actualiza el precio del último registro
                                //
                                gasolineHistoryDTO.setPrice(gPrice.getPrice());
                            } else {
                                //
                                // Agrega el nuevo precio con su fecha de actualización
                                //
                                GasolineHistoryDTO newGasHistory = new GasolineHistoryDTO();
                                newGasHistory.setPrice(gPrice.getPrice());
                                newGasHistory.setUpdateDate(gPrice.getUpdateDate());
                                gHistory.getGasolineHistory().add(newGasHistory);
                            }
                            break;
                        }
                    }
                }
                //
                // En el historial de precios por defecto solo existen los días que han
                // reportado, la idea es obtener los precios de día en que no hubo reporte
                //
                processedHistory = new GasStationHistoryDTO();
                processedHistory.setGasolinesHistory(new ArrayList<>());
                for (GasolinesHistoryDTO gHistory : rawHistory.getGasolinesHistory()) {
                    //
                    // Genera el mapa de precios contra fecha para buscar rápido los precios
                    //
                    buildPriceMap(gHistory.getGasolineHistory());
                    if (gHistory.getGasolineHistory().size() > 0) {
                        String initialDate = gHistory.getGasolineHistory().get(0).getUpdateDate();
                        if (!TextUtils.isEmpty(initialDate)) {
                            // Start of the range: the date of the fuel's first entry.
                            Date referenceDate = DateFormats.parseDate(initialDate);
                            Calendar calendar = Calendar.getInstance();
                            // The end day is the later of the fuel's own update date and its last
                            // entry's date; the calendar is set to it and later moved back to the
                            // start.
                            String finalDate = gHistory.getUpdateDate();
                            Date lastZero = null;
                            if (!TextUtils.isEmpty(finalDate)) {
                                lastZero = DateFormats.parseDate(finalDate);
                                calendar.setTime(lastZero);
                            }
                            int columns = gHistory.getGasolineHistory().size();
                            Date lastPrecioDate = DateFormats.parseDate(gHistory
                                    .getGasolineHistory().get(columns - 1).getUpdateDate());
                            // Example: update date on day 10 and last entry on day 12 give
                            // lastZero day 12; with the last entry on day 8, day 10 stays.
                            if (lastPrecioDate != null) {
                                if (lastZero == null || lastZero != null && lastPrecioDate
                                        .after(lastZero)) {
                                    lastZero = lastPrecioDate;
                                    calendar.setTime(lastZero);
                                }
                            }
                            // With neither date parsed, lastZero falls back to the calendar's
                            // time, which is still the moment the calendar was created.
                            if (lastZero == null) {
                                lastZero = calendar.getTime();
                            }
                            // Whole days between the first entry and the end day, rounded, so a
                            // day one hour short across the change to summer time still counts.
                            long diferencia = Math.round((lastZero.getTime() - referenceDate.getTime())
                                    / (1000d * 60 * 60 * 24));
                            // Example: a first entry 400 days before the end gives 400, capped to
                            // 365, so the range covers 366 days counting both ends.
                            if (diferencia > 365) {
                                // No voy a mostrar más de un año de historia
                                diferencia = 365;
                            }
                            // The calendar now points at the first day of the range.
                            calendar.add(Calendar.DAY_OF_YEAR, -(int) diferencia);
                            // A capped range starts after the first entry: its first days carry
                            // the fuel's last price from before the range.
                            for (GasolineHistoryDTO earlier : gHistory.getGasolineHistory()) {
                                Date earlierDate = DateFormats.parseDate(earlier.getUpdateDate());
                                if (earlierDate != null && earlierDate.before(calendar.getTime())) {
                                    // Later matches overwrite, so the last entry in list order
                                    // dated before the start wins.
                                    lastKnownPrice = earlier.getPrice();
                                }
                            }
                            ArrayList<GasolineHistoryDTO> fullGHistoryList = new ArrayList<>();
                            // Inclusive bound: diferencia + 1 days from start to end. Days priced
                            // 0, before any known price, are dropped, so a fuel's list may be
                            // shorter than the day count.
                            for (int i = 0; i <= diferencia; i++) {
                                GasolineHistoryDTO result = new GasolineHistoryDTO();
                                if (gHistory.getGasolineHistory() != null) {
                                    result.setPrice(priceOnDate(calendar));
                                    result.setUpdateDate(DateFormats.formatCalendar(calendar));
                                    if (result.getPrice() > 0) {
                                        fullGHistoryList.add(result);
                                    }
                                }
                                // priceOnDate needs consecutive ascending days, which this
                                // single-day step gives.
                                calendar.add(Calendar.DAY_OF_YEAR, 1);
                            }
                            GasolinesHistoryDTO newGasoline = new GasolinesHistoryDTO();
                            newGasoline.setGasID(gHistory.getGasID());
                            newGasoline.setGasolineHistory(fullGHistoryList);
                            // Fuels keep rawHistory's order here; the preferred one is moved
                            // below.
                            processedHistory.getGasolinesHistory().add(newGasoline);
                        }
                    }
                }
            }

            // With rawHistory null nothing was built, so processedHistory becomes rawHistory only
            // if still unset.
            if (processedHistory == null) {
                processedHistory = rawHistory;
            }

            // Moves the preferred fuel to position 0 so findSelectedIndex finds it there and the
            // list shows it first. Only the first fuel with that id moves; without a match the
            // order is unchanged.
            if (processedHistory != null) {
                ArrayList<GasolinesHistoryDTO> gasolinesHistoryList = (ArrayList<GasolinesHistoryDTO>) processedHistory.getGasolinesHistory();
                GasolinesHistoryDTO removeGasolinesHistoryDto = null;
                UserPreferences preferences = UserPreferences.getInstance();
                String currentGasId = preferences.getPreferredGasId(context);
                for (GasolinesHistoryDTO currentGasoline : gasolinesHistoryList) {
                    if (currentGasoline.getGasID().equals(currentGasId)) {
                        removeGasolinesHistoryDto = currentGasoline;
                        break;
                    }
                }

                if (removeGasolinesHistoryDto != null) {
                    processedHistory.getGasolinesHistory().remove(removeGasolinesHistoryDto);
                    processedHistory.getGasolinesHistory().add(0, removeGasolinesHistoryDto);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer value) {
            super.onPostExecute(value);
            hideLoading();
            refreshLayout();
            syncSelectedGasoline();
        }
    }
}
