package com.ex.videosdk.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The SDK's refresh layout: SmartRefreshLayout (io.github.scwang90:refresh-layout-kernel) under
 * the SDK's package, so layouts and code name it here.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
