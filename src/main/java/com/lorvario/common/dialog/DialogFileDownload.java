/*
 * A compact modal progress dialog, three fifths of the screen wide, that back-key and outside taps
 * cannot close; show sets the message while updateView, start and complete drive its progress
 * view.
 */
package com.lorvario.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.lorvario.common.R;
import com.lorvario.common.databinding.DialogFileDownloadBinding;

import java.util.Objects;

public class DialogFileDownload extends BaseDialog {

    private DialogFileDownloadBinding binding;
    private long totalSize = 0;

    int progress = 0;

    public DialogFileDownload(Activity act) {
        super(act, R.style.dialog_my);
        mActivity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        binding = DialogFileDownloadBinding.inflate(getLayoutInflater());
        Objects.requireNonNull(getWindow()).setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setDialogSize(ScreenHelper.getScreenWidth() * 3 / 5, 0);
    }

    public void show(String message) {
        if (showDialog()) {
            if (TextUtils.isEmpty(message)) {
                // A null or empty message falls back to the shop_loading string resource.
                binding.tvContent.setText(R.string.shop_loading);
            } else {
                binding.tvContent.setText(message);
            }
        }
    }

    public void closeSelf() {
        close();
    }

    /**
     * @param finished 完成的文件的大小
     * @param total    文件总计大小
     */
    public void updateView(long finished, long total) {
        if (!isShow()) return;

        if (totalSize == 0) {
            totalSize = total;
        }
        if (total != 0) {
            // Integer division truncates: 3 of 7 bytes gives 300 / 7 = 42, and the view changes
            // only when that percent differs from the last one drawn. A total of 0 is skipped,
            // avoiding division by zero.
            int current = (int) (100 * finished / total);
            if (progress != current) {
                progress = current;
                binding.progressView.setProgress(progress);
            }
        }
    }

    /**
     * binding exists only after onCreate, so start and complete need the dialog to have been shown
     * first.
     */
    public void start() {
        binding.progressView.setProgress(0);
    }

    public void complete() {
        binding.progressView.setProgress(100);
    }
}
