package com.melnenia.shoppingguide.model.response;

/**
 * An answer of the goods API: status 0 means data holds the result.
 */
public class ApiResponse<T> {
    private int status;
    private T data;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
