/*
 * Declares the promotion store: a batch insert, a clear of every row, and a load of the promotions
 * whose gasStationID equals a given string.
 */
package com.valdador.datasource.dataproviders.local.room.dao;

import com.valdador.datasource.dataproviders.local.room.data.PromotionAnRoomData;

import java.util.List;

public interface PromotionAndRoomDao {
  void insertPromotions(List<PromotionAnRoomData> promotions);

  void deleteAllPromotions();

  List<PromotionAnRoomData> loadAllPromotions(String gasStationID);
}
