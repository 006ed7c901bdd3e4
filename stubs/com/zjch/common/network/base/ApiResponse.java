// Stand-in for the in-house com.zjch.common framework's ApiResponse: the envelope of every SDK
// server reply, {"code": .., "msg": .., "data": ..}, that Retrofit's Gson converter fills in.
package com.zjch.common.network.base;

public class ApiResponse<T> {

    /** The code of a successful reply; any other code is an error with msg as its text. */
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
