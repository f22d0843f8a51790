/*
 * Names the coming daily-rush list answer type for the API interface.
 */
package com.melnenia.shoppingguide.model.response;

import com.melnenia.shoppingguide.model.HalfFareDataBean;

import java.util.List;

public class ResponseHalfFare extends ApiResponse<List<HalfFareDataBean>> {
}
