// Stand-in for the in-house com.lt framework's SystemHelper: shows / hides the soft keyboard.
package com.lt.system;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemHelper {
    private static final SystemHelper instance = new SystemHelper();

    public static SystemHelper getInstance() {
        return instance;
    }

    // flags: InputMethodManager.SHOW_* value.
    public void showKeyboard(Activity act, View view, int flags) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, flags);
    }

    // True when the keyboard was open and is now hidden.
    public boolean hideKeyboard(Activity act) {
        View view = act.getCurrentFocus();
        if (view == null) view = act.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
