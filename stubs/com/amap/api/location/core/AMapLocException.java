// Stand-in for AMap's (Gaode) location SDK AMapLocException: not the vendor's code. Carries the
// result code of one location attempt; 0 means the fix is good.
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    /** A good fix. */
    public static final int ERROR_CODE_SUCCESS = 0;
    /** The app may not read the location (SecurityException from the system). */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No usable location provider is enabled, or the system refused the request. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private final int errorCode;
    private final String errorMessage;

    /** The result of a good fix: code 0, message "success". */
    public AMapLocException() {
        this(ERROR_CODE_SUCCESS, "success");
    }

    public AMapLocException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
