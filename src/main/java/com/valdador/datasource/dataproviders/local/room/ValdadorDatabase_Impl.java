/*
 * Concrete Room database for the GasStations, GasolinePrices and Promotions tables.
 * createOpenHelper gives Room a schema-version-2 delegate, which creates the tables, turns on
 * foreign keys at each open, and compares every live table with its expected columns, indices and
 * foreign keys. Both child tables reference GasStations.internalEESSID with ON DELETE CASCADE, so
 * deleting a station also deletes its prices and promotions. The class also provides change
 * tracking, a full wipe, and one lazily built DAO of each kind.
 */
package com.valdador.datasource.dataproviders.local.room;

import android.os.Build;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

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
    /**
     * Each DAO field is assigned once under the instance lock and read without it. volatile makes
     * a DAO published by one thread fully visible to the others.
     */
    private volatile GasStationRoomDao _gasStationRoomDao;

    private volatile GasolinePriceRoomDao _gasolinePriceRoomDao;

    private volatile PromotionAndRoomDao _promotionAndRoomDao;

    /**
     * Builds the helper Room uses to open the file. The delegate below holds the schema logic, and
     * the factory from the configuration creates the actual SQLite helper.
     */
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // 2 is the schema version this code expects and is also the target of MIGRATION_1_2, so a
        // version-1 file is upgraded through that migration.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Column names and NOT NULL flags must agree with the expected TableInfo in
                // onValidateSchema. specificDiscount and isSpecificPercentDiscount are the columns
                // that version-1 files gain by migration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GasStations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poiResId` INTEGER NOT NULL, `mapLogoResId` INTEGER NOT NULL, `listLogoResId` INTEGER NOT NULL, `currentGasPrice` REAL NOT NULL, `currentDiscount` REAL NOT NULL, `specificDiscount` REAL NOT NULL, `isSpecificPercentDiscount` INTEGER NOT NULL, `priceTypeId` INTEGER NOT NULL, `gasStationID` TEXT, `internalEESSID` TEXT, `name` TEXT, `networkID` TEXT, `timetable` TEXT, `latitude` REAL, `longitude` REAL, `distanceToPoint` REAL, `logoName` TEXT)");
                // The unique index on internalEESSID lets both child tables use that column as a
                // parent key. SQLite requires the referenced columns of a foreign key to be
                // unique.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GasStations_internalEESSID` ON `GasStations` (`internalEESSID`)");
                // Price rows of a deleted station go with it through the cascade. internalEESSID
                // has no NOT NULL here, and SQLite does not check a null child key against the
                // parent.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GasolinePrices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `internalEESSID` TEXT, `priceWithDiscount` REAL NOT NULL, `gasID` TEXT, `price` REAL, `updateDate` TEXT, FOREIGN KEY(`internalEESSID`) REFERENCES `GasStations`(`internalEESSID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexing the child key saves cascades and per-station lookups from scanning the
                // whole table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_GasolinePrices_internalEESSID` ON `GasolinePrices` (`internalEESSID`)");
                // The link column is named gasStationID, but it references
                // GasStations.internalEESSID and not GasStations.gasStationID.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Promotions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `promotionID` TEXT, `gasStationID` TEXT, `promotionText` TEXT, `promotionImage` TEXT, `promotionCode` TEXT, `promotionTextExtra` TEXT, FOREIGN KEY(`gasStationID`) REFERENCES `GasStations`(`internalEESSID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Promotions_gasStationID` ON `Promotions` (`gasStationID`)");
                // Stores the identity hash in a master row. On later opens Room compares the
                // stored hash with the one given to the delegate, to detect a file whose schema
                // differs from this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bea794b85c80e2befcfaab057befa40d')");
            }

            // Drops all three tables, then notifies each registered callback through
            // onDestructiveMigration so it can react to the data loss.
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `GasStations`");
                _db.execSQL("DROP TABLE IF EXISTS `GasolinePrices`");
                _db.execSQL("DROP TABLE IF EXISTS `Promotions`");
                if (ValdadorDatabase_Impl.this.mCallbacks != null) {
                    int _size = ValdadorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ValdadorDatabase_Impl.this.mCallbacks.get(_i))
                            .onDestructiveMigration(_db);
                    }
                }
            }

            // Passes the creation of a new file on to each registered callback's onCreate.
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (ValdadorDatabase_Impl.this.mCallbacks != null) {
                    int _size = ValdadorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ValdadorDatabase_Impl.this.mCallbacks.get(_i))
                            .onCreate(_db);
                    }
                }
            }

            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                ValdadorDatabase_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up change tracking on this connection before user callbacks receive it.
                ValdadorDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (ValdadorDatabase_Impl.this.mCallbacks != null) {
                    int _size = ValdadorDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) ValdadorDatabase_Impl.this.mCallbacks.get(_i))
                            .onOpen(_db);
                    }
                }
            }

            // Removes any full-text-search sync triggers that Room left in place, before the
            // migration statements run.
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {}

            // For each table, builds the expected shape, reads the live one and compares the two.
            // The first difference returns a failed result showing both sides, and later tables
            // are not checked.
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsGasStations = new HashMap<String, TableInfo.Column>(18);
                // Column arguments are name, SQL type, not-null flag and primary-key position. id
                // is position 1 and the only key column, while every other column is 0.
                _columnsGasStations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGasStations.put("poiResId", new TableInfo.Column("poiResId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("mapLogoResId", new TableInfo.Column("mapLogoResId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("listLogoResId", new TableInfo.Column("listLogoResId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("currentGasPrice", new TableInfo.Column("currentGasPrice", "REAL", true, 0, null, 1));
                _columnsGasStations.put("currentDiscount", new TableInfo.Column("currentDiscount", "REAL", true, 0, null, 1));
                // Type and not-null flag match the ALTER TABLE statements, so an upgraded file
                // compares equal on these two columns.
                _columnsGasStations.put("specificDiscount", new TableInfo.Column("specificDiscount", "REAL", true, 0, null, 1));
                _columnsGasStations.put("isSpecificPercentDiscount", new TableInfo.Column("isSpecificPercentDiscount", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("priceTypeId", new TableInfo.Column("priceTypeId", "INTEGER", true, 0, null, 1));
                _columnsGasStations.put("gasStationID", new TableInfo.Column("gasStationID", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("internalEESSID", new TableInfo.Column("internalEESSID", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("networkID", new TableInfo.Column("networkID", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("timetable", new TableInfo.Column("timetable", "TEXT", false, 0, null, 1));
                _columnsGasStations.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                _columnsGasStations.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                _columnsGasStations.put("distanceToPoint", new TableInfo.Column("distanceToPoint", "REAL", false, 0, null, 1));
                _columnsGasStations.put("logoName", new TableInfo.Column("logoName", "TEXT", false, 0, null, 1));
                // GasStations references no other table, so its expected foreign-key set is empty.
                // An extra key on the live table would make the comparison fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysGasStations = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesGasStations = new HashSet<TableInfo.Index>(1);
                // true marks the index as unique, matching CREATE UNIQUE INDEX. A plain index with
                // the same name and column would not compare equal.
                _indicesGasStations.add(new TableInfo.Index("index_GasStations_internalEESSID", true, Arrays.asList("internalEESSID")));
                TableInfo _infoGasStations = new TableInfo("GasStations", _columnsGasStations, _foreignKeysGasStations, _indicesGasStations);
                // Reads the live columns, foreign keys and indices of the table from the open
                // file.
                TableInfo _existingGasStations = TableInfo.read(_db, "GasStations");
                if (!_infoGasStations.equals(_existingGasStations))
                    return new RoomOpenHelper.ValidationResult(false, "GasStations(com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData).\n Expected:\n" + _infoGasStations + "\n" + " Found:\n" + _existingGasStations);
                HashMap<String, TableInfo.Column> _columnsGasolinePrices = new HashMap<String, TableInfo.Column>(6);
                _columnsGasolinePrices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGasolinePrices.put("internalEESSID", new TableInfo.Column("internalEESSID", "TEXT", false, 0, null, 1));
                _columnsGasolinePrices.put("priceWithDiscount", new TableInfo.Column("priceWithDiscount", "REAL", true, 0, null, 1));
                _columnsGasolinePrices.put("gasID", new TableInfo.Column("gasID", "TEXT", false, 0, null, 1));
                _columnsGasolinePrices.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
                _columnsGasolinePrices.put("updateDate", new TableInfo.Column("updateDate", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysGasolinePrices = new HashSet<TableInfo.ForeignKey>(1);
                // Arguments are referenced table, on-delete action, on-update action, local
                // columns and referenced columns. They mirror the REFERENCES clause in
                // createAllTables.
                _foreignKeysGasolinePrices.add(new TableInfo.ForeignKey("GasStations", "CASCADE", "NO ACTION", Arrays.asList("internalEESSID"), Arrays.asList("internalEESSID")));
                HashSet<TableInfo.Index> _indicesGasolinePrices = new HashSet<TableInfo.Index>(1);
                // false marks the index as non-unique, so one station can have many price rows.
                _indicesGasolinePrices.add(new TableInfo.Index("index_GasolinePrices_internalEESSID", false, Arrays.asList("internalEESSID")));
                TableInfo _infoGasolinePrices = new TableInfo("GasolinePrices", _columnsGasolinePrices, _foreignKeysGasolinePrices, _indicesGasolinePrices);
                TableInfo _existingGasolinePrices = TableInfo.read(_db, "GasolinePrices");
                if (!_infoGasolinePrices.equals(_existingGasolinePrices))
                    return new RoomOpenHelper.ValidationResult(false, "GasolinePrices(com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData).\n Expected:\n" + _infoGasolinePrices + "\n" + " Found:\n" + _existingGasolinePrices);
                HashMap<String, TableInfo.Column> _columnsPromotions = new HashMap<String, TableInfo.Column>(8);
                _columnsPromotions.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPromotions.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsPromotions.put("promotionID", new TableInfo.Column("promotionID", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("gasStationID", new TableInfo.Column("gasStationID", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionText", new TableInfo.Column("promotionText", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionImage", new TableInfo.Column("promotionImage", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionCode", new TableInfo.Column("promotionCode", "TEXT", false, 0, null, 1));
                _columnsPromotions.put("promotionTextExtra", new TableInfo.Column("promotionTextExtra", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysPromotions = new HashSet<TableInfo.ForeignKey>(1);
                // The local gasStationID is paired with the parent's internalEESSID, the same
                // pairing used in createAllTables.
                _foreignKeysPromotions.add(new TableInfo.ForeignKey("GasStations", "CASCADE", "NO ACTION", Arrays.asList("gasStationID"), Arrays.asList("internalEESSID")));
                HashSet<TableInfo.Index> _indicesPromotions = new HashSet<TableInfo.Index>(1);
                _indicesPromotions.add(new TableInfo.Index("index_Promotions_gasStationID", false, Arrays.asList("gasStationID")));
                TableInfo _infoPromotions = new TableInfo("Promotions", _columnsPromotions, _foreignKeysPromotions, _indicesPromotions);
                TableInfo _existingPromotions = TableInfo.read(_db, "Promotions");
                if (!_infoPromotions.equals(_existingPromotions))
                    return new RoomOpenHelper.ValidationResult(false, "Promotions(com.valdador.datasource.dataproviders.local.room.data.PromotionAnRoomData).\n Expected:\n" + _infoPromotions + "\n" + " Found:\n" + _existingPromotions);
                // Reached only when all three tables compare equal. A null message means there is
                // nothing to report.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bea794b85c80e2befcfaab057befa40d", "b60ac161d4810eab935cc535e9f5cc5a");
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // Only the file name and the open callback go into the SQLite configuration.
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Tracks changes to the three tables by name. The empty maps mean that no shadow tables or
        // views depend on them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] {"GasStations","GasolinePrices","Promotions"});
    }

    public void clearAllTables() {
        // Deletes every row of the three tables in one transaction and then reclaims file space. A
        // call from the main thread is rejected because the work blocks.
        super.assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = (Build.VERSION.SDK_INT >= 21);
        try {
            // Before API 21 the checks are switched off outside the transaction, because SQLite
            // ignores changes to foreign_keys inside one.
            if (!_supportsDeferForeignKeys)
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            super.beginTransaction();
            if (_supportsDeferForeignKeys)
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Deleting stations first cascades to their prices and promotions. The next two
            // statements remove whatever the cascade left, such as rows with a null station key.
            _db.execSQL("DELETE FROM `GasStations`");
            _db.execSQL("DELETE FROM `GasolinePrices`");
            _db.execSQL("DELETE FROM `Promotions`");
            super.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached, and otherwise rolls back every
            // delete.
            super.endTransaction();
            if (!_supportsDeferForeignKeys)
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            // Forces a full write-ahead-log checkpoint and closes the returned cursor immediately
            // so it does not stay open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still has
            // one open.
            if (!_db.inTransaction())
                _db.execSQL("VACUUM");
        }
    }

    /**
     * The unlocked read returns an existing DAO cheaply, and the second check under the lock stops
     * two threads from each creating one.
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

    /**
     * Uses the same lazy pattern, so every caller of this database instance shares one price DAO.
     */
    public GasolinePriceRoomDao gasolinePriceRoomDao() {
        if (this._gasolinePriceRoomDao != null)
            return this._gasolinePriceRoomDao;
        synchronized (this) {
            if (this._gasolinePriceRoomDao == null)
                this._gasolinePriceRoomDao = new GasolinePriceRoomDao_Impl(this);
            return this._gasolinePriceRoomDao;
        }
    }

    /**
     * Uses the same pattern, so at most one promotion DAO is ever built per database instance.
     */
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
