package com.lt.base;

import android.os.Message;

import com.lt.listener.DataServiceListener;

import java.lang.ref.SoftReference;

/**
 * Stand-in for the in-house com.lt framework's data service base: it keeps the listener that
 * replies are sent to, softly, so a closed screen can be collected.
 */
public class BaseDataService {
    private final SoftReference<DataServiceListener> mListener;

    public BaseDataService(DataServiceListener listener) {
        mListener = new SoftReference<>(listener);
    }

    public SoftReference<DataServiceListener> getSoftDataServiceListener() {
        return mListener;
    }

    /**
     * Hands the message to the listener, if it is still there.
     */
    public void sendMessage(Message msg) {
        DataServiceListener listener = mListener.get();
        if (listener != null) {
            listener.sendMessage(msg);
        }
    }
}
