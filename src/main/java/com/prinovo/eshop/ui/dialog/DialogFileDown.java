/*
 * Non-cancelable bottom dialog that shows a download's version, notes, total size and percentage
 * progress. show fills in the texts once the dialog opens. The downloader then calls start,
 * updateView with byte counts, and complete, and closeSlef hides the dialog. The binding is
 * created in onCreate, so these view updates need the dialog to have been created by an earlier
 * show.
 */
package com.prinovo.eshop.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.lt.base.BaseDialog;
import com.lt.common.ConvertHelper;
import com.lt.phone.ScreenHelper;
import com.lorvario.common.listener.MyInterface;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.DialogFileDownBinding;

import java.util.Objects;

public class DialogFileDown extends BaseDialog {

    private DialogFileDownBinding binding;
    private MyInterface.OnDialogCountDownListener listener = null;

    public DialogFileDown(Activity activity) {
        super(activity, R.style.dialog_my);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither an outside touch nor a back press closes the dialog; only closeSlef or dismiss
        // does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding = DialogFileDownBinding.inflate(getLayoutInflater());
        Objects.requireNonNull(getWindow()).setContentView(binding.getRoot());
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        int width = ScreenHelper.getScreenWidth();
        // The height keeps a 300:420 ratio to the screen width. For example, a screen 1080 px wide
        // gives 1080 * 300 / 420 = 771 px.
        setDialogSize(width, width * 300 / 420);
    }

    public void show(String versionName, String info, MyInterface.OnDialogCountDownListener listener) {
        // The texts and the listener are set only when showDialog reports success. An empty
        // version or empty notes fall back to fixed placeholder strings.
        if (showDialog()) {
            this.listener = listener;
            if (TextUtils.isEmpty(versionName)) {
                binding.tvVersion.setText("未知");
            } else {
                binding.tvVersion.setText(versionName);
            }
            if (TextUtils.isEmpty(info)) {
                binding.tvContent.setText("优化用户体验");
            } else {
                binding.tvContent.setText(info);
            }
        }
    }

    public void closeSlef() {
        if (isShowing()) {
            dismiss();
        }
    }

    private long totalSize = 0;
    int progress = 0;

    public void updateView(long currentSize, long totalSize) {
        if (isShow()) {
            // The size label is written once, on the first call that finds no stored total.
            if (this.totalSize == 0) {
                this.totalSize = totalSize;
                binding.tvSize.setText(ConvertHelper.getInstance().simpleFormatSize(totalSize));
            }
            if (totalSize != 0) {
                // The percentage is computed in long arithmetic before the int cast; for example,
                // 512 of 2048 bytes gives 25. The bar is updated only when the whole percent
                // changes, and a zero total is skipped to avoid dividing by zero.
                int d = (int) (currentSize * 100 / totalSize);
                if (progress != d) {
                    progress = d;
                    binding.progressbar.setProgress(progress);
                }
            }

        }
    }

    public void start() {
        binding.progressbar.setProgress(0);
    }

    public void complete() {
        binding.progressbar.setProgress(100);
    }
}
