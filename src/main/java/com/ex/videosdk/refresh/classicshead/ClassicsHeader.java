package com.ex.videosdk.refresh.classicshead;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh header (arrow, text, last update time): the classics header of
 * io.github.scwang90:refresh-header-classics under the SDK's package.
 */
public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
