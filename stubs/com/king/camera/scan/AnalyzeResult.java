/*
 * Stand-in for camera-scan's AnalyzeResult: one decoded result.
 */
package com.king.camera.scan;

public class AnalyzeResult<T> {

    private final T mResult;

    public AnalyzeResult(T result) {
        mResult = result;
    }

    public T getResult() {
        return mResult;
    }
}
