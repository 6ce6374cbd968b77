/*
 * Backs each GasStationRoomDao operation with SQL against a Room database held in one shared
 * field. Writes go through statement objects defined once in the constructor, an insertion adapter
 * and two shared statements, and each write is acquired, run inside a transaction and released in
 * a finally block. Reads take a pooled query, resolve every column index by name once, then walk
 * the cursor and turn each row into a new GasStationRoomData, checking the nullable coordinates
 * and distance for NULL. The four reads share this row mapping and differ in their SQL, which
 * orders, computes or joins over GasStations; the promotions read also writes over two fields at
 * the end of each row.
 */
package com.valdador.datasource.dataproviders.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valdador.datasource.dataproviders.local.room.data.GasStationRoomData;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GasStationRoomDao_Impl implements GasStationRoomDao {
  // Database that every query and statement here runs on; its beginTransaction,
  // setTransactionSuccessful and endTransaction calls wrap each write so it commits as a unit.
  private final RoomDatabase __db;

  // Used only by insertGasStations; it supplies the INSERT below and binds one GasStationRoomData
  // for each row it executes.
  private final EntityInsertionAdapter<GasStationRoomData> __insertionAdapterOfGasStationRoomData;

  // Reusable compiled statement for deleteAllGasStations, acquired before each run and handed back
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGasStations;

  // Reusable compiled statement for updateGasStationName; its two placeholders are bound fresh on
  // every call, so no values carry over between uses.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGasStationName;

  // Only stores the database and defines the statement objects; no SQL is compiled here, because
  // each statement is created from its createQuery when it is first acquired.
  public GasStationRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasStationRoomData = new EntityInsertionAdapter<GasStationRoomData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a key replace the stored one instead of failing
        // the insert. nullif(?, 0) sends an id of 0 as NULL rather than as the number 0, e.g. id 7
        // binds 7 while id 0 binds NULL. The eighteen column names must stay in the same order as
        // the bind indexes below.
        return "INSERT OR REPLACE INTO `GasStations` (`id`,`poiResId`,`mapLogoResId`,`listLogoResId`,`currentGasPrice`,`currentDiscount`,`specificDiscount`,`isSpecificPercentDiscount`,`priceTypeId`,`gasStationID`,`internalEESSID`,`name`,`networkID`,`timetable`,`latitude`,`longitude`,`distanceToPoint`,`logoName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasStationRoomData value) {
        // Bind indexes start at 1 and follow the column list of the INSERT, so index 1 is id and
        // index 18 is logoName; reordering either side would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPoiResId());
        stmt.bindLong(3, value.getMapLogoResId());
        stmt.bindLong(4, value.getListLogoResId());
        // The price and both discount columns are bound as doubles;
        // loadAllGasStationsSortedByPrice later subtracts currentDiscount from currentGasPrice in
        // SQL.
        stmt.bindDouble(5, value.getCurrentGasPrice());
        stmt.bindDouble(6, value.getCurrentDiscount());
        stmt.bindDouble(7, value.getSpecificDiscount());
        final int _tmp;
        // SQLite has no boolean column type, so the flag is stored as 1 for true and 0 for false,
        // and the reads turn it back with a != 0 test.
        _tmp = value.isSpecificPercentDiscount() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.getPriceTypeId());
        // Text fields are checked for null and bound with bindNull instead of passing null to
        // bindString; a null value is stored as SQL NULL.
        if (value.getGasStationID() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGasStationID());
        }
        if (value.getInternalEESSID() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInternalEESSID());
        }
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        if (value.getNetworkID() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNetworkID());
        }
        if (value.getTimetable() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTimetable());
        }
        // Latitude, longitude and distance are boxed Double values, so the null check must come
        // before bindDouble: unboxing a null would throw a NullPointerException and roll back the
        // whole insert.
        if (value.getLatitude() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getLongitude());
        }
        if (value.getDistanceToPoint() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getDistanceToPoint());
        }
        if (value.getLogoName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLogoName());
        }
      }
    };
    // Deletes every row with no WHERE clause and no placeholders, so the same compiled statement
    // can be reused without binding anything.
    this.__preparedStmtOfDeleteAllGasStations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GasStations";
        return _query;
      }
    };
    // Placeholder 1 is the new name and placeholder 2 the internalEESSID to match; every row
    // sharing that internalEESSID is renamed, not just one.
    this.__preparedStmtOfUpdateGasStationName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE GasStations SET name = ? WHERE internalEESSID = ?";
        return _query;
      }
    };
  }

  // Empties GasStations in one transaction; the count of deleted rows that executeUpdateDelete
  // returns is discarded.
  @Override
  public void deleteAllGasStations() {
    // Room's guard against running this blocking call from within a suspending transaction; every
    // method here makes this check before touching the database.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens and released in the finally block even if the delete
    // throws, so the shared statement is handed back on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGasStations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached; if
      // executeUpdateDelete threw, it rolls the delete back instead.
      __db.endTransaction();
      __preparedStmtOfDeleteAllGasStations.release(_stmt);
    }
  }

  // Writes the whole list in one transaction: if the third of five stations fails to insert, the
  // exception skips setTransactionSuccessful and endTransaction rolls back the first two as well.
  // An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insertGasStations(List<GasStationRoomData> gasStations) {
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the adapter acquires its statement, so every row of the list
    // falls inside it.
    __db.beginTransaction();
    try {
      // The adapter binds and executes its INSERT OR REPLACE once per element, in list order.
      __insertionAdapterOfGasStationRoomData.insert(gasStations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every station in no specified order, since the SQL has no ORDER BY; an empty table
  // yields an empty list rather than null.
  @Override
  public List<GasStationRoomData> loadAllGasStations() {
    final String _sql = "SELECT * FROM GasStations";
    // Takes a pooled query object sized for zero bind arguments; the finally block releases it
    // back to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly against the database, without copying the cursor and with no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row reads by index;
      // a missing column throws here instead of producing wrong items.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoiResId = CursorUtil.getColumnIndexOrThrow(_cursor, "poiResId");
      final int _cursorIndexOfMapLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLogoResId");
      final int _cursorIndexOfListLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "listLogoResId");
      final int _cursorIndexOfCurrentGasPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGasPrice");
      final int _cursorIndexOfCurrentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDiscount");
      final int _cursorIndexOfSpecificDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "specificDiscount");
      final int _cursorIndexOfIsSpecificPercentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecificPercentDiscount");
      final int _cursorIndexOfPriceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTypeId");
      final int _cursorIndexOfGasStationID = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationID");
      final int _cursorIndexOfInternalEESSID = CursorUtil.getColumnIndexOrThrow(_cursor, "internalEESSID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetworkID = CursorUtil.getColumnIndexOrThrow(_cursor, "networkID");
      final int _cursorIndexOfTimetable = CursorUtil.getColumnIndexOrThrow(_cursor, "timetable");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistanceToPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToPoint");
      final int _cursorIndexOfLogoName = CursorUtil.getColumnIndexOrThrow(_cursor, "logoName");
      // getCount sizes the list up front so it does not have to grow while rows are added.
      final List<GasStationRoomData> _result = new ArrayList<GasStationRoomData>(_cursor.getCount());
      // Each pass advances one row and builds a fresh GasStationRoomData, so items never share
      // state; moveToNext returns false after the last row and straight away on an empty result.
      while (_cursor.moveToNext()) {
        final GasStationRoomData _item;
        _item = new GasStationRoomData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoiResId;
        _tmpPoiResId = _cursor.getInt(_cursorIndexOfPoiResId);
        _item.setPoiResId(_tmpPoiResId);
        final int _tmpMapLogoResId;
        _tmpMapLogoResId = _cursor.getInt(_cursorIndexOfMapLogoResId);
        _item.setMapLogoResId(_tmpMapLogoResId);
        final int _tmpListLogoResId;
        _tmpListLogoResId = _cursor.getInt(_cursorIndexOfListLogoResId);
        _item.setListLogoResId(_tmpListLogoResId);
        final double _tmpCurrentGasPrice;
        _tmpCurrentGasPrice = _cursor.getDouble(_cursorIndexOfCurrentGasPrice);
        _item.setCurrentGasPrice(_tmpCurrentGasPrice);
        final double _tmpCurrentDiscount;
        _tmpCurrentDiscount = _cursor.getDouble(_cursorIndexOfCurrentDiscount);
        _item.setCurrentDiscount(_tmpCurrentDiscount);
        final double _tmpSpecificDiscount;
        _tmpSpecificDiscount = _cursor.getDouble(_cursorIndexOfSpecificDiscount);
        _item.setSpecificDiscount(_tmpSpecificDiscount);
        final boolean _tmpIsSpecificPercentDiscount;
        // Any non-zero stored value reads as true, e.g. 1 or 2 both give true and only 0 gives
        // false, matching the 1/0 written on insert.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpecificPercentDiscount);
        _tmpIsSpecificPercentDiscount = _tmp != 0;
        _item.setSpecificPercentDiscount(_tmpIsSpecificPercentDiscount);
        final int _tmpPriceTypeId;
        _tmpPriceTypeId = _cursor.getInt(_cursorIndexOfPriceTypeId);
        _item.setPriceTypeId(_tmpPriceTypeId);
        final String _tmpGasStationID;
        _tmpGasStationID = _cursor.getString(_cursorIndexOfGasStationID);
        _item.setGasStationID(_tmpGasStationID);
        final String _tmpInternalEESSID;
        _tmpInternalEESSID = _cursor.getString(_cursorIndexOfInternalEESSID);
        _item.setInternalEESSID(_tmpInternalEESSID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNetworkID;
        _tmpNetworkID = _cursor.getString(_cursorIndexOfNetworkID);
        _item.setNetworkID(_tmpNetworkID);
        final String _tmpTimetable;
        _tmpTimetable = _cursor.getString(_cursorIndexOfTimetable);
        _item.setTimetable(_tmpTimetable);
        final Double _tmpLatitude;
        // Latitude, longitude and distance are checked with isNull first so a NULL comes back as
        // null rather than as a number, mirroring the bindNull used on insert.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpDistanceToPoint;
        if (_cursor.isNull(_cursorIndexOfDistanceToPoint)) {
          _tmpDistanceToPoint = null;
        } else {
          _tmpDistanceToPoint = _cursor.getDouble(_cursorIndexOfDistanceToPoint);
        }
        _item.setDistanceToPoint(_tmpDistanceToPoint);
        final String _tmpLogoName;
        _tmpLogoName = _cursor.getString(_cursorIndexOfLogoName);
        _item.setLogoName(_tmpLogoName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when the mapping throws, so neither
      // the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as loadAllGasStations; only the ORDER BY differs, so the list is nearest first by
  // the stored distanceToPoint.
  @Override
  public List<GasStationRoomData> loadAllGasStationsSortedByDistance() {
    // In SQLite ascending order puts NULL before any number, so stations with no distance come
    // first: distances 2.5, NULL, 1.0 come back as NULL, 1.0, 2.5. Ties have no defined order.
    final String _sql = "SELECT * FROM GasStations ORDER BY distanceToPoint ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // SQLite applies the ORDER BY before any row reaches the loop, so the mapping below needs no
    // sorting of its own.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoiResId = CursorUtil.getColumnIndexOrThrow(_cursor, "poiResId");
      final int _cursorIndexOfMapLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLogoResId");
      final int _cursorIndexOfListLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "listLogoResId");
      final int _cursorIndexOfCurrentGasPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGasPrice");
      final int _cursorIndexOfCurrentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDiscount");
      final int _cursorIndexOfSpecificDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "specificDiscount");
      final int _cursorIndexOfIsSpecificPercentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecificPercentDiscount");
      final int _cursorIndexOfPriceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTypeId");
      final int _cursorIndexOfGasStationID = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationID");
      final int _cursorIndexOfInternalEESSID = CursorUtil.getColumnIndexOrThrow(_cursor, "internalEESSID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetworkID = CursorUtil.getColumnIndexOrThrow(_cursor, "networkID");
      final int _cursorIndexOfTimetable = CursorUtil.getColumnIndexOrThrow(_cursor, "timetable");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistanceToPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToPoint");
      final int _cursorIndexOfLogoName = CursorUtil.getColumnIndexOrThrow(_cursor, "logoName");
      final List<GasStationRoomData> _result = new ArrayList<GasStationRoomData>(_cursor.getCount());
      // This field-by-field copy repeats that of loadAllGasStations; a column added to GasStations
      // has to be read in every one of these loops.
      while (_cursor.moveToNext()) {
        final GasStationRoomData _item;
        _item = new GasStationRoomData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoiResId;
        _tmpPoiResId = _cursor.getInt(_cursorIndexOfPoiResId);
        _item.setPoiResId(_tmpPoiResId);
        final int _tmpMapLogoResId;
        _tmpMapLogoResId = _cursor.getInt(_cursorIndexOfMapLogoResId);
        _item.setMapLogoResId(_tmpMapLogoResId);
        final int _tmpListLogoResId;
        _tmpListLogoResId = _cursor.getInt(_cursorIndexOfListLogoResId);
        _item.setListLogoResId(_tmpListLogoResId);
        final double _tmpCurrentGasPrice;
        _tmpCurrentGasPrice = _cursor.getDouble(_cursorIndexOfCurrentGasPrice);
        _item.setCurrentGasPrice(_tmpCurrentGasPrice);
        final double _tmpCurrentDiscount;
        _tmpCurrentDiscount = _cursor.getDouble(_cursorIndexOfCurrentDiscount);
        _item.setCurrentDiscount(_tmpCurrentDiscount);
        final double _tmpSpecificDiscount;
        _tmpSpecificDiscount = _cursor.getDouble(_cursorIndexOfSpecificDiscount);
        _item.setSpecificDiscount(_tmpSpecificDiscount);
        final boolean _tmpIsSpecificPercentDiscount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpecificPercentDiscount);
        _tmpIsSpecificPercentDiscount = _tmp != 0;
        _item.setSpecificPercentDiscount(_tmpIsSpecificPercentDiscount);
        final int _tmpPriceTypeId;
        _tmpPriceTypeId = _cursor.getInt(_cursorIndexOfPriceTypeId);
        _item.setPriceTypeId(_tmpPriceTypeId);
        final String _tmpGasStationID;
        _tmpGasStationID = _cursor.getString(_cursorIndexOfGasStationID);
        _item.setGasStationID(_tmpGasStationID);
        final String _tmpInternalEESSID;
        _tmpInternalEESSID = _cursor.getString(_cursorIndexOfInternalEESSID);
        _item.setInternalEESSID(_tmpInternalEESSID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNetworkID;
        _tmpNetworkID = _cursor.getString(_cursorIndexOfNetworkID);
        _item.setNetworkID(_tmpNetworkID);
        final String _tmpTimetable;
        _tmpTimetable = _cursor.getString(_cursorIndexOfTimetable);
        _item.setTimetable(_tmpTimetable);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpDistanceToPoint;
        if (_cursor.isNull(_cursorIndexOfDistanceToPoint)) {
          _tmpDistanceToPoint = null;
        } else {
          _tmpDistanceToPoint = _cursor.getDouble(_cursorIndexOfDistanceToPoint);
        }
        _item.setDistanceToPoint(_tmpDistanceToPoint);
        final String _tmpLogoName;
        _tmpLogoName = _cursor.getString(_cursorIndexOfLogoName);
        _item.setLogoName(_tmpLogoName);
        _result.add(_item);
      }
      // Rows are added in cursor order, so the list keeps the distance ordering set by the SQL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Orders stations by price net of the discount, cheapest first; the computed value is used only
  // for sorting and is not copied onto the items.
  @Override
  public List<GasStationRoomData> loadAllGasStationsSortedByPrice() {
    // priceWithDiscount is currentGasPrice minus currentDiscount, e.g. 1.50 - 0.10 = 1.40 sorts
    // before 1.45 - 0.00 = 1.45; specificDiscount and isSpecificPercentDiscount play no part in
    // the order.
    final String _sql = "SELECT *, (currentGasPrice - currentDiscount) AS priceWithDiscount FROM GasStations ORDER BY priceWithDiscount ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups go by name, so the extra priceWithDiscount column at the end of each row shifts
      // none of the indexes the mapping uses.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoiResId = CursorUtil.getColumnIndexOrThrow(_cursor, "poiResId");
      final int _cursorIndexOfMapLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLogoResId");
      final int _cursorIndexOfListLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "listLogoResId");
      final int _cursorIndexOfCurrentGasPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGasPrice");
      final int _cursorIndexOfCurrentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDiscount");
      final int _cursorIndexOfSpecificDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "specificDiscount");
      final int _cursorIndexOfIsSpecificPercentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecificPercentDiscount");
      final int _cursorIndexOfPriceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTypeId");
      final int _cursorIndexOfGasStationID = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationID");
      final int _cursorIndexOfInternalEESSID = CursorUtil.getColumnIndexOrThrow(_cursor, "internalEESSID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetworkID = CursorUtil.getColumnIndexOrThrow(_cursor, "networkID");
      final int _cursorIndexOfTimetable = CursorUtil.getColumnIndexOrThrow(_cursor, "timetable");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistanceToPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToPoint");
      final int _cursorIndexOfLogoName = CursorUtil.getColumnIndexOrThrow(_cursor, "logoName");
      final List<GasStationRoomData> _result = new ArrayList<GasStationRoomData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GasStationRoomData _item;
        _item = new GasStationRoomData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoiResId;
        _tmpPoiResId = _cursor.getInt(_cursorIndexOfPoiResId);
        _item.setPoiResId(_tmpPoiResId);
        final int _tmpMapLogoResId;
        _tmpMapLogoResId = _cursor.getInt(_cursorIndexOfMapLogoResId);
        _item.setMapLogoResId(_tmpMapLogoResId);
        final int _tmpListLogoResId;
        _tmpListLogoResId = _cursor.getInt(_cursorIndexOfListLogoResId);
        _item.setListLogoResId(_tmpListLogoResId);
        final double _tmpCurrentGasPrice;
        _tmpCurrentGasPrice = _cursor.getDouble(_cursorIndexOfCurrentGasPrice);
        _item.setCurrentGasPrice(_tmpCurrentGasPrice);
        final double _tmpCurrentDiscount;
        _tmpCurrentDiscount = _cursor.getDouble(_cursorIndexOfCurrentDiscount);
        _item.setCurrentDiscount(_tmpCurrentDiscount);
        final double _tmpSpecificDiscount;
        _tmpSpecificDiscount = _cursor.getDouble(_cursorIndexOfSpecificDiscount);
        _item.setSpecificDiscount(_tmpSpecificDiscount);
        final boolean _tmpIsSpecificPercentDiscount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpecificPercentDiscount);
        _tmpIsSpecificPercentDiscount = _tmp != 0;
        _item.setSpecificPercentDiscount(_tmpIsSpecificPercentDiscount);
        final int _tmpPriceTypeId;
        _tmpPriceTypeId = _cursor.getInt(_cursorIndexOfPriceTypeId);
        _item.setPriceTypeId(_tmpPriceTypeId);
        final String _tmpGasStationID;
        _tmpGasStationID = _cursor.getString(_cursorIndexOfGasStationID);
        _item.setGasStationID(_tmpGasStationID);
        final String _tmpInternalEESSID;
        _tmpInternalEESSID = _cursor.getString(_cursorIndexOfInternalEESSID);
        _item.setInternalEESSID(_tmpInternalEESSID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNetworkID;
        _tmpNetworkID = _cursor.getString(_cursorIndexOfNetworkID);
        _item.setNetworkID(_tmpNetworkID);
        final String _tmpTimetable;
        _tmpTimetable = _cursor.getString(_cursorIndexOfTimetable);
        _item.setTimetable(_tmpTimetable);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpDistanceToPoint;
        if (_cursor.isNull(_cursorIndexOfDistanceToPoint)) {
          _tmpDistanceToPoint = null;
        } else {
          _tmpDistanceToPoint = _cursor.getDouble(_cursorIndexOfDistanceToPoint);
        }
        _item.setDistanceToPoint(_tmpDistanceToPoint);
        final String _tmpLogoName;
        _tmpLogoName = _cursor.getString(_cursorIndexOfLogoName);
        _item.setLogoName(_tmpLogoName);
        _result.add(_item);
      }
      // The returned list keeps the cursor order, cheapest net price first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only stations that have at least one Promotions row whose gasStationID equals the
  // station's internalEESSID, one entry per internalEESSID, nearest first with NULL distances
  // ahead of the rest.
  @Override
  public List<GasStationRoomData> loadGasStationsWithPromotions() {
    // The INNER JOIN drops stations with no matching promotion and repeats a station once per
    // matching promotion; GROUP BY then folds those repeats into one row, with SQLite taking the
    // ungrouped columns from one row of each group, e.g. a station with three promotions yields a
    // single item.
    final String _sql = "SELECT * FROM GasStations INNER JOIN Promotions ON GasStations.internalEESSID = Promotions.gasStationID GROUP BY GasStations.internalEESSID ORDER BY distanceToPoint ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPoiResId = CursorUtil.getColumnIndexOrThrow(_cursor, "poiResId");
      final int _cursorIndexOfMapLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "mapLogoResId");
      final int _cursorIndexOfListLogoResId = CursorUtil.getColumnIndexOrThrow(_cursor, "listLogoResId");
      final int _cursorIndexOfCurrentGasPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentGasPrice");
      final int _cursorIndexOfCurrentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "currentDiscount");
      final int _cursorIndexOfSpecificDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "specificDiscount");
      final int _cursorIndexOfIsSpecificPercentDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecificPercentDiscount");
      final int _cursorIndexOfPriceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "priceTypeId");
      final int _cursorIndexOfGasStationID = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationID");
      final int _cursorIndexOfInternalEESSID = CursorUtil.getColumnIndexOrThrow(_cursor, "internalEESSID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNetworkID = CursorUtil.getColumnIndexOrThrow(_cursor, "networkID");
      final int _cursorIndexOfTimetable = CursorUtil.getColumnIndexOrThrow(_cursor, "timetable");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistanceToPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceToPoint");
      final int _cursorIndexOfLogoName = CursorUtil.getColumnIndexOrThrow(_cursor, "logoName");
      // These look up the same names, id and gasStationID, as the station fields above; the values
      // read through them are written over the item's id and gasStationID after the other fields
      // are set.
      final int _cursorIndexOfPromotionid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPromotionGasStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationID");
      // The cursor count is the number of groups, so the list is sized to one entry per station
      // returned.
      final List<GasStationRoomData> _result = new ArrayList<GasStationRoomData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GasStationRoomData _item;
        _item = new GasStationRoomData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPoiResId;
        _tmpPoiResId = _cursor.getInt(_cursorIndexOfPoiResId);
        _item.setPoiResId(_tmpPoiResId);
        final int _tmpMapLogoResId;
        _tmpMapLogoResId = _cursor.getInt(_cursorIndexOfMapLogoResId);
        _item.setMapLogoResId(_tmpMapLogoResId);
        final int _tmpListLogoResId;
        _tmpListLogoResId = _cursor.getInt(_cursorIndexOfListLogoResId);
        _item.setListLogoResId(_tmpListLogoResId);
        final double _tmpCurrentGasPrice;
        _tmpCurrentGasPrice = _cursor.getDouble(_cursorIndexOfCurrentGasPrice);
        _item.setCurrentGasPrice(_tmpCurrentGasPrice);
        final double _tmpCurrentDiscount;
        _tmpCurrentDiscount = _cursor.getDouble(_cursorIndexOfCurrentDiscount);
        _item.setCurrentDiscount(_tmpCurrentDiscount);
        final double _tmpSpecificDiscount;
        _tmpSpecificDiscount = _cursor.getDouble(_cursorIndexOfSpecificDiscount);
        _item.setSpecificDiscount(_tmpSpecificDiscount);
        final boolean _tmpIsSpecificPercentDiscount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSpecificPercentDiscount);
        _tmpIsSpecificPercentDiscount = _tmp != 0;
        _item.setSpecificPercentDiscount(_tmpIsSpecificPercentDiscount);
        final int _tmpPriceTypeId;
        _tmpPriceTypeId = _cursor.getInt(_cursorIndexOfPriceTypeId);
        _item.setPriceTypeId(_tmpPriceTypeId);
        final String _tmpGasStationID;
        _tmpGasStationID = _cursor.getString(_cursorIndexOfGasStationID);
        _item.setGasStationID(_tmpGasStationID);
        final String _tmpInternalEESSID;
        _tmpInternalEESSID = _cursor.getString(_cursorIndexOfInternalEESSID);
        _item.setInternalEESSID(_tmpInternalEESSID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNetworkID;
        _tmpNetworkID = _cursor.getString(_cursorIndexOfNetworkID);
        _item.setNetworkID(_tmpNetworkID);
        final String _tmpTimetable;
        _tmpTimetable = _cursor.getString(_cursorIndexOfTimetable);
        _item.setTimetable(_tmpTimetable);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpDistanceToPoint;
        if (_cursor.isNull(_cursorIndexOfDistanceToPoint)) {
          _tmpDistanceToPoint = null;
        } else {
          _tmpDistanceToPoint = _cursor.getDouble(_cursorIndexOfDistanceToPoint);
        }
        _item.setDistanceToPoint(_tmpDistanceToPoint);
        final String _tmpLogoName;
        _tmpLogoName = _cursor.getString(_cursorIndexOfLogoName);
        _item.setLogoName(_tmpLogoName);
        // Runs last in each row, so whatever these two reads return replaces the id and
        // gasStationID already set on the item.
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfPromotionid);
        _item.setId(_tmpId_1);
        final String _tmpGasStationID_1;
        _tmpGasStationID_1 = _cursor.getString(_cursorIndexOfPromotionGasStationId);
        _item.setGasStationID(_tmpGasStationID_1);
        _result.add(_item);
      }
      // Items keep the cursor order, so the list is nearest first as the ORDER BY arranged it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Renames every station whose internalEESSID equals the argument, inside one transaction; a null
  // name writes NULL into the name column.
  @Override
  public void updateGasStationName(String name, String internalEessid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGasStationName.acquire();
    // Placeholders are numbered from 1 in the order they appear in the UPDATE: 1 is the new name,
    // 2 the internalEESSID.
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // A null internalEessid is bound as NULL, and in SQL the comparison internalEESSID = NULL is
    // never true, so the update then changes no rows.
    if (internalEessid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, internalEessid);
    }
    // The statement is fully bound before the transaction opens, so the transaction covers only
    // the execution.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handed back after endTransaction whether or not the update threw, so later calls can reuse
      // the compiled statement.
      __preparedStmtOfUpdateGasStationName.release(_stmt);
    }
  }
}
