/*
 * Stand-in for zxing-lite's BarcodeCameraScanActivity: the base of the app's scan screens. It
 * shows getLayoutId(), calls initUI(), then builds the CameraScan and hands it to
 * initCameraScan(). The camera stand-in delivers no frames, so onScanResultCallback is not reached
 * from the camera here.
 */
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;

public abstract class BarcodeCameraScanActivity extends AppCompatActivity {

    private CameraScan<Result> mCameraScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
        mCameraScan = new CameraScan<>(this);
        initCameraScan(mCameraScan);
    }

    @Override
    protected void onDestroy() {
        // The flashlight is not left on after the screen is gone.
        if (mCameraScan != null && mCameraScan.isTorchEnabled()) {
            mCameraScan.enableTorch(false);
        }
        super.onDestroy();
    }

    /**
     * Sets up the views of getLayoutId(); nothing to do in the base.
     */
    public void initUI() {
    }

    /**
     * Gives the scanner its analyzer from createAnalyzer().
     */
    public void initCameraScan(CameraScan<Result> cameraScan) {
        cameraScan.setAnalyzer(createAnalyzer());
    }

    public abstract Analyzer<Result> createAnalyzer();

    public abstract int getLayoutId();

    public abstract void onScanResultCallback(AnalyzeResult<Result> result);

    public CameraScan<Result> getCameraScan() {
        return mCameraScan;
    }

    /**
     * Switches the flashlight on when off, and off when on.
     */
    protected void toggleTorchState() {
        mCameraScan.enableTorch(!mCameraScan.isTorchEnabled());
    }
}
