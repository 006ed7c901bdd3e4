/*
 * Shows a borderless, cancelable loading dialog with an animated image and a message; the
 * animation starts each time show succeeds and is cleared when the dialog is dismissed.
 */
package com.lorvario.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.lt.base.BaseDialog;
import com.lt.view.ViewHelper;
import com.lorvario.common.R;
import com.prinovo.eshop.databinding.DialogProgressBinding;

import java.util.Objects;

public class DialogProgress extends BaseDialog {

    private DialogProgressBinding binding;
    Animation mAnimation;

    public DialogProgress(Activity act) {
        super(act, R.style.dialog_no_border);
        mActivity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        binding = DialogProgressBinding.inflate(getLayoutInflater());
        Objects.requireNonNull(getWindow()).setContentView(binding.getRoot());
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.load_animation);

        // Clearing on dismiss stops the image animating while hidden, and the next show starts it
        // again.
        setOnDismissListener(dialogInterface -> binding.img.clearAnimation());
    }

    /**
     * Returns this even when the dialog could not be shown.
     */
    public DialogProgress show(Object msg) {
        if (showDialog()) {
            binding.img.startAnimation(mAnimation);
            ViewHelper.getInstance().setTextView(binding.tv, msg);
        }
        return this;
    }

    /**
     * Calling this before onCreate throws, because binding is still null.
     */
    public TextView getTv() {
        return binding.tv;
    }
}
