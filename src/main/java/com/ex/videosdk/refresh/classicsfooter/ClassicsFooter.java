package com.ex.videosdk.refresh.classicsfooter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Load-more footer (text and progress, "no more data"): the classics footer of
 * io.github.scwang90:refresh-footer-classics under the SDK's package.
 */
public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
