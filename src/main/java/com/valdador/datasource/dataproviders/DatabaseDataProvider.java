/*
 * Forwards every database request to a fresh DatabaseRepositoryImpl built from the context held by
 * one shared instance, and orders inserts against two of the reads. An insert closes the static
 * LOCK until it reports back. The distance-sorted and promotions reads wait on LOCK before
 * forwarding, so they see the newly written rows instead of a half-replaced table. Once the held
 * context has been collected, every method does nothing and never calls its callback.
 */
package com.valdador.datasource.dataproviders;

import android.content.Context;
import android.os.AsyncTask;
import android.os.ConditionVariable;

import com.valdador.datasource.dataproviders.local.DatabaseRepositoryImpl;
import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;
import com.valdador.domain.callback.Callback;
import com.valdador.domain.repository.DatabaseRepository;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DatabaseDataProvider implements DatabaseRepository {

    /**
     * Starts open, so reads issued before any insert pass straight through; being static, it is
     * shared by all callers of the singleton.
     */
    private static final ConditionVariable LOCK = new ConditionVariable(true);
    /**
     * True from the start of an insert until its callback arrives.
     */
    private static final AtomicBoolean isSavingData = new AtomicBoolean(false);
    private static DatabaseDataProvider instance;
    /**
     * Held weakly so the singleton does not keep an Activity alive; the context is only read at
     * call time.
     */
    private WeakReference<Context> weakContext;

    private DatabaseDataProvider() {
    }

    /**
     * Each call replaces the held context, so later requests from any caller use the most recent
     * one; synchronized keeps two first calls from creating two instances.
     */
    public static synchronized DatabaseDataProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseDataProvider();
        }
        instance.weakContext = new WeakReference<>(context);
        return instance;
    }

    @Override
    public void clearAllGasStations(Callback<Boolean> callback) {
        if (weakContext != null && weakContext.get() != null) {
            DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
            repository.clearAllGasStations(callback);
        }
    }

    @Override
    public void getAllGasStations(Callback<List<GasStationRoomData>> callback) {
        if (weakContext != null && weakContext.get() != null) {
            DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
            repository.getAllGasStations(callback);
        }
    }

    @Override
    public void getAllGasStationsSortedByDistance(Callback<List<GasStationRoomData>> callback) {
        if (weakContext != null && weakContext.get() != null) {
            // Waits on the calling thread for up to 10,000 ms; on timeout block returns false, and
            // the request is dropped without calling the callback.
            if (LOCK.block(10000)) {
                DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
                repository.getAllGasStationsSortedByDistance(callback);
            }
        }
    }

    @Override
    public void getAllGasStationsSortedByPrice(Callback<List<GasStationRoomData>> callback) {
        if (weakContext != null && weakContext.get() != null) {
            DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
            repository.getAllGasStationsSortedByPrice(callback);
        }
    }

    @Override
    public void getGasStationsWithPromotions(Callback<List<GasStationRoomData>> callback) {
        if (weakContext != null && weakContext.get() != null) {
            if (LOCK.block(10000)) {
                DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
                repository.getGasStationsWithPromotions(callback);
            }
        }
    }

    @Override
    public void insertGasStations(List<GasStationRoomData> gasStationRoomDataList, final Callback<Boolean> callback) {
        if (weakContext != null && weakContext.get() != null) {
            isSavingData.set(true);
            // Closed before the insert starts, so a distance or promotions read issued from here
            // on waits for the new data.
            LOCK.close();

            DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
            repository.insertGasStations(gasStationRoomDataList, new Callback<Boolean>() {
                @Override
                public void onError(Throwable e) {
                    isSavingData.set(false);
                    LOCK.open();
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onSuccess(Boolean response) {
                    // Reopened before forwarding, so a read started from the caller's callback
                    // does not wait on this insert.
                    isSavingData.set(false);
                    LOCK.open();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            });
            // Also opened as soon as the insert's background work has ended (the next task on the
            // same serial executor): a read blocking the main thread would otherwise wait for
            // the answer that only the main thread can deliver.
            AsyncTask.execute(LOCK::open);
        }
    }

    @Override
    public void updateGasStationName(GasStationRoomData gasStationRoomData, Callback<Boolean> callback) {
        if (weakContext != null && weakContext.get() != null) {
            DatabaseRepositoryImpl repository = new DatabaseRepositoryImpl(weakContext.get());
            repository.updateGasStationName(gasStationRoomData, callback);
        }
    }
}
