/*
 * Declares one lookup that hands the list of promotions to a Callback.
 */
package com.valdador.domain.repository;

import com.valdador.datasource.model.PromotionData;
import com.valdador.domain.callback.Callback;

import java.util.List;

public interface GetPromotionsRepository extends Repository {

    void getPromotions(Callback<List<PromotionData>> callback);

}
