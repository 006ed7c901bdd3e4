/*
 * Stand-in for AlbumCameraRecorder's MimeType: the kinds of media the picker may offer, each with
 * the MIME pattern passed to Android's picker.
 */
package com.zhongjh.common.enums;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    IMAGE("image/*"),
    VIDEO("video/*");

    private final String mMimeType;

    MimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(VIDEO);
    }
}
