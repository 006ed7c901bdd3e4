// Stand-in for the in-house com.lt framework's ViewHelper: small view utilities.
package com.lt.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {
    private static final ViewHelper instance = new ViewHelper();

    public static ViewHelper getInstance() {
        return instance;
    }

    // An Integer is a string resource id; null clears the text; anything else is shown as text.
    public void setTextView(TextView tv, Object text) {
        if (text instanceof Integer) {
            tv.setText((Integer) text);
        } else if (text instanceof CharSequence) {
            tv.setText((CharSequence) text);
        } else {
            tv.setText(text == null ? "" : text.toString());
        }
    }

    // True when the touch point (screen coordinates) lies inside the view.
    public boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
