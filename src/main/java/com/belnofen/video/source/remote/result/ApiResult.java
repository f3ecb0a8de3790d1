/*
 * Generic response envelope holding a numeric result code, the code that ResultCode lists and
 * parses, plus a message, a times count, a json string and a typed data payload. All are filled
 * through setters and read through getters.
 */
package com.belnofen.video.source.remote.result;

import java.io.Serializable;

/**
 * T is unbounded, so serializing an instance succeeds only when the data payload is itself
 * serializable.
 */
public class ApiResult<T> implements Serializable {
    private T data;

    private String json;
    private String message;
    private int result;
    private int times;

    /**
     * @return the data
     */
    public T getData() {
        return data;
    }

    /**
     * @return the json
     */
    public String getJson() {
        return json;
    }

    public String getMessage() {
        return this.message;
    }

    public int getResult() {
        return this.result;
    }

    public int getTimes() {
        return this.times;
    }

    /**
     * @param data the data to set
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * @param json the json to set
     */
    public void setJson(String json) {
        this.json = json;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
