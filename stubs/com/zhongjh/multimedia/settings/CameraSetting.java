/*
 * Stand-in for AlbumCameraRecorder's CameraSetting: the camera part of a pick. Android's own picker
 * replaces the library's album and camera screens here, so the setting is only kept.
 */
package com.zhongjh.multimedia.settings;

import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public class CameraSetting {

    private Set<MimeType> mMimeTypes;

    public CameraSetting() {
    }

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
        return this;
    }
}
