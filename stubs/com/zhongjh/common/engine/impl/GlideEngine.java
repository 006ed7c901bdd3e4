/*
 * Stand-in for AlbumCameraRecorder's GlideEngine: the image loader handed to the picker. Android's
 * own picker shows the thumbnails here, so it has nothing to load.
 */
package com.zhongjh.common.engine.impl;

public class GlideEngine {
}
