/*
 * Stand-in for zxing-lite's DecodeConfig: the decoding options of an analyzer (hints and the part
 * of the frame to look at).
 */
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public class DecodeConfig {

    private Map<DecodeHintType, Object> mHints;
    private boolean mFullAreaScan = true;
    private float mAreaRectRatio = 0.8f;
    private int mAreaRectVerticalOffset;
    private int mAreaRectHorizontalOffset;

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) {
        mHints = hints;
        return this;
    }

    /**
     * Whether the whole frame is searched instead of the centred area.
     */
    public DecodeConfig setFullAreaScan(boolean fullAreaScan) {
        mFullAreaScan = fullAreaScan;
        return this;
    }

    /**
     * Size of the searched area as a share of the frame's shorter side.
     */
    public DecodeConfig setAreaRectRatio(float areaRectRatio) {
        mAreaRectRatio = areaRectRatio;
        return this;
    }

    /**
     * Vertical shift of the area in pixels; 0 keeps it centred.
     */
    public DecodeConfig setAreaRectVerticalOffset(int offset) {
        mAreaRectVerticalOffset = offset;
        return this;
    }

    /**
     * Horizontal shift of the area in pixels; 0 keeps it centred.
     */
    public DecodeConfig setAreaRectHorizontalOffset(int offset) {
        mAreaRectHorizontalOffset = offset;
        return this;
    }
}
