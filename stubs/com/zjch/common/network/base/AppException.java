// Stand-in for the in-house com.zjch.common framework's AppException: the error a failed SDK
// request hands to its error callback, with the server's (or the client's) error code and message.
package com.zjch.common.network.base;

public class AppException extends Exception {

    private final int errCode;
    private final String errorMsg;

    public AppException(int errCode, String errorMsg) {
        this(errCode, errorMsg, null);
    }

    public AppException(int errCode, String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errCode = errCode;
        // Callers show the message as it is, so a missing one reads as empty text.
        this.errorMsg = errorMsg == null ? "" : errorMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
