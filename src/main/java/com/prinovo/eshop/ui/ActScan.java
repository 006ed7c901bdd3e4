/*
 * Runs a camera QR scan screen that returns the decoded text to its caller. The base scanning
 * activity calls the hooks overridden here: the layout id, UI setup, the analyzer that decodes
 * only QR codes in a centred area, and camera setup with a beep. A decoded camera frame and a
 * picked gallery image end the same way: the text goes under CameraScan.SCAN_RESULT, RESULT_OK is
 * set and the activity finishes. The gallery path requests permissions, opens the picker, loads
 * the chosen bitmap and decodes it on one background thread before returning to the UI thread.
 */
package com.prinovo.eshop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.QRCodeAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.prinovo.eshop.R;
import com.prinovo.eshop.xeApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActScan extends BarcodeCameraScanActivity {

    /**
     * Request code used only to recognise the gallery picker's reply in onActivityResult.
     */
    public static final int REQUEST_CODE_PHOTO = 0x1001;
    /**
     * A single worker thread, so photo decodes run one at a time off the UI thread; it is shut
     * down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void initUI() {
        super.initUI();
        createStatusBarConfig().init();
        // Both buttons are looked up with null checks, so a layout without them still loads, just
        // without those actions.
        View btBack = findViewById(R.id.bt_back);
        if (btBack != null) {
            btBack.setOnClickListener(v -> finish());
        }
        View btPhoto = findViewById(R.id.bt_photo);
        if (btPhoto != null) {
            btPhoto.setOnClickListener(v -> requestPermission());
        }
    }

    @Override
    public void initCameraScan(@NonNull CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        cameraScan.setPlayBeep(true);
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        // Decoding uses QR code hints only and searches a region sized at 0.8 of the view and
        // centred by the zero offsets, rather than the whole frame.
        DecodeConfig config = new DecodeConfig();
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)
                .setFullAreaScan(false)//设置是否全区域识别
                .setAreaRectRatio(0.8f)//设置识别区域比例
                .setAreaRectVerticalOffset(0)//设置识别区域垂直方向偏移量，为0表示居中
                .setAreaRectHorizontalOffset(0);//设置识别区域水平方向偏移量，为0表示居中
        return new QRCodeAnalyzer(config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qrcode_scan;
    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        String text = result.getResult().getText();
        // Empty text keeps the screen open, so another frame can still be read.
        if (TextUtils.isEmpty(text)) {
            xeApp.getInstance().showToast("解析二维码失败");
            return;
        }
        // Analysis stops before finishing so that later frames cannot deliver a second result
        // while the activity closes.
        getCameraScan().setAnalyzeImage(false);
        Intent intent = new Intent();
        intent.putExtra(CameraScan.SCAN_RESULT, result.getResult().getText());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    /**
     * 创建状态栏配置
     */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar
                .with(this)
                .statusBarDarkFont(true)//状态栏字体使用深色
                .navigationBarColor(R.color.white)//设置导航栏颜色
                .autoDarkModeEnable(true, 0.2f);//启用深色模式自动适配
    }

    protected void requestPermission() {
        List<IPermission> permissions = new ArrayList<>();
        permissions.add(PermissionLists.getCameraPermission());
        permissions.add(PermissionLists.getReadMediaImagesPermission());
        permissions.add(PermissionLists.getReadMediaVideoPermission());
        XXPermissions.with(this)
                .permissions(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                        // If any of the three permissions is denied, the flow stops with a toast;
                        // the picker opens only when all are granted.
                        if (!deniedList.isEmpty()) {
                            xeApp.getInstance().showToast("必要权限获取失败");
                            return;
                        }
                        Intent photo = new Intent(Intent.ACTION_PICK);
                        photo.setType("image/*");
                        startActivityForResult(photo, REQUEST_CODE_PHOTO);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and replies without data are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_PHOTO) {
            parsePhoto(data);
        }
    }

    private void parsePhoto(Intent data) {
        try {
            // The bitmap is loaded on the calling UI thread; only the QR decoding moves to the
            // executor.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            asyncThread(() -> {
                String result = CodeUtils.parseCode(bitmap);
                // The toast, setResult and finish run back on the UI thread through runOnUiThread.
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(result)) {
                        xeApp.getInstance().showToast("解析二维码失败");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra(CameraScan.SCAN_RESULT, result);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
            });
        } catch (Exception e) {
            // Only failures in loading the bitmap or submitting the task reach this catch; errors
            // inside the background task happen later, outside it.
            xeApp.getInstance().showToast("解码错误");
            e.printStackTrace();
        }
    }

    private void asyncThread(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a decode that is already queued finish.
        executor.shutdown();
    }

}
