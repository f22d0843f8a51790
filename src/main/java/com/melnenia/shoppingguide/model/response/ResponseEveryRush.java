/*
 * Names the running daily-rush list answer type for the API interface.
 */
package com.melnenia.shoppingguide.model.response;

import com.melnenia.shoppingguide.model.EveryRushGoodsBean;

import java.util.List;

public class ResponseEveryRush extends ApiResponse<List<EveryRushGoodsBean>> {
}
