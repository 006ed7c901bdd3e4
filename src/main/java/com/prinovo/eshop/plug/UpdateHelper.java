/*
 * Downloads an APK update while a progress dialog is shown, then marks the file executable and
 * hands it to the system installer, exiting the process once installation is launched. update
 * stores url, version and content in fields and then calls download, which opens DialogFileDown
 * and starts InstallHelper. The download callbacks drive that dialog through start, progress and
 * completion. On any failure both dialogs are closed and the message appears in a single shared
 * DialogFactory dialog.
 */
package com.prinovo.eshop.plug;

import android.app.Activity;
import android.os.Environment;

import com.lt.app.InstallHelper;
import com.lt.app.IntentHelper;
import com.lt.common.DebugHelper;
import com.lt.listener.ResultCallBack;
import com.lorvario.common.dialog.DialogFactory;
import com.lorvario.common.listener.MyDialogListener;
import com.lorvario.common.listener.MyInterface;
import com.prinovo.eshop.R;
import com.prinovo.eshop.ui.dialog.DialogFileDown;
import com.prinovo.eshop.xeApp;

import java.io.File;
import java.io.IOException;

public class UpdateHelper {
    private final String TAG = getClass().getSimpleName();
    private Activity act;
    private DialogFactory mDialogFactory;
    private DialogFileDown mDialogFileDown;
    private String version;
    private String content;
    private String url;

    public UpdateHelper(Activity act) {
        this.act = act;
    }

    /**
     * The fields must be set before download runs, since the dialog and the downloader read them
     * from there.
     */
    public void update(final String url, final String version, final String content) {
        this.url = url;
        this.version = version;
        this.content = content;
        download();
    }

    private void download() {
        mDialogFileDown = new DialogFileDown(act);
        // All dialog listener callbacks are empty, so the dialog's buttons and timer trigger no
        // action here.
        mDialogFileDown.show(version, content, new MyInterface.OnDialogCountDownListener() {
            @Override
            public void onTimeOver() {
            }

            @Override
            public void onClickLeftButton() {
            }

            @Override
            public void onClickRightButton() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDismiss() {
            }
        });
        // The APK is written to the app's external Downloads directory under a fixed name.
        new InstallHelper(act, url, act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "eshop_new.apk", new InstallHelper.DownloadCallBack() {
            @Override
            public void onStart() {
                // Each progress call checks that the dialog still exists and is showing, so a
                // dismissed dialog is never updated.
                if (mDialogFileDown != null && mDialogFileDown.isShowing()) mDialogFileDown.start();
            }

            @Override
            public void onComplete(String path) {
                if (mDialogFileDown != null && mDialogFileDown.isShowing()) mDialogFileDown.complete();

                //在调用InstallHelper安装之前，给新应用一个可执行权限
                ProcessBuilder builder = new ProcessBuilder(
                        new String[]{"chmod", "755", path}
                );
                // A chmod failure is only printed and installation is still attempted; an
                // interrupt restores the thread's interrupt flag.
                try {
                    Process process = builder.start();
                    try {
                        process.waitFor();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        // destroy runs in finally, so the process is released even if waitFor is
                        // interrupted.
                        process.destroy();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                IntentHelper.getInstance().installAPK(act, new File(path), new ResultCallBack() {
                    @Override
                    public void onSuccess() {
                        closeAllDialog();
                        xeApp.getInstance().showToast(R.string.upgrade_install);
                        // Closes the dialogs, then ends the whole process.
                        System.exit(0);
                    }

                    @Override
                    public void onFail(Exception e) {
                        closeAllDialog();
                        DebugHelper.e(e.getMessage());
                        showDialog("升级出现错误，安装失败");
                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {
                // The callback reports (total, current) but updateView takes (current, total), so
                // the arguments are swapped here.
                if (mDialogFileDown != null && mDialogFileDown.isShowing()) mDialogFileDown.updateView(current, total);
            }

            @Override
            public void onFail(String msg) {
                closeAllDialog();
                showDialog(msg);
            }
        }).downloadAPK();
    }

    private void showDialog(String title, String msg, String cancelBtn, String confirmBtn, int closeBtnLoc, MyDialogListener mDialogListener) {
        // Does nothing when the activity is gone or finishing.
        if (act == null || act.isFinishing()) return;
        if (mDialogFactory == null) mDialogFactory = new DialogFactory(act);
        // Reuses one DialogFactory and closes any open dialog first, so only one message shows at
        // a time.
        if (mDialogFactory.isShow()) mDialogFactory.close();
        mDialogFactory.show(title, msg, cancelBtn, confirmBtn, closeBtnLoc, mDialogListener);
    }

    private void showDialog(String msg) {
        // Shows just the message with no title, button labels or listener.
        showDialog(null, msg, null, null, 1, null);
    }


    private void closeAllDialog() {
        if (mDialogFactory != null && mDialogFactory.isShow()) mDialogFactory.close();
        if (mDialogFileDown != null && mDialogFileDown.isShowing()) mDialogFileDown.closeSlef();
    }
}
