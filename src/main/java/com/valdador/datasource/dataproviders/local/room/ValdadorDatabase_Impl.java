package com.valdador.datasource.dataproviders.local.room;

import android.os.Build;

import androidx.room.f;
import androidx.room.i_2;
import androidx.room.k_2;
import androidx.room.r.g_2;

import com.valdador.datasource.dataproviders.local.room.dao.GasStationRoomDao;
import com.valdador.datasource.dataproviders.local.room.dao.GasStationRoomDao_Impl;
import com.valdador.datasource.dataproviders.local.room.dao.GasolinePriceRoomDao;
import com.valdador.datasource.dataproviders.local.room.dao.GasolinePriceRoomDao_Impl;
import com.valdador.datasource.dataproviders.local.room.dao.PromotionAndRoomDao;
import com.valdador.datasource.dataproviders.local.room.dao.PromotionAndRoomDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The table definitions here must stay consistent with MIGRATION_1_2 in ValdadorDatabase. A database
 * upgraded from version 1 is validated against the same schema as a freshly created one.
 */
public final class ValdadorDatabase_Impl extends ValdadorDatabase {
    private volatile GasStationRoomDao _gasStationRoomDao;

    private volatile GasolinePriceRoomDao _gasolinePriceRoomDao;

    private volatile PromotionAndRoomDao _promotionAndRoomDao;

    protected h.s.a.c createOpenHelper(androidx.room.a configuration) {
        // Schema version 2. It must equal the target version of the registered migration.
        final k_2 _openCallback = new k_2(configuration, new k_2.a(2) {
            public void createAllTables(h.s.a.b _db) {
                // The specificDiscount and isSpecificPercentDiscount definitions must equal what
                // MIGRATION_1_2 adds: REAL and INTEGER, both NOT NULL. Otherwise only upgraded
                // installs fail validation.
                _db.v("CREATE TABLE IF NOT EXISTS `GasStations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poiResId` INTEGER NOT NULL, `mapLogoResId` INTEGER NOT NULL, `listLogoResId` INTEGER NOT NULL, `currentGasPrice` REAL NOT NULL, `currentDiscount` REAL NOT NULL, `specificDiscount` REAL NOT NULL, `isSpecificPercentDiscount` INTEGER NOT NULL, `priceTypeId` INTEGER NOT NULL, `gasStationID` TEXT, `internalEESSID` TEXT, `name` TEXT, `networkID` TEXT, `timetable` TEXT, `latitude` REAL, `longitude` REAL, `distanceToPoint` REAL, `logoName` TEXT)");
                // SQLite requires a foreign-key parent column to be unique. GasolinePrices and
                // Promotions both reference internalEESSID, so this index must stay UNIQUE.
                // Inserting two stations with the same internalEESSID fails.
                _db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_GasStations_internalEESSID` ON `GasStations` (`internalEESSID`)");
                _db.v("CREATE TABLE IF NOT EXISTS `GasolinePrices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `internalEESSID` TEXT, `priceWithDiscount` REAL NOT NULL, `gasID` TEXT, `price` REAL, `updateDate` TEXT, FOREIGN KEY(`internalEESSID`) REFERENCES `GasStations`(`internalEESSID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.v("CREATE INDEX IF NOT EXISTS `index_GasolinePrices_internalEESSID` ON `GasolinePrices` (`internalEESSID`)");
                _db.v("CREATE TABLE IF NOT EXISTS `Promotions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `promotionID` TEXT, `gasStationID` TEXT, `promotionText` TEXT, `promotionImage` TEXT, `promotionCode` TEXT, `promotionTextExtra` TEXT, FOREIGN KEY(`gasStationID`) REFERENCES `GasStations`(`internalEESSID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.v("CREATE INDEX IF NOT EXISTS `index_Promotions_gasStationID` ON `Promotions` (`gasStationID`)");
                _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay identical to the first hash passed with the open callback
                // below.
                _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bea794b85c80e2befcfaab057befa40d')");
            }

            public void dropAllTables(h.s.a.b _db) {
                _db.v("DROP TABLE IF EXISTS `GasStations`");
                _db.v("DROP TABLE IF EXISTS `GasolinePrices`");
                _db.v("DROP TABLE IF EXISTS `Promotions`");
                if (ValdadorDatabase_Impl.this.mCallbacks != null) {
                    int _size = ValdadorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((i_2.b) ValdadorDatabase_Impl.this.mCallbacks.get(_i))
                            .b(_db);
                    }
                }
            }

            protected void onCreate(h.s.a.b _db) {
                if (ValdadorDatabase_Impl.this.mCallbacks != null) {
                    int _size = ValdadorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((i_2.b) ValdadorDatabase_Impl.this.mCallbacks.get(_i))
                            .a(_db);
                    }
                }
            }

            public void onOpen(h.s.a.b _db) {
                ValdadorDatabase_Impl.this.mDatabase = _db;
                // SQLite leaves foreign keys off for each new connection. The ON DELETE CASCADE
                // clauses only remove prices and promotions because this runs on every open.
                _db.v("PRAGMA foreign_keys = ON");
                ValdadorDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ValdadorDatabase_Impl.this.mCallbacks != null) {
                    int _size = ValdadorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((i_2.b) ValdadorDatabase_Impl.this.mCallbacks.get(_i))
                            .c(_db);
                    }
                }
            }

            public void onPreMigrate(h.s.a.b _db) {
                androidx.room.r.c.a(_db);
            }

            public void onPostMigrate(h.s.a.b _db) {}

            // Rebuilds the expected shape of each table and compares it with the live database.
            // The first mismatch returns a failure naming the table, with expected and found
            // descriptions. The true flags and the 1 mirror the NOT NULL columns and the id
            // primary key in createAllTables.
            protected k_2.b onValidateSchema(h.s.a.b _db) {
                HashMap<String, g_2.a> _columnsGasStations = new HashMap<String, g_2.a>(18);
                _columnsGasStations.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsGasStations.put("poiResId", new g_2.a("poiResId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("mapLogoResId", new g_2.a("mapLogoResId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("listLogoResId", new g_2.a("listLogoResId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("currentGasPrice", new g_2.a("currentGasPrice", "REAL", true, 0, null, 1));
                _columnsGasStations.put("currentDiscount", new g_2.a("currentDiscount", "REAL", true, 0, null, 1));
                _columnsGasStations.put("specificDiscount", new g_2.a("specificDiscount", "REAL", true, 0, null, 1));
                _columnsGasStations.put("isSpecificPercentDiscount", new g_2.a("isSpecificPercentDiscount", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("priceTypeId", new g_2.a("priceTypeId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("gasStationID", new g_2.a("gasStationID", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("internalEESSID", new g_2.a("internalEESSID", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("networkID", new g_2.a("networkID", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("timetable", new g_2.a("timetable", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("latitude", new g_2.a("latitude", "REAL", false, 0, null, 1));
                _columnsGasStations.put("longitude", new g_2.a("longitude", "REAL", false, 0, null, 1));
                _columnsGasStations.put("distanceToPoint", new g_2.a("distanceToPoint", "REAL", false, 0, null, 1));
                _columnsGasStations.put("logoName", new g_2.a("logoName", "TEXT", false, 0, null, 1));
                HashSet<g_2.b> _foreignKeysGasStations = new HashSet<g_2.b>(0);
                HashSet<g_2.d> _indicesGasStations = new HashSet<g_2.d>(1);
                // Declared unique (true), matching the UNIQUE index created above.
                _indicesGasStations.add(new g_2.d("index_GasStations_internalEESSID", true, Arrays.asList("internalEESSID")));
                g_2 _infoGasStations = new g_2("GasStations", _columnsGasStations, _foreignKeysGasStations, _indicesGasStations);
                g_2 _existingGasStations = g_2.a(_db, "GasStations");
                if (!_infoGasStations.equals(_existingGasStations))
                    return new k_2.b(false, "GasStations(com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData).\n Expected:\n" + _infoGasStations + "\n" + " Found:\n" + _existingGasStations);
                HashMap<String, g_2.a> _columnsGasolinePrices = new HashMap<String, g_2.a>(6);
                _columnsGasolinePrices.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsGasolinePrices.put("internalEESSID", new g_2.a("internalEESSID", "TEXT", false, 0, null, 1));
                _columnsGasolinePrices.put("priceWithDiscount", new g_2.a("priceWithDiscount", "REAL", true, 0, null, 1));
                _columnsGasolinePrices.put("gasID", new g_2.a("gasID", "TEXT", false, 0, null, 1));
                _columnsGasolinePrices.put("price", new g_2.a("price", "REAL", false, 0, null, 1));
                _columnsGasolinePrices.put("updateDate", new g_2.a("updateDate", "TEXT", false, 0, null, 1));
                HashSet<g_2.b> _foreignKeysGasolinePrices = new HashSet<g_2.b>(1);
                // "CASCADE" and "NO ACTION" correspond to ON DELETE CASCADE and ON UPDATE NO
                // ACTION in the CREATE statement. Swapping them makes validation fail.
                _foreignKeysGasolinePrices.add(new g_2.b("GasStations", "CASCADE", "NO ACTION", Arrays.asList("internalEESSID"), Arrays.asList("internalEESSID")));
                HashSet<g_2.d> _indicesGasolinePrices = new HashSet<g_2.d>(1);
                _indicesGasolinePrices.add(new g_2.d("index_GasolinePrices_internalEESSID", false, Arrays.asList("internalEESSID")));
                g_2 _infoGasolinePrices = new g_2("GasolinePrices", _columnsGasolinePrices, _foreignKeysGasolinePrices, _indicesGasolinePrices);
                g_2 _existingGasolinePrices = g_2.a(_db, "GasolinePrices");
                if (!_infoGasolinePrices.equals(_existingGasolinePrices))
                    return new k_2.b(false, "GasolinePrices(com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData).\n Expected:\n" + _infoGasolinePrices + "\n" + " Found:\n" + _existingGasolinePrices);
                HashMap<String, g_2.a> _columnsPromotions = new HashMap<String, g_2.a>(8);
                _columnsPromotions.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsPromotions.put("position", new g_2.a("position", "INTEGER", true, 0, null, 1));
                _columnsPromotions.put("promotionID", new g_2.a("promotionID", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("gasStationID", new g_2.a("gasStationID", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionText", new g_2.a("promotionText", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionImage", new g_2.a("promotionImage", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionCode", new g_2.a("promotionCode", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionTextExtra", new g_2.a("promotionTextExtra", "TEXT", false, 0, null, 1));
                HashSet<g_2.b> _foreignKeysPromotions = new HashSet<g_2.b>(1);
                // Promotions.gasStationID points at GasStations.internalEESSID, not at
                // GasStations.gasStationID.
                _foreignKeysPromotions.add(new g_2.b("GasStations", "CASCADE", "NO ACTION", Arrays.asList("gasStationID"), Arrays.asList("internalEESSID")));
                HashSet<g_2.d> _indicesPromotions = new HashSet<g_2.d>(1);
                _indicesPromotions.add(new g_2.d("index_Promotions_gasStationID", false, Arrays.asList("gasStationID")));
                g_2 _infoPromotions = new g_2("Promotions", _columnsPromotions, _foreignKeysPromotions, _indicesPromotions);
                g_2 _existingPromotions = g_2.a(_db, "Promotions");
                if (!_infoPromotions.equals(_existingPromotions))
                    return new k_2.b(false, "Promotions(com.valdador.datasource.dataproviders.local.room.data.PromotionAnRoomData).\n Expected:\n" + _infoPromotions + "\n" + " Found:\n" + _existingPromotions);
                return new k_2.b(true, null);
            }
        }, "bea794b85c80e2befcfaab057befa40d", "b60ac161d4810eab935cc535e9f5cc5a");
        h.s.a.c.b.a _sqliteConfigBuilder = h.s.a.c.b.a(configuration.b);
        _sqliteConfigBuilder.c(configuration.c);
        _sqliteConfigBuilder.b(_openCallback);
        h.s.a.c.b _sqliteConfig = _sqliteConfigBuilder.a();
        return configuration.a.a(_sqliteConfig);
    }

    /**
     * Only these three tables are observed for changes. There are no views or shadow tables.
     */
    protected f createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new f(this, _shadowTablesMap, _viewTables, new String[] {"GasStations","GasolinePrices","Promotions"});
    }

    /**
     * Must run off the main thread. Deletes every row in all three tables in one transaction.
     */
    public void clearAllTables() {
        super.assertNotMainThread();
        h.s.a.b _db = super.getOpenHelper().b();
        // From API 21, foreign-key checks are deferred to commit. Below that, they are switched
        // off around the transaction instead. Either way, the delete order cannot trip a
        // constraint midway.
        boolean _supportsDeferForeignKeys = (Build.VERSION.SDK_INT >= 21);
        try {
            if (!_supportsDeferForeignKeys)
                _db.v("PRAGMA foreign_keys = FALSE");
            super.beginTransaction();
            if (_supportsDeferForeignKeys)
                _db.v("PRAGMA defer_foreign_keys = TRUE");
            _db.v("DELETE FROM `GasStations`");
            _db.v("DELETE FROM `GasolinePrices`");
            _db.v("DELETE FROM `Promotions`");
            super.setTransactionSuccessful();
        } finally {
            // In the finally block, so the transaction ends and foreign keys are re-enabled even
            // if a DELETE throws.
            super.endTransaction();
            if (!_supportsDeferForeignKeys)
                _db.v("PRAGMA foreign_keys = TRUE");
            // The FULL checkpoint moves WAL content into the main file before VACUUM compacts it.
            // The cursor is closed right away because only the side effect is needed.
            _db.X("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.s0())
                _db.v("VACUUM");
        }
    }

    /**
     * Lazily creates one DAO per database. Because the field is volatile, the unsynchronized first
     * read sees either null or a fully built DAO. The second check inside the lock stops two
     * threads from both creating one.
     */
    public GasStationRoomDao gasStationRoomDao() {
        if (this._gasStationRoomDao != null)
            return this._gasStationRoomDao;
        synchronized (this) {
            if (this._gasStationRoomDao == null)
                this._gasStationRoomDao = new GasStationRoomDao_Impl(this);
            return this._gasStationRoomDao;
        }
    }

    public GasolinePriceRoomDao gasolinePriceRoomDao() {
        if (this._gasolinePriceRoomDao != null)
            return this._gasolinePriceRoomDao;
        synchronized (this) {
            if (this._gasolinePriceRoomDao == null)
                this._gasolinePriceRoomDao = new GasolinePriceRoomDao_Impl(this);
            return this._gasolinePriceRoomDao;
        }
    }

    public PromotionAndRoomDao promotionAndRoomDao() {
        if (this._promotionAndRoomDao != null)
            return this._promotionAndRoomDao;
        synchronized (this) {
            if (this._promotionAndRoomDao == null)
                this._promotionAndRoomDao = new PromotionAndRoomDao_Impl(this);
            return this._promotionAndRoomDao;
        }
    }
}
