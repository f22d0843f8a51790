package com.melnenia.shoppingguide.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the goods API's client. The setting api.base.url (a JVM system property), when given,
 * replaces every base URL the app passes in.
 */
public class ApiClient {
    public static final String BASE_URL = "http://mapi.shopguide.example/";
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .client(HTTP_CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static String baseUrl(String baseUrl) {
        return System.getProperty("api.base.url", baseUrl);
    }
}
