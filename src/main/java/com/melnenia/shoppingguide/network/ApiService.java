/*
 * Declares the goods API calls as Retrofit methods that return RxJava Observables. Callers build
 * the query map with ApiParams, subscribe on an IO scheduler and check status before reading data.
 * Every method hits the same path, so the server tells them apart only by the query.
 */
package com.melnenia.shoppingguide.network;

import com.melnenia.shoppingguide.model.AppVersionBean;
import com.melnenia.shoppingguide.model.GoodsBean;
import com.melnenia.shoppingguide.model.LinkBean;
import com.melnenia.shoppingguide.model.RushBuyRoundBean;
import com.melnenia.shoppingguide.model.TodayTitleBean;
import com.melnenia.shoppingguide.model.db.Today_Classify;
import com.melnenia.shoppingguide.model.response.ApiResponse;
import com.melnenia.shoppingguide.model.response.ResponseEveryRush;
import com.melnenia.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.melnenia.shoppingguide.model.response.ResponseHalfFare;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The goods API. Every call is a GET whose route is the parameter "r" (see ApiParams).
 */
public interface ApiService {

    /**
     * The leading slash makes Retrofit resolve the request against the root of the base URL's
     * host, dropping any path that the base URL carries.
     */
    @GET("/")
    Observable<ResponseEveryRush> getRushList(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseHalfFare> getHalfFareList(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ResponseEveryRushIntentData> getRushIntentData(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<TodayTitleBean>> getTodayTitle(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<List<Today_Classify>>> getClassifyList(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<List<GoodsBean>>> getGoodsList(@QueryMap Map<String, String> params);

    /**
     * The order of the rounds becomes the order of the pages and tabs in the hourly rush.
     */
    @GET("/")
    Observable<ApiResponse<List<RushBuyRoundBean>>> getRushRounds(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<LinkBean>> getLink(@QueryMap Map<String, String> params);

    @GET("/")
    Observable<ApiResponse<AppVersionBean>> getAppVersion(@QueryMap Map<String, String> params);
}
