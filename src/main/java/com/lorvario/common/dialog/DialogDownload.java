/*
 * Shows a modal download-progress dialog: show sets the title and message, updateView turns byte
 * counts into a percentage, and complete switches the text to a loading message at 100 percent.
 * Back-key and outside taps cannot dismiss it.
 */
package com.lorvario.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.lt.base.BaseDialog;
import com.lt.common.ConvertHelper;
import com.lt.phone.ScreenHelper;
import com.lorvario.common.R;
import com.lorvario.common.databinding.DialogDownloadBinding;

import java.util.Objects;

public class DialogDownload extends BaseDialog {

    private DialogDownloadBinding binding;
    private long totalSize = 0;

    int progress = 0;

    public DialogDownload(Activity act) {
        super(act, R.style.dialog_my);
        mActivity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        binding = DialogDownloadBinding.inflate(getLayoutInflater());
        Objects.requireNonNull(getWindow()).setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setDialogSize(ScreenHelper.getScreenWidth() - ScreenHelper.getInstance().dip2px(70), 0);
    }

    /**
     * Texts are set only when showDialog reports success; null or empty arguments fall back to a
     * default download title and message.
     */
    public void show(String title, String message) {
        if (showDialog()) {
            if (TextUtils.isEmpty(title)) {
                binding.tvTitle.setText("文件下载");
            } else {
                binding.tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                binding.tvContent.setText("文件下载中...");
            } else {
                binding.tvContent.setText(message);
            }
        }
    }

    public void closeSelf() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * @param finished 完成的文件的大小
     * @param total    文件总计大小
     */
    public void updateView(long finished, long total) {
        if (!isShow()) return;

        // The size line is appended on the first update, after the message that show has already
        // set.
        if (totalSize == 0) {
            totalSize = total;
            binding.tvContent.append("\r\n文件大小：" + ConvertHelper.getInstance().simpleFormatSize(total));
        }

        if (total != 0) {
            // Computed in long arithmetic before the int cast; for example 512 of 2048 bytes gives
            // 25, and the bar is redrawn only when that whole percent changes.
            int current = (int) (100 * finished / total);
            if (progress != current) {
                progress = current;
                binding.progressbar.setProgress(progress);
            }
        }
    }

    /**
     * Uses binding directly, so it must follow the first show, because binding is created in
     * onCreate.
     */
    public void start() {
        binding.progressbar.setProgress(0);
    }

    public void complete() {
        binding.tvContent.setText("加载资源包...");
        binding.progressbar.setProgress(100);
    }
}
