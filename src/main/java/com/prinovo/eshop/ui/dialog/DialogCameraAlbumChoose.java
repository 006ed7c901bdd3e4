/*
 * Bottom sheet that lets the user pick the album or the camera, or cancel, and reports the choice
 * through a DialogCameraAlbumChooseCb. onCreate builds the view and wires each option to its
 * callback, followed by dismiss; show only opens the dialog. Every callback use checks for a null
 * callback first.
 */
package com.prinovo.eshop.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.lt.base.BaseDialog;
import com.lt.phone.ScreenHelper;
import com.lorvario.common.listener.MyInterface;
import com.prinovo.eshop.R;
import com.prinovo.eshop.databinding.DialogCameraAlbumChooseBinding;

import java.util.Objects;

public class DialogCameraAlbumChoose extends BaseDialog {

    private DialogCameraAlbumChooseBinding binding;
    private MyInterface.DialogCameraAlbumChooseCb mCallBack;

    public DialogCameraAlbumChoose(Activity activity, MyInterface.DialogCameraAlbumChooseCb callBack) {
        super(activity, R.style.dialog_my);
        mActivity = activity;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A back press or an outside touch cancels the dialog and reaches onCancel here. The
        // cancel button calls onCancel itself and then dismiss, which does not fire this listener,
        // so onCancel runs once either way.
        setOnCancelListener(dialog -> {
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
        });
        binding = DialogCameraAlbumChooseBinding.inflate(getLayoutInflater());
        Objects.requireNonNull(getWindow()).setContentView(binding.getRoot());
        // The dialog spans the full screen width and sits at the bottom of the screen.
        setDialogSize(ScreenHelper.getScreenWidth(), 0);
        setGravity(Gravity.BOTTOM);

        binding.tvAlbum.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClickAlbum();
            }
            dismiss();
        });
        binding.tvCapture.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onClickCamera();
            }
            dismiss();
        });
        binding.tvCancel.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
            dismiss();
        });
    }

    /**
     * The message argument is not used. The method returns this so calls can be chained.
     */
    public DialogCameraAlbumChoose show(Object message) {
        showDialog();
        return this;
    }
}
