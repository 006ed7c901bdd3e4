package com.ex.videosdk.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The refresh layout the SDK's layouts use; a {@link SmartRefreshLayout}, so both names take it.
 */
public class SmartRefreshLayoutEx extends SmartRefreshLayout {

    public SmartRefreshLayoutEx(Context context) {
        super(context);
    }

    public SmartRefreshLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
