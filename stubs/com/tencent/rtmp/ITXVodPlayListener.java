// Stand-in for the Tencent LiteAV player's ITXVodPlayListener: receives the player's events, each
// with a bundle of values, and its network status.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
