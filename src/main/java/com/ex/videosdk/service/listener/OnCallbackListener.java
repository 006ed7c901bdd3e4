/*
 * Generic async callback: onSuccess receives typed data, onError an AdException.
 */
package com.ex.videosdk.service.listener;

import com.ex.videosdk.service.impl.AdContract.AdException;

public interface OnCallbackListener<T> {


    void onSuccess(T data);

    void onError(AdException error);
}
