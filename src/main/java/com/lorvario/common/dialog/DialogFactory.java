/*
 * Builds a general two-button dialog: show fills the title, content and button labels and stores a
 * listener, and a tap on either button closes the dialog before reporting which side was pressed.
 * Cancelling by back key or outside tap also closes it and reports onClose. Most setters return
 * the dialog so calls can be chained.
 */
package com.lorvario.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.lt.view.ViewHelper;
import com.lorvario.common.R;
import com.prinovo.eshop.databinding.DialogCommonBinding;
import com.lorvario.common.listener.MyDialogListener;

import java.util.Objects;

public class DialogFactory extends BaseDialog {

    private DialogCommonBinding binding;

    private MyDialogListener listener = null;

    public DialogFactory(Activity activity) {
        super(activity, R.style.dialog_my);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding = DialogCommonBinding.inflate(getLayoutInflater());
        Objects.requireNonNull(getWindow()).setContentView(binding.getRoot());
        setDialogSize(ScreenHelper.getScreenWidth() - ScreenHelper.getInstance().dip2px(70), 0);

        // Fires on back key or outside tap while the dialog is cancelable; the listener stored by
        // the latest successful show receives onClose.
        setOnCancelListener(v -> {
            close();
            //点击外部或返回键关闭窗口的处理逻辑
            if (listener != null) listener.onClose();
        });

        // The container and its label route to the same handler, so the whole button area
        // responds.
        binding.viewLeft.setOnClickListener(v -> clickLeft());
        binding.tvLeft.setOnClickListener(v -> clickLeft());
        binding.viewRight.setOnClickListener(v -> clickRight());
        binding.tvRight.setOnClickListener(v -> clickRight());
    }

    private void clickLeft() {
        close();
        if (listener != null) listener.onClickLeftButton();
    }

    private void clickRight() {
        close();
        if (listener != null) listener.onClickRightButton();
    }

    public DialogFactory show(Object title,
                              Object content,
                              Object LeftBtnText,
                              Object rightBtnText,
                              int textAlignment,//Gravity.CENTER
                              MyDialogListener dialogListener) {
        // If showDialog fails, nothing is updated and the previous listener is kept.
        if (!showDialog()) return this;

        //标题
        if (title == null) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            ViewHelper.getInstance().setTextView(binding.tvTitle, title);
        }

        //内容
        ViewHelper.getInstance().setTextView(binding.tvContent, content);
        // Pass -1 to keep the layout's own gravity, otherwise a Gravity value such as
        // Gravity.CENTER.
        if (textAlignment != -1) {
            binding.tvContent.setGravity(textAlignment);
        }

        //左侧按钮
        if (LeftBtnText != null) {
            // Reached only for a non-null label; a null one leaves the left button's visibility as
            // it was, unlike the right button, which is hidden together with the divider.
            binding.viewLeft.setVisibility(View.VISIBLE);
            ViewHelper.getInstance().setTextView(binding.tvLeft, LeftBtnText);
        }

        //分割线  右侧按钮
        if (rightBtnText != null) {
            binding.line.setVisibility(View.VISIBLE);
            binding.viewRight.setVisibility(View.VISIBLE);
            ViewHelper.getInstance().setTextView(binding.tvRight, rightBtnText);
        } else {
            binding.line.setVisibility(View.GONE);
            binding.viewRight.setVisibility(View.GONE);
        }

        listener = dialogListener;
        return this;
    }

    public TextView RightTv() {
        return binding.tvRight;
    }

    /**
     * LinkMovementMethod lets clickable spans react to taps; call this after show, which would
     * otherwise overwrite the content.
     */
    public DialogFactory setContentSpannableString(SpannableString spannableString) {
        binding.tvContent.setText(spannableString);
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置高亮的颜色为透明,不设其点击后的点击区域背景为灰色
        binding.tvContent.setHighlightColor(Color.TRANSPARENT);

        return this;
    }

    /**
     * 点击屏幕或物理返回键，dialog 不消失
     */
    public DialogFactory setUnCancel() {
        // onCreate sets both flags back to true, so this holds only when called after onCreate has
        // run.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return DialogFactory.this;
    }
}
