/*
 * Stand-in for AlbumCameraRecorder's LocalMedia: one item the user picked, known by its URI.
 */
package com.zhongjh.common.entity;

public class LocalMedia {

    private final String mUri;

    public LocalMedia(String uri) {
        mUri = uri;
    }

    /**
     * The picked content URI as a string.
     */
    public String getUri() {
        return mUri;
    }
}
