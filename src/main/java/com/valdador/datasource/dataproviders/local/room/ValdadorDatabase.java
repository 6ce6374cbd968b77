/*
 * Holds the one Room database for the gas-station, gasoline-price and promotion tables. It is
 * built lazily under a lock, and a version-1 file is upgraded by a single migration.
 */
package com.valdador.datasource.dataproviders.local.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valdador.datasource.dataproviders.local.room.dao.GasStationRoomDao;
import com.valdador.datasource.dataproviders.local.room.dao.GasolinePriceRoomDao;
import com.valdador.datasource.dataproviders.local.room.dao.PromotionAndRoomDao;

public abstract class ValdadorDatabase extends RoomDatabase {

    /**
     * Shared across the process. It is null until the first getInstance call and again after
     * destroyInstance.
     */
    private static ValdadorDatabase instance;

    public abstract GasStationRoomDao gasStationRoomDao();

    public abstract GasolinePriceRoomDao gasolinePriceRoomDao();

    public abstract PromotionAndRoomDao promotionAndRoomDao();

    public static final String DATABASE_NAME = "valdador-db";

    private static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // SQLite only lets ALTER TABLE add a NOT NULL column that has a non-null default, so
            // existing stations get 0 in both new columns.
            database.execSQL("ALTER TABLE GasStations "
                         + "ADD COLUMN specificDiscount REAL NOT NULL DEFAULT '0'");
            database.execSQL("ALTER TABLE GasStations "
                         + "ADD COLUMN isSpecificPercentDiscount INTEGER NOT NULL DEFAULT '0'");
        }
    };

    private static ValdadorDatabase buildDatabase(Context applicationContext) {
        RoomDatabase.Builder builder = Room.databaseBuilder(
            applicationContext,
            ValdadorDatabase.class, DATABASE_NAME
        );
        // Without this migration, opening a version-1 file at version 2 would fail instead of
        // keeping the existing rows.
        builder.addMigrations(MIGRATION_1_2);
        return (ValdadorDatabase) builder.build();
    }

    public static void destroyInstance() {
        if (instance != null) {
            instance.close();
        }
        // Cleared even when already null, so the next getInstance builds and opens a fresh
        // database.
        instance = null;
    }

    public static synchronized ValdadorDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps this long-lived singleton from holding on to a
            // short-lived context such as an Activity.
            instance = ValdadorDatabase.buildDatabase(context.getApplicationContext());
        }
        return instance;
    }
}
