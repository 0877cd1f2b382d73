/*
 * Holds the result of an API call: a success flag, an optional response string, a numeric code and
 * the type string naming the request. The shorter constructors fill the missing parts with null
 * and 0.
 */
package com.dorrotro.android.data.xaccount;

/**
 * The outcome of an API request, posted on EventBus; the type tells which request it answers.
 */
public class ApiResponse {

    private final boolean success;
    private final String responseValue;
    private final int code;
    private final String type;

    public ApiResponse(boolean success, String responseValue, int code, String type) {
        this.success = success;
        this.responseValue = responseValue;
        this.code = code;
        this.type = type;
    }

    /**
     * Through these overloads, getResponseValue is null unless a value was passed, and getCode is
     * 0 unless a code was passed. A 0 can therefore mean either no code or an explicit 0.
     */
    public ApiResponse(boolean success, String type) {
        this(success, null, 0, type);
    }

    public ApiResponse(boolean success, String responseValue, String type) {
        this(success, responseValue, 0, type);
    }

    public ApiResponse(boolean success, int code, String type) {
        this(success, null, code, type);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseValue() {
        return responseValue;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }
}
