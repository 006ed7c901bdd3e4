// Stand-in for the in-house com.lt framework's DataServiceListener: receives request results as Messages.
package com.lt.listener;

import android.os.Message;

public interface DataServiceListener {
    void sendMessage(Message msg);
}
