/*
 * Turns loosely typed parameter values into the string map that ApiService's query calls take.
 */
package com.melnenia.shoppingguide.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of the goods API calls.
 */
public class ApiParams {

    public static String toParam(String value) {
        return value == null ? "" : value;
    }

    public static Map<String, String> build(Map<String, Object> params, Context context) {
        Map<String, String> query = new HashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Each value becomes its String.valueOf text, so 5 becomes "5" and a null value
            // becomes "null".
            query.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return query;
    }
}
