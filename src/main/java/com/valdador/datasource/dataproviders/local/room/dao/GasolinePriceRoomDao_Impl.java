package com.valdador.datasource.dataproviders.local.room.dao;

import android.database.Cursor;

import androidx.room.b;
import androidx.room.i_2;
import androidx.room.l_2;
import androidx.room.o_2;
import androidx.room.r.c;

import com.valdador.datasource.dataproviders.local.room.data.GasolinePriceRoomData;

import h.s.a.f;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the GasolinePrices table, one column per GasolinePriceRoomData field.
 */
public final class GasolinePriceRoomDao_Impl implements GasolinePriceRoomDao {
  private final i_2 __db;

  private final b<GasolinePriceRoomData> __insertionAdapterOfGasolinePriceRoomData;

  private final o_2 __preparedStmtOfDeleteAllGasolinePrices;

  public GasolinePriceRoomDao_Impl(i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfGasolinePriceRoomData = new b<GasolinePriceRoomData>(__db) {
      @Override
      public String createQuery() {
        // An id of 0, the default for an unset int, is written as NULL; any other id is written as
        // given. OR REPLACE replaces a row that clashes on a unique key instead of failing.
        return "INSERT OR REPLACE INTO `GasolinePrices` (`id`,`internalEESSID`,`priceWithDiscount`,`gasID`,`price`,`updateDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(f stmt, GasolinePriceRoomData value) {
        // Parameter indexes follow the column list above: 1 id, 2 internalEESSID, 3
        // priceWithDiscount, 4 gasID, 5 price, 6 updateDate. Both sides must change together.
        stmt.Q(1, value.getId());
        if (value.getInternalEESSID() == null) {
          stmt.n0(2);
        } else {
          stmt.w(2, value.getInternalEESSID());
        }
        // priceWithDiscount is a primitive double, so it has no null branch.
        stmt.D(3, value.getPriceWithDiscount());
        if (value.getGasID() == null) {
          stmt.n0(4);
        } else {
          stmt.w(4, value.getGasID());
        }
        if (value.getPrice() == null) {
          stmt.n0(5);
        } else {
          stmt.D(5, value.getPrice());
        }
        if (value.getUpdateDate() == null) {
          stmt.n0(6);
        } else {
          stmt.w(6, value.getUpdateDate());
        }
      }
    };
    this.__preparedStmtOfDeleteAllGasolinePrices = new o_2(__db) {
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
    // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and none of the list is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGasolinePriceRoomData.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllGasolinePrices() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in finally, after the
    // transaction ends, even if the delete throws.
    final f _stmt = __preparedStmtOfDeleteAllGasolinePrices.acquire();
    __db.beginTransaction();
    try {
      _stmt.x();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGasolinePrices.release(_stmt);
    }
  }

  @Override
  public List<GasolinePriceRoomData> loadAllGasolinePrices(final String internalEESSID) {
    // "= NULL" never matches in SQL, so a null internalEESSID gives an empty list. With no ORDER
    // BY, row order is undefined.
    final String _sql = "SELECT * FROM GasolinePrices WHERE internalEESSID = ?";
    final l_2 _statement = l_2.e(_sql, 1);
    int _argIndex = 1;
    if (internalEESSID == null) {
      _statement.n0(_argIndex);
    } else {
      _statement.w(_argIndex, internalEESSID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.r.b.b(_cursor, "id");
      final int _cursorIndexOfInternalEESSID = androidx.room.r.b.b(_cursor, "internalEESSID");
      final int _cursorIndexOfPriceWithDiscount = androidx.room.r.b.b(_cursor, "priceWithDiscount");
      final int _cursorIndexOfGasID = androidx.room.r.b.b(_cursor, "gasID");
      final int _cursorIndexOfPrice = androidx.room.r.b.b(_cursor, "price");
      final int _cursorIndexOfUpdateDate = androidx.room.r.b.b(_cursor, "updateDate");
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
        // Checking first keeps a NULL price as null rather than a number.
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
      _cursor.close();
      _statement.n();
    }
  }
}
