/*
 * Maps GasolinePriceRoomData objects to and from the GasolinePrices table through Room. The
 * constructor builds one insert adapter and one pooled delete statement tied to the given
 * database. Each public method first checks that it is not running inside a suspending
 * transaction. Writes run inside an explicit transaction, so a batch either commits whole or rolls
 * back. The read binds one key, walks a cursor and copies each row into a new object.
 */
package com.valdador.datasource.dataproviders.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GasolinePriceRoomDao_Impl implements GasolinePriceRoomDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert call; the positions used in bind must follow the column list in the
   * insert text, one to six.
   */
  private final EntityInsertionAdapter<GasolinePriceRoomData> __insertionAdapterOfGasolinePriceRoomData;

  /**
   * Pooled statement for clearing the table; each use acquires it and must release it afterwards
   * so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGasolinePrices;

  public GasolinePriceRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasolinePriceRoomData = new EntityInsertionAdapter<GasolinePriceRoomData>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so an object still holding the default id leaves the
        // key to the table. A nonzero id that is already stored has its row replaced instead of
        // raising a conflict error.
        return "INSERT OR REPLACE INTO `GasolinePrices` (`id`,`internalEESSID`,`priceWithDiscount`,`gasID`,`price`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GasolinePriceRoomData value) {
        stmt.bindLong(1, value.getId());
        if (value.getInternalEESSID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInternalEESSID());
        }
        // priceWithDiscount is a primitive double, so it is always bound as a number and never
        // stored as NULL, unlike price at position 5.
        stmt.bindDouble(3, value.getPriceWithDiscount());
        if (value.getGasID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGasID());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.getPrice());
        }
        if (value.getUpdateDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUpdateDate());
        }
      }
    };
    this.__preparedStmtOfDeleteAllGasolinePrices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM GasolinePrices";
        return _query;
      }
    };
  }

  @Override
  public void insertGasolinePrices(List<GasolinePriceRoomData> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row in the list throws, setTransactionSuccessful is skipped and endTransaction
      // rolls back the rows already written; an empty list commits nothing.
      __insertionAdapterOfGasolinePriceRoomData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGasolinePrices() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGasolinePrices.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, in the finally block, so
      // it returns to the pool even when the delete throws.
      __preparedStmtOfDeleteAllGasolinePrices.release(_stmt);
    }
  }

  @Override
  public List<GasolinePriceRoomData> loadAllGasolinePrices(final String internalEESSID) {
    final String _sql = "SELECT * FROM GasolinePrices WHERE internalEESSID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and 'internalEESSID = NULL' is never true in SQL, so a null
    // argument returns an empty list rather than the rows whose key is null.
    if (internalEESSID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, internalEESSID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; if a column is missing, the
      // lookup throws instead of reading the wrong field.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInternalEESSID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "internalEESSID");
      final int _cursorIndexOfPriceWithDiscount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "priceWithDiscount");
      final int _cursorIndexOfGasID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gasID");
      final int _cursorIndexOfPrice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfUpdateDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
      // Pre-sized to the row count, so for example 3 matching rows give an initial capacity of 3.
      final List<GasolinePriceRoomData> _result = new ArrayList<GasolinePriceRoomData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GasolinePriceRoomData _item;
        _item = new GasolinePriceRoomData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpInternalEESSID;
        _tmpInternalEESSID = _cursor.getString(_cursorIndexOfInternalEESSID);
        _item.setInternalEESSID(_tmpInternalEESSID);
        final double _tmpPriceWithDiscount;
        _tmpPriceWithDiscount = _cursor.getDouble(_cursorIndexOfPriceWithDiscount);
        _item.setPriceWithDiscount(_tmpPriceWithDiscount);
        final String _tmpGasID;
        _tmpGasID = _cursor.getString(_cursorIndexOfGasID);
        _item.setGasID(_tmpGasID);
        final Double _tmpPrice;
        // price is checked for NULL before it is read, so a missing price stays null in the object
        // instead of being turned into a number.
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _item.setPrice(_tmpPrice);
        final String _tmpUpdateDate;
        _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
        _item.setUpdateDate(_tmpUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup or read throws, so the cursor is always closed and the
      // query always goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
