/*
 * Runs Room DAO work for gas stations off the main thread and reports results through Callback.
 * Each public method builds a one-shot AsyncTask from the stored context. The task's
 * doInBackground does the queries, and its onPostExecute, on the main thread, hands the result to
 * onSuccess. Read tasks load station rows and then attach each station's gasoline prices and
 * promotions by internal ID, while the insert task replaces the station, price and promotion
 * tables. Tasks hold the context weakly: if it is gone, reads deliver a null list and writes still
 * report true.
 */
package com.valdador.datasource.dataproviders.local;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.valdador.datasource.dataproviders.local.room.ValdadorDatabase;
import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;
import com.valdador.domain.callback.Callback;

import java.lang.ref.WeakReference;
import java.util.List;

public class DatabaseRepositoryImpl {

    /**
     * Stored strongly for this object's life and handed to each task, which keeps only a weak
     * reference.
     */
    private Context context;

    public DatabaseRepositoryImpl(Context context) {
        this.context = context;
    }

    /**
     * Runs two queries per station with a non-null internal ID, so 50 such stations cost 100
     * queries, and sets the results on the same objects in the list. Stations without an ID keep
     * whatever lists they had. The list must not be null, and this runs on the tasks' background
     * threads.
     */
    private static void fillGasStationsWithPricesAndPromotions(Context context, List<GasStationRoomData> gasStationRoomDataList) {
        for (GasStationRoomData gasStationRoomData : gasStationRoomDataList) {
            if (gasStationRoomData.getInternalEESSID() != null) {
                gasStationRoomData.setGasolinesPrice(ValdadorDatabase.getInstance(context).gasolinePriceRoomDao().loadAllGasolinePrices(gasStationRoomData.getInternalEESSID()));
                gasStationRoomData.setPromotionsAn(ValdadorDatabase.getInstance(context).promotionAndRoomDao().loadAllPromotions(gasStationRoomData.getInternalEESSID()));
            }
        }
    }

    /**
     * Each public method starts its task with execute(), so the tasks run one after another on
     * AsyncTask's shared serial executor, and a read issued after an insert runs after that
     * insert's writes.
     */
    public void clearAllGasStations(Callback<Boolean> callback) {
        ClearAllGasStationsAsyncTask clearAllGasStationsAsyncTask = new ClearAllGasStationsAsyncTask(this.context, callback);
        clearAllGasStationsAsyncTask.execute();
    }

    public void getAllGasStations(Callback<List<GasStationRoomData>> callback) {
        GetAllGasStationsAsyncTask getAllGasStationsAsyncTask = new GetAllGasStationsAsyncTask(this.context, callback);
        getAllGasStationsAsyncTask.execute();
    }

    public void getAllGasStationsSortedByDistance(Callback<List<GasStationRoomData>> callback) {
        GetAllGasStationsSortedByDistanceAsyncTask getAllGasStationsSortedByDistanceAsyncTask = new GetAllGasStationsSortedByDistanceAsyncTask(this.context, callback);
        getAllGasStationsSortedByDistanceAsyncTask.execute();
    }

    public void getAllGasStationsSortedByPrice(Callback<List<GasStationRoomData>> callback) {
        GetAllGasStationsSortedByPriceAsyncTask getAllGasStationsSortedByPriceAsyncTask = new GetAllGasStationsSortedByPriceAsyncTask(this.context, callback);
        getAllGasStationsSortedByPriceAsyncTask.execute();
    }

    public void getGasStationsWithPromotions(Callback<List<GasStationRoomData>> callback) {
        GetGasStationsWithPromotionsAsyncTask getGasStationsWithPromotionsAsyncTask = new GetGasStationsWithPromotionsAsyncTask(this.context, callback);
        getGasStationsWithPromotionsAsyncTask.execute();
    }

    /**
     * The list is kept by reference and read on the background thread, so the caller must not
     * change it until the callback runs; the whole station table is replaced by it.
     */
    public void insertGasStations(List<GasStationRoomData> gasStationRoomDataList, Callback<Boolean> callback) {
        InsertGasStationsAsyncTask insertGasStationsAsyncTask = new InsertGasStationsAsyncTask(this.context, gasStationRoomDataList, callback);
        insertGasStationsAsyncTask.execute();
    }

    /**
     * Only the name column is written, matched by internal ID; a station without one changes
     * nothing yet still reports true.
     */
    public void updateGasStationName(GasStationRoomData gasStationRoomData, Callback<Boolean> callback) {
        UpdateGasStationNameAsyncTask updateGasStationNameAsyncTask = new UpdateGasStationNameAsyncTask(this.context, gasStationRoomData, callback);
        updateGasStationNameAsyncTask.execute();
    }

    /**
     * Type parameters are unused: no Location is passed, no progress is published and the Integer
     * result is always null.
     */
    private static class ClearAllGasStationsAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        private Callback<Boolean> callback;

        private ClearAllGasStationsAsyncTask(Context context, Callback<Boolean> callback) {
            this.weakContext = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {

            // Without a context nothing is deleted, but onPostExecute still reports success.
            if (weakContext != null && weakContext.get() != null) {
                // Stations, promotions and gasoline prices are emptied by three separate calls in
                // this order, so an exception partway leaves the earlier tables already empty.
                ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().deleteAllGasStations();
                ValdadorDatabase.getInstance(weakContext.get()).promotionAndRoomDao().deleteAllPromotions();
                ValdadorDatabase.getInstance(weakContext.get()).gasolinePriceRoomDao().deleteAllGasolinePrices();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    /**
     * Loads every station in the DAO's order and attaches prices and promotions.
     */
    private static class GetAllGasStationsAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * writes visible on the main thread.
         */
        private List<GasStationRoomData> gasStationRoomDataList;
        private Callback<List<GasStationRoomData>> callback;

        private GetAllGasStationsAsyncTask(Context context, Callback<List<GasStationRoomData>> callback) {
            this.weakContext = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            // If the context is gone, the list stays null and onSuccess receives null rather than
            // an empty list.
            if (weakContext != null && weakContext.get() != null) {
                // Rows are filled before onPostExecute, so the callback gets them with prices and
                // promotions already attached wherever an internal ID exists.
                gasStationRoomDataList = ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().loadAllGasStations();
                fillGasStationsWithPricesAndPromotions(weakContext.get(), gasStationRoomDataList);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (callback != null) {
                callback.onSuccess(gasStationRoomDataList);
            }
        }
    }

    /**
     * The ordering by price comes from the DAO query; this task only fills in the child rows.
     */
    private static class GetAllGasStationsSortedByPriceAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        private List<GasStationRoomData> gasStationRoomDataList;
        private Callback<List<GasStationRoomData>> callback;

        private GetAllGasStationsSortedByPriceAsyncTask(Context context, Callback<List<GasStationRoomData>> callback) {
            this.weakContext = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            if (weakContext != null && weakContext.get() != null) {
                gasStationRoomDataList = ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().loadAllGasStationsSortedByPrice();
                fillGasStationsWithPricesAndPromotions(weakContext.get(), gasStationRoomDataList);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (callback != null) {
                callback.onSuccess(gasStationRoomDataList);
            }
        }
    }

    /**
     * Same flow as the price-sorted task; the distance order comes from the DAO query.
     */
    private static class GetAllGasStationsSortedByDistanceAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        private List<GasStationRoomData> gasStationRoomDataList;
        private Callback<List<GasStationRoomData>> callback;

        private GetAllGasStationsSortedByDistanceAsyncTask(Context context, Callback<List<GasStationRoomData>> callback) {
            this.weakContext = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            if (weakContext != null && weakContext.get() != null) {
                gasStationRoomDataList = ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().loadAllGasStationsSortedByDistance();
                fillGasStationsWithPricesAndPromotions(weakContext.get(), gasStationRoomDataList);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (callback != null) {
                callback.onSuccess(gasStationRoomDataList);
            }
        }
    }

    /**
     * Which stations count as having promotions is decided by the DAO query; their promotion lists
     * are then reloaded by internal ID here.
     */
    private static class GetGasStationsWithPromotionsAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        private List<GasStationRoomData> gasStationRoomDataList;
        private Callback<List<GasStationRoomData>> callback;

        private GetGasStationsWithPromotionsAsyncTask(Context context, Callback<List<GasStationRoomData>> callback) {
            this.weakContext = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            if (weakContext != null && weakContext.get() != null) {
                gasStationRoomDataList = ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().loadGasStationsWithPromotions();
                fillGasStationsWithPricesAndPromotions(weakContext.get(), gasStationRoomDataList);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (callback != null) {
                callback.onSuccess(gasStationRoomDataList);
            }
        }
    }

    /**
     * Replaces the whole stored data set with the given list, child rows included.
     */
    private static class InsertGasStationsAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        private List<GasStationRoomData> gasStationRoomDataList;
        private Callback<Boolean> callback;

        private InsertGasStationsAsyncTask(Context context, List<GasStationRoomData> gasStationRoomDataList, Callback<Boolean> callback) {
            this.weakContext = new WeakReference<>(context);
            this.gasStationRoomDataList = gasStationRoomDataList;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            if (weakContext != null && weakContext.get() != null) {
                // Stations are deleted and reinserted before both child tables are emptied, and
                // child rows are written only after that, so no children of the previous data
                // survive.
                ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().deleteAllGasStations();
                ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().insertGasStations(gasStationRoomDataList);
                ValdadorDatabase.getInstance(weakContext.get()).promotionAndRoomDao().deleteAllPromotions();
                ValdadorDatabase.getInstance(weakContext.get()).gasolinePriceRoomDao().deleteAllGasolinePrices();

                // Only stations with an internal ID and non-empty lists write child rows. For two
                // stations, one with an ID, three prices and no promotions, the other without an
                // ID, a single insert of three price rows runs.
                for (GasStationRoomData gs : gasStationRoomDataList) {
                    if (gs.getInternalEESSID() != null) {

                        if (gs.getGasolinesPrice() != null && gs.getGasolinesPrice().size() > 0) {
                            ValdadorDatabase.getInstance(weakContext.get()).gasolinePriceRoomDao().insertGasolinePrices(gs.getGasolinesPrice());
                        }

                        if (gs.getPromotionsAn() != null && gs.getPromotionsAn().size() > 0) {
                            ValdadorDatabase.getInstance(weakContext.get()).promotionAndRoomDao().insertPromotions(gs.getPromotionsAn());
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            // Reports true even when no context was available and nothing was written.
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    /**
     * gasStationRoomData must not be null; its name is the value written.
     */
    private static class UpdateGasStationNameAsyncTask extends AsyncTask<Location, Integer, Integer> {

        private WeakReference<Context> weakContext;
        private GasStationRoomData gasStationRoomData;
        private Callback<Boolean> callback;

        private UpdateGasStationNameAsyncTask(Context context, GasStationRoomData gasStationRoomData, Callback<Boolean> callback) {
            this.weakContext = new WeakReference<>(context);
            this.gasStationRoomData = gasStationRoomData;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Location... locations) {
            if (weakContext != null && weakContext.get() != null) {
                // Without an internal ID there is no row to match, so the update is skipped.
                if (gasStationRoomData.getInternalEESSID() != null) {
                    ValdadorDatabase.getInstance(weakContext.get()).gasStationRoomDao().updateGasStationName(gasStationRoomData.getName(), gasStationRoomData.getInternalEESSID());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }
}
