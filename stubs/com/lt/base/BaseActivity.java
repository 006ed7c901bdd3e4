package com.lt.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the in-house com.lt framework's base Activity: onCreate shows getLayoutView(), then
 * runs initView() and init(); messages sent to it reach receiveMessage on the main thread; it
 * registers for notifications by name and leaves them when destroyed; a subclass may take over the
 * back key.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = getLayoutView();
        setContentView(mContentView);
        initView();
        init();
    }

    protected abstract View getLayoutView();

    protected void init() {
    }

    protected abstract void receiveMessage(Message msg);

    protected void initView() {
    }

    protected void handleMessage(Message msg) {
        receiveMessage(msg);
    }

    /**
     * Replies of data services arrive here, from any thread.
     */
    public void sendMessage(Message msg) {
        _handler.sendMessage(msg);
    }

    protected View getContentView() {
        return mContentView;
    }

    protected void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    protected void log(String text) {
        Log.d(getClass().getSimpleName(), text);
    }

    protected void logW(String text) {
        Log.w(getClass().getSimpleName(), text);
    }

    /**
     * Closes this screen and every screen of the app below it.
     */
    public void exitApp() {
        finishAffinity();
    }

    /**
     * Whether the back key goes to handleCustomBackAction instead of closing the screen.
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    protected void handleCustomBackAction() {
    }

    @Override
    public void onBackPressed() {
        if (shouldInterceptBack()) {
            handleCustomBackAction();
        } else {
            super.onBackPressed();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void addNotification(String name) {
        BaseApplication.getInstance().getNotificationCenter().addNotification(name, this);
    }

    protected void sendNotification(String name) {
        BaseApplication.getInstance().getNotificationCenter().sendNotification(name);
    }

    protected void sendNotification(String name, Object obj) {
        BaseApplication.getInstance().getNotificationCenter().sendNotification(name, obj);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().getNotificationCenter().removeNotifications(this);
        _handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
