/*
 * Stores and reads PromotionAnRoomData rows in the Promotions table through Room, implementing
 * PromotionAndRoomDao. Each instance creates one insert adapter and one pooled delete statement
 * against the database passed in. All three methods assert first that they are not running inside
 * a suspending transaction. Insert and delete each wrap their work in a transaction that commits
 * only once setTransactionSuccessful is reached. The load binds the station key, reads every
 * matching row through a cursor and returns them as a new list, closing the cursor and releasing
 * the query in all cases.
 */
package com.valdador.datasource.dataproviders.local.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;

import com.valdador.datasource.dataproviders.local.room.data.PromotionAnRoomData;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PromotionAndRoomDao_Impl implements PromotionAndRoomDao {
  private final RoomDatabase __db;

  /**
   * Shared by every insertPromotions call; the eight positions in bind must stay in the same order
   * as the column list in the insert text.
   */
  private final EntityInsertionAdapter<PromotionAnRoomData> __insertionAdapterOfPromotionAnRoomData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPromotions;

  public PromotionAndRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPromotionAnRoomData = new EntityInsertionAdapter<PromotionAnRoomData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 reaches the table as NULL through nullif, which leaves the key to the table.
        // Any other id replaces the row already stored under it, so inserting the same saved
        // objects again overwrites them instead of adding duplicates.
        return "INSERT OR REPLACE INTO `Promotions` (`id`,`position`,`promotionID`,`gasStationID`,`promotionText`,`promotionImage`,`promotionCode`,`promotionTextExtra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PromotionAnRoomData value) {
        stmt.bindLong(1, value.getId());
        // position is a primitive int and is always bound, so it is never NULL in the table, while
        // the six string values become NULL whenever the getter returns null.
        stmt.bindLong(2, value.getPosition());
        if (value.getPromotionID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPromotionID());
        }
        if (value.getGasStationID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGasStationID());
        }
        if (value.getPromotionText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPromotionText());
        }
        if (value.getPromotionImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPromotionImage());
        }
        if (value.getPromotionCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPromotionCode());
        }
        if (value.getPromotionTextExtra() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPromotionTextExtra());
        }
      }
    };
    this.__preparedStmtOfDeleteAllPromotions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Promotions";
        return _query;
      }
    };
  }

  @Override
  public void insertPromotions(List<PromotionAnRoomData> promotions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction. An exception on any promotion skips
      // setTransactionSuccessful, and endTransaction then undoes the promotions already inserted.
      __insertionAdapterOfPromotionAnRoomData.insert(promotions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPromotions() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after it ends, so the
    // pooled statement returns for reuse whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPromotions.acquire();
    __db.beginTransaction();
    try {
      // Removes every row for every station; the count of deleted rows it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPromotions.release(_stmt);
    }
  }

  @Override
  public List<PromotionAnRoomData> loadAllPromotions(final String gasStationID) {
    final String _sql = "SELECT * FROM Promotions WHERE gasStationID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Passing null does not fetch promotions with a null station: 'gasStationID = NULL' never
    // matches in SQL, so the result is an empty list.
    if (gasStationID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gasStationID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once; if the result lacks a column, this throws
      // before any row is read.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfPromotionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promotionID");
      final int _cursorIndexOfGasStationID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gasStationID");
      final int _cursorIndexOfPromotionText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promotionText");
      final int _cursorIndexOfPromotionImage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promotionImage");
      final int _cursorIndexOfPromotionCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCode");
      final int _cursorIndexOfPromotionTextExtra = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promotionTextExtra");
      final List<PromotionAnRoomData> _result = new ArrayList<PromotionAnRoomData>(_cursor.getCount());
      // One new object is built per row and filled field by field, with NULL string columns read
      // back as null. The list keeps the cursor's row order, which this query leaves unspecified
      // because it has no ORDER BY.
      while(_cursor.moveToNext()) {
        final PromotionAnRoomData _item;
        _item = new PromotionAnRoomData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpPromotionID;
        _tmpPromotionID = _cursor.getString(_cursorIndexOfPromotionID);
        _item.setPromotionID(_tmpPromotionID);
        final String _tmpGasStationID;
        _tmpGasStationID = _cursor.getString(_cursorIndexOfGasStationID);
        _item.setGasStationID(_tmpGasStationID);
        final String _tmpPromotionText;
        _tmpPromotionText = _cursor.getString(_cursorIndexOfPromotionText);
        _item.setPromotionText(_tmpPromotionText);
        final String _tmpPromotionImage;
        _tmpPromotionImage = _cursor.getString(_cursorIndexOfPromotionImage);
        _item.setPromotionImage(_tmpPromotionImage);
        final String _tmpPromotionCode;
        _tmpPromotionCode = _cursor.getString(_cursorIndexOfPromotionCode);
        _item.setPromotionCode(_tmpPromotionCode);
        final String _tmpPromotionTextExtra;
        _tmpPromotionTextExtra = _cursor.getString(_cursorIndexOfPromotionTextExtra);
        _item.setPromotionTextExtra(_tmpPromotionTextExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run even if reading a row throws, so no cursor is left open and the query
      // returns to its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
