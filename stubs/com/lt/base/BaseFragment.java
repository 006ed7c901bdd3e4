package com.lt.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the in-house com.lt framework's base Fragment: its view is getLayoutView(), init()
 * runs once the view exists, and messages sent to it reach receiveMessage on the main thread.
 */
public abstract class BaseFragment extends Fragment {
    protected final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return getLayoutView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    protected abstract View getLayoutView();

    protected abstract void init();

    protected abstract void receiveMessage(Message msg);

    protected void handleMessage(Message msg) {
        receiveMessage(msg);
    }

    public void sendMessage(Message msg) {
        _handler.sendMessage(msg);
    }

    public Activity getAttachActivity() {
        return getActivity();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void sendNotification(String name) {
        BaseApplication.getInstance().getNotificationCenter().sendNotification(name);
    }

    protected void sendNotification(String name, Object obj) {
        BaseApplication.getInstance().getNotificationCenter().sendNotification(name, obj);
    }

    /**
     * True when the fragment consumed the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public void onDestroy() {
        _handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
