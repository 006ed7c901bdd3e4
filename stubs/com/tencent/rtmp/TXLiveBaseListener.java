// Stand-in for the Tencent LiteAV SDK's TXLiveBaseListener: results of the licence load and of
// the network time sync, and log lines. A result of 0 is success.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onLicenceLoaded(int result, String reason) {
    }

    public void onUpdateNetworkTime(int errCode, String errMsg) {
    }

    public void onLog(int level, String module, String log) {
    }
}
