/*
 * Stand-in for camera-scan's CameraScan: the scanner behind a scan screen. The camera stack
 * (CameraX) is not part of this build, so no frames are delivered and nothing is decoded from the
 * camera; it keeps its settings and switches the flashlight through CameraManager.
 */
package com.king.camera.scan;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.king.camera.scan.analyze.Analyzer;

public class CameraScan<T> {

    /**
     * Intent extra key under which a scan screen returns the decoded text.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Context mContext;
    private Analyzer<T> mAnalyzer;
    private boolean mAnalyzeImage = true;
    private boolean mPlayBeep;
    private boolean mTorchEnabled;

    public CameraScan(Context context) {
        mContext = context;
    }

    public CameraScan<T> setAnalyzer(Analyzer<T> analyzer) {
        mAnalyzer = analyzer;
        return this;
    }

    /**
     * Whether frames are analysed; switched off once a result has been taken.
     */
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        mAnalyzeImage = analyze;
        return this;
    }

    /**
     * Whether a beep is played on a result.
     */
    public CameraScan<T> setPlayBeep(boolean playBeep) {
        mPlayBeep = playBeep;
        return this;
    }

    public boolean isTorchEnabled() {
        return mTorchEnabled;
    }

    /**
     * Switches the first camera flash found on or off (API 23 and up; older devices keep it off).
     */
    public void enableTorch(boolean torch) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        CameraManager manager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    manager.setTorchMode(id, torch);
                    mTorchEnabled = torch;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
