/*
 * A QR-code scanning screen built on a camera-scan activity, with two ways to get a code: live
 * camera frames, or an image picked from the gallery. The camera analyzer looks only for QR codes
 * in a centered region, and a picked image is decoded on a single background thread. Both paths
 * end the same way: non-empty text is returned to the caller under CameraScan.SCAN_RESULT with
 * RESULT_OK and the screen finishes, while an empty result shows a toast and the screen stays
 * open. The gallery path starts only after every requested permission is granted, and its reply
 * comes back through onActivityResult matched by REQUEST_CODE_PHOTO.
 */
package com.lorvario.common.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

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
import com.lt.base.BaseApplication;
import com.lorvario.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码
 */
public class ActScan extends BarcodeCameraScanActivity {
    /**
     * onActivityResult compares against this value to recognize the picker's reply; results with
     * any other request code are ignored.
     */
    public final static int REQUEST_CODE_PHOTO = 0x1001;// 相册返回
    /**
     * A single thread means picked images are decoded one at a time, in the order they were
     * submitted, and never on the UI thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();//解码线程池


    @Override
    public void initUI() {
        super.initUI();
        createStatusBarConfig().init();
        // Each view lookup is null-checked, so a layout may leave out any of these controls
        // without crashing.
        View button = findViewById(R.id.bt_back);//返回按钮
        if (button != null) {
            button.setOnClickListener(v -> finish());
        }

        View photoView = findViewById(R.id.iv_photo);//打开相册
        if (photoView != null) {
            photoView.setOnClickListener(v -> requestPermission());
        }

        View flashlightView = findViewById(R.id.iv_flashlight);//切换手电筒
        if (flashlightView != null) {
            flashlightView.setOnClickListener(v -> toggleTorchState());
        }
    }

    @Override
    public void initCameraScan(CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        // Plays a beep each time the analyzer delivers a result.
        cameraScan.setPlayBeep(true);
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        DecodeConfig config = new DecodeConfig();
        // Full-area scan is off, so the ratio and both offsets below define the only region that
        // is searched. The hints decide which formats can reach onScanResultCallback.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)//只识别二维码
                .setFullAreaScan(false)//不做全区域识别
                .setAreaRectRatio(0.8f)//识别区域比例
                .setAreaRectVerticalOffset(0)//识别区域垂直方向偏移量，0表示居中
                .setAreaRectHorizontalOffset(0);//识别区域水平方向偏移量，0表示居中
        return new QRCodeAnalyzer(config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_qrcode_scan;
    }

    @Override
    public void onScanResultCallback(AnalyzeResult<Result> result) {
        // On empty text, analysis keeps running, so the camera simply tries again on later frames.
        if (TextUtils.isEmpty(result.getResult().getText())) {
            BaseApplication.getInstance().showToast("解析二维码失败");
        } else {
            //停止分析
            getCameraScan().setAnalyzeImage(false);
            // Analysis is stopped before finishing, so no further frame can deliver a second
            // result while the activity closes.
            Intent intent = new Intent();
            intent.putExtra(CameraScan.SCAN_RESULT, result.getResult().getText());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 状态栏字体为深色
                .statusBarDarkFont(true)
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    protected void requestPermission() {
        List<IPermission> requestList = new ArrayList<>();
        // All three permissions are requested together. A denial of any one of them, even video
        // only, keeps the picker from opening.
        requestList.add(PermissionLists.getCameraPermission());
        requestList.add(PermissionLists.getReadMediaImagesPermission());
        requestList.add(PermissionLists.getReadMediaVideoPermission());

        XXPermissions.with(this)
                .permissions(requestList)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                        if (!deniedList.isEmpty()) {
                            BaseApplication.getInstance().showToast("必要权限获取失败");
                        } else {
                            // The chosen image comes back to onActivityResult under
                            // REQUEST_CODE_PHOTO.
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_CODE_PHOTO);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result code not OK) or a null data intent is ignored without a
        // message.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_CODE_PHOTO) {
                parsePhoto(data);
            }
        }
    }

    //解析相册图片中的二维码
    private void parsePhoto(Intent data) {
        try {
            // The bitmap is loaded on the calling UI thread, and a failure to load it lands in the
            // catch below. The catch covers only work on this thread, not work that later runs on
            // the executor.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            asyncThread(() -> {
                // Decoding runs on the executor thread. The outcome is posted back with
                // runOnUiThread because the toast, setResult and finish all belong on the UI
                // thread.
                String result = CodeUtils.parseCode(bitmap);
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(result)) {
                        BaseApplication.getInstance().showToast("解析二维码失败");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(CameraScan.SCAN_RESULT, result);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            });
        } catch (Exception e) {
            BaseApplication.getInstance().showToast("解码错误");
            e.printStackTrace();
        }
    }

    //子线程解码
    private void asyncThread(Runnable runnable) {
        // The task queues behind any decode that is already running on the single thread.
        executor.execute(runnable);
    }

    @Override
    protected void onDestroy() {
        // shutdown lets an already queued decode run to completion but refuses new tasks.
        executor.shutdown();
        super.onDestroy();
    }

}
