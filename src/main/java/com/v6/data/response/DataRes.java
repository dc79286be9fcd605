package com.v6.data.response;

/**
 * The v6 API's response envelope: the payload is in "data".
 */
public class DataRes<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
