package com.ex.videosdk.service.listener;

import com.zjch.common.network.base.AppException;

/**
 * Result of an SDK server call: the typed data or the request's AppException.
 */
public interface OnApiCallbackListener<T> {

    void onSuccess(T data);

    void onError(AppException e);
}
