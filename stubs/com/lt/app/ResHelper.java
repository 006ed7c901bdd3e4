// Stand-in for the in-house com.lt framework's ResHelper: reads app resources.
package com.lt.app;

import androidx.core.content.ContextCompat;

import com.lt.base.BaseApplication;

public class ResHelper {
    private static final ResHelper instance = new ResHelper();

    public static ResHelper getInstance() {
        return instance;
    }

    public static String getString(int resId, Object... formatArgs) {
        if (formatArgs.length == 0) return BaseApplication.getContext().getString(resId);
        return BaseApplication.getContext().getString(resId, formatArgs);
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }
}
