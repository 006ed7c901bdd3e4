// Stand-in for the Tencent LiteAV player's TXVodPlayConfig: the preferred resolution and buffer
// size; kept, though the stand-in player has no stream to apply them to.
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private long preferredResolution;
    private float maxBufferSize;

    public void setPreferredResolution(long preferredResolution) {
        this.preferredResolution = preferredResolution;
    }

    public void setMaxBufferSize(float maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }
}
