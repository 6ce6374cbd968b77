/*
 * Address picker screen. Text typed into the search bar starts a background geocoder search once
 * it is longer than three characters. That search replaces the geocoder results list and then
 * shows it in the shared ListView. When the bar is empty, the screen shows a history list instead:
 * the current-location entry first, then the saved addresses. If both are empty, it shows a
 * placeholder view. Picking a row, or pressing the keyboard's done action with results present,
 * saves the choice to history on a background task and finishes with RESULT_OK. Back finishes with
 * RESULT_CANCELED and the typed text. The lists and the typing flag are kept across recreation
 * through the saved instance state.
 */
package com.valdador.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdador.R;
import com.valdador.app.analytics.BindableListAdapter;
import com.valdador.app.analytics.LocationHelper;
import com.valdador.app.analytics.ListEventListener;
import com.valdador.app.custommodel.AddressSearchResultDTO;
import com.valdador.app.managers.AddressHistoryStore;
import com.valdador.app.views.ExText;
import com.valdador.app.views.GeocoderSearchRowView;
import com.valdador.app.views.HistoricSearchRowView;

import java.util.ArrayList;

public class SearchAddressActivity extends BaseActivity {

    /**
     * These view fields are filled by SearchAddressActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    @BindView(R.id.search_bar_text)
    ExText                  searchBarText;
    @BindView(R.id.search_bar_delete_button)
    ImageView               searchBarDeleteButton;
    @BindView(R.id.no_searches_view)
    LinearLayout            noSearchesView;
    @BindView(R.id.addresses_list)
    ListView                addressesList;

    /**
     * Comes from the launching intent and prefills the search bar in setupSearchBar unless its
     * text is the my-location label.
     */
    private AddressSearchResultDTO lastSearchPerformed;
    /**
     * Read from the intent extras and used only to choose the search bar hint. It stays 0 when
     * there are no extras, and then no hint case matches.
     */
    private int requestCode;
    /**
     * Shown as the first history row. SaveAddressTask compares by reference against this object
     * and never writes it to the history store.
     */
    private AddressSearchResultDTO currentLocationAddress;

    /**
     * Both adapters are created lazily on their first bind and reused afterwards through setItems.
     * They take turns on the single addressesList.
     */
    private BindableListAdapter<AddressSearchResultDTO, HistoricSearchRowView>    historicSearchesAdapter;
    private BindableListAdapter<AddressSearchResultDTO, GeocoderSearchRowView>    geocoderResultsAdapter;

    /**
     * Either replaced by the restored list in onCreate or refilled in place by
     * loadHistoricSearches.
     */
    private ArrayList<AddressSearchResultDTO>   historicSearches = new ArrayList<>();
    /**
     * Replaced wholesale by each GeocoderSearchTask rather than refilled, so the adapter must be
     * handed the new list each time. The code checks it for null before each use.
     */
    private ArrayList<AddressSearchResultDTO>   geocoderResults = new ArrayList<>();

    /**
     * Becomes true on the first text change after the TextWatcher is attached and is never set
     * back to false. Searches only run once it is true.
     */
    private boolean isUserTyping = false;

    /**
     * The most recently started search, kept so that the next keystroke or a cleared bar can
     * cancel it.
     */
    private GeocoderSearchTask geocoderSearchTask;

    // Tasks

    private class GeocoderSearchTask extends android.os.AsyncTask<String, Integer, Integer> {
        /**
         * The activity context, passed on to LocationHelper for the lookup.
         */
        private Context context;

        private GeocoderSearchTask(Context context){
            this.context = context;
        }

        /**
         * Runs off the UI thread and assigns its result straight to the activity's geocoderResults
         * field. A null query leaves that field unchanged. The Integer result is always null and
         * is not used.
         */
        @Override
        protected Integer doInBackground(String... param) {
            String addressToSearch = param[0];
            if(addressToSearch != null){
                geocoderResults = LocationHelper.searchAddresses(context, addressToSearch);
            }
            return null;
        }

        /**
         * Runs on the UI thread. AsyncTask skips onPostExecute for a task that was cancelled, so a
         * search replaced by a newer keystroke does not update the list here.
         */
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            onGeocoderResultsReady();
        }
    }

    private class SaveAddressTask extends android.os.AsyncTask<AddressSearchResultDTO, Integer, Integer> {
        private Context context;

        private SaveAddressTask(Context context){
            this.context = context;
        }

        /**
         * Skips null and the current-location entry. Any other address goes to the
         * AddressHistoryStore singleton off the UI thread, and the result is ignored.
         */
        @Override
        protected Integer doInBackground(AddressSearchResultDTO... param) {
            AddressSearchResultDTO addressItem = param[0];
            if(addressItem != null && addressItem != currentLocationAddress){
                AddressHistoryStore.getInstance().saveAddress(context, addressItem);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
        }
    }

    // Views

    void onGeocoderResultsReady(){
        // A null or empty search result does not clear the screen. It falls back to the history or
        // placeholder view, the same one shown for an empty bar.
        if(geocoderResults == null || geocoderResults.size() <= 0){
            updateEmptyState();
            return;
        }
        bindGeocoderAdapter();
        showAddressesList();
    }

    /**
     * History wins whenever it has at least one row. The current-location entry alone is enough to
     * count.
     */
    private void updateEmptyState(){
        if(historicSearches.size() > 0){
            showHistoricSearches();
        }else{
            showNoSearches();
        }
    }

    private void initViews(){
        setWindowBackground();
        setupAll();
    }

    private void clearSearchText(){
        searchBarText.setText("");
    }

    /**
     * The back path. It still returns an extra under "result", but with RESULT_CANCELED. The zero
     * transition turns off the exit animation.
     */
    private void finishWithResult(AddressSearchResultDTO result){
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_CANCELED, data);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The save task is started before finish, so it completes in the background after the screen
     * closes. The caller receives the same object with RESULT_OK.
     */
    private void selectAddress(AddressSearchResultDTO result){
        new SaveAddressTask(this).execute(result);

        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(0, 0);
    }

    private void loadHistoricSearches(){
        // Reload from scratch so a restored list is not duplicated
        historicSearches.clear();
        // The current location is always row 0. For example, a current location plus two saved
        // addresses gives three rows, with the current location at index 0.
        if(currentLocationAddress != null){
            historicSearches.add(currentLocationAddress);
        }
        historicSearches.addAll(AddressHistoryStore.getInstance().getSavedAddresses(this));
    }

    private void hideDeleteButton() {
        searchBarDeleteButton.setVisibility(View.GONE);
    }

    private void setWindowBackground(){
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_default_background));
    }

    /**
     * The first call builds the adapter around the current list. Later calls hand it the new list
     * through setItems, because each search assigns a fresh list object.
     */
    private void bindGeocoderAdapter(){
        if(geocoderResults != null){
            if(geocoderResultsAdapter == null){
                geocoderResultsAdapter = new BindableListAdapter<AddressSearchResultDTO, GeocoderSearchRowView>(AddressSearchResultDTO.class, GeocoderSearchRowView.class, geocoderResults);
                geocoderResultsAdapter.setListEventListener(new ListEventListener() {
                    @Override
                    public void onItemEvent(int eventId, Object element, View view) {
                        // Only event id 2000 selects the address; any other event from a geocoder
                        // row is ignored.
                        switch (eventId){
                            case 2000: {
                                AddressSearchResultDTO newAddress = (AddressSearchResultDTO) element;
                                // Save it on history and return it
                                selectAddress(newAddress);
                                break;
                            }
                        }
                    }
                });
            }else{
                geocoderResultsAdapter.setItems(geocoderResults);
            }
            addressesList.setAdapter(geocoderResultsAdapter);
        }
    }

    private void bindHistoricAdapter(){
        if(historicSearches != null){
            if(historicSearchesAdapter == null){
                historicSearchesAdapter = new BindableListAdapter<AddressSearchResultDTO, HistoricSearchRowView>(AddressSearchResultDTO.class, HistoricSearchRowView.class, historicSearches);
                historicSearchesAdapter.setListEventListener(new ListEventListener() {
                    @Override
                    public void onItemEvent(int eventId, Object element, View view) {
                        // Unlike the geocoder adapter, any event id from a history row selects
                        // that address.
                        AddressSearchResultDTO newAddress = (AddressSearchResultDTO) element;
                        // Save it on history and return it
                        selectAddress(newAddress);
                    }
                });
            }else{
                historicSearchesAdapter.setItems(historicSearches);
            }
            // Setting this adapter replaces whichever list was shown before, since both adapters
            // share one ListView.
            addressesList.setAdapter(historicSearchesAdapter);
        }
    }


    /**
     * The prefill happens before the TextWatcher is attached, so restoring earlier text does not
     * set isUserTyping or start a search.
     */
    private void setupSearchBar(){
        if(lastSearchPerformed != null && lastSearchPerformed.getAddressText() != null && !lastSearchPerformed.getAddressText().equalsIgnoreCase(getString(R.string.route_my_location))){ // If it's my location, we use the hint
            searchBarText.setText(lastSearchPerformed.getAddressText());
        }
        if(searchBarText.getText().length() > 0){
            showDeleteButton();
        }else{
            hideDeleteButton();
        }

        // Codes other than 2000, 2001 and 2002 leave the layout's own hint in place.
        switch (requestCode){
            case 2000: {
                searchBarText.setHint(getString(R.string.main_search_or_enter_an_address));
                break;
            }
            case 2001: {
                searchBarText.setHint(getString(R.string.route_choose_origin_placeholder));
                break;
            }
            case 2002: {
                searchBarText.setHint(getString(R.string.route_choose_destination_placeholder));
                break;
            }
        }

        // The delete button is shown on any focus change, whether focus is gained or lost.
        searchBarText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showDeleteButton();
            }
        });

        searchBarText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(!isUserTyping){
                    isUserTyping = true;
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search needs more than three characters. For example, "Mai" (3) starts no
                // search, but "Main" (4) cancels any running search and starts a new one, and each
                // further keystroke restarts it.
                if(isUserTyping && editable.length() > 3) {
                    showDeleteButton();
                    if(geocoderSearchTask != null){ // only one search at a time
                        geocoderSearchTask.cancel(true);
                    }
                    geocoderSearchTask = new GeocoderSearchTask(SearchAddressActivity.this);
                    geocoderSearchTask.execute(editable.toString());
                }else{
                    // Whitespace-only text counts as empty. The pending search is cancelled so it
                    // cannot replace the history view that updateEmptyState restores.
                    if(editable.toString().trim().length() == 0){
                        if(geocoderSearchTask != null){ // its results no longer apply
                            geocoderSearchTask.cancel(true);
                        }
                        updateEmptyState();
                    }
                }
                // Whatever branch ran above, the delete button's final visibility follows the
                // trimmed text.
                if(editable.toString().trim().length() == 0){
                    hideDeleteButton();
                }else{
                    showDeleteButton();
                }
            }
        });

        searchBarText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done picks the first geocoder result, if there is one. Returning false lets the
                // default editor action handling still run.
                switch (actionId){
                    case EditorInfo.IME_ACTION_DONE: {
                        if(geocoderResults != null && geocoderResults.size() > 0){
                            selectAddress(geocoderResults.get(0));
                        }
                    }
                }
                return false;
            }
        });

        // The keyboard request is posted 200 ms later, so it runs after the requestFocus call
        // below has given the field focus.
        searchBarText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(searchBarText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        searchBarText.requestFocus();
    }

    private void showHistoricSearches(){
        bindHistoricAdapter();
        showAddressesList();
    }

    /**
     * The order matters. The search bar is set up first, then the history is rebuilt, and only
     * then can updateEmptyState choose between the history list and the placeholder.
     */
    private void setupAll(){
        setupSearchBar();
        loadHistoricSearches();
        updateEmptyState();
    }

    private void showDeleteButton(){
        searchBarDeleteButton.setVisibility(View.VISIBLE);
    }

    private void showNoSearches(){
        noSearchesView.setVisibility(View.VISIBLE);
        addressesList.setVisibility(View.GONE);
    }

    private void showAddressesList(){
        noSearchesView.setVisibility(View.GONE);
        addressesList.setVisibility(View.VISIBLE);
    }

    /**
     * Has no ids of its own; SearchAddressActivity_ViewBinding attaches this method to the delete
     * button.
     */
    @OnClick
    void searchBarDeleteButtonClicked(){
        // The emptied text goes through afterTextChanged, which cancels any search, restores the
        // empty state and hides the delete button.
        clearSearchText();
    }

    // Lifecycle

    @Override
    public void onBackPressed(){
        // Builds a fresh DTO that carries only the typed text. super is not called because
        // finishWithResult finishes the activity itself.
        AddressSearchResultDTO result = new AddressSearchResultDTO();
        result.setAddressText(searchBarText.getText().toString());
        finishWithResult(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lastSearchPerformed = extras.getParcelable("lastSearchPerformed");
            requestCode = extras.getInt("requestCode");
            currentLocationAddress = extras.getParcelable("currentLocationAddress");
        }

        // The restored lists replace the field defaults. loadHistoricSearches then clears and
        // refills the restored history, so it is not duplicated.
        if(savedInstanceState != null){
            historicSearches = savedInstanceState.getParcelableArrayList("historicSearchesState");
            geocoderResults = savedInstanceState.getParcelableArrayList("geocoderResultsState");
            isUserTyping = savedInstanceState.getBoolean("isUserTypingState", false);
        }

        initViews();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The geocoder results and the typing flag are saved along with the history, so a
        // recreated screen keeps the search state.
        savedInstanceState.putParcelableArrayList("historicSearchesState", historicSearches);
        savedInstanceState.putParcelableArrayList("geocoderResultsState", geocoderResults);
        savedInstanceState.putBoolean("isUserTypingState", isUserTyping);
    }
}
