// Stand-in for the in-house com.lt framework's ResultCallBack: success / failure callback.
package com.lt.listener;

public interface ResultCallBack {
    void onSuccess();

    void onFail(Exception e);
}
