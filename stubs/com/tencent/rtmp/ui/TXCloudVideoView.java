// Stand-in for the Tencent LiteAV player's TXCloudVideoView: the view a player renders into. The
// stand-in player has no picture, so this is an empty FrameLayout that draws nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Releases the render surface in the original; there is none here.
    public void onDestroy() {
    }
}
