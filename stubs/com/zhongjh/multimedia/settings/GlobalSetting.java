/*
 * Stand-in for AlbumCameraRecorder's GlobalSetting: collects the options of one pick and launches
 * Android's picker (ACTION_GET_CONTENT) for the chosen MIME types.
 */
package com.zhongjh.multimedia.settings;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.zhongjh.common.engine.impl.GlideEngine;
import com.zhongjh.common.enums.MimeType;

import java.util.Set;

public final class GlobalSetting {

    private final Set<MimeType> mMimeTypes;
    private AlbumSetting mAlbumSetting;
    private CameraSetting mCameraSetting;
    private boolean mImageEdit;
    private GlideEngine mImageEngine;
    private int mMaxSelectable = 1;

    GlobalSetting(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        mAlbumSetting = albumSetting;
        return this;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        mCameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting isImageEdit(boolean imageEdit) {
        mImageEdit = imageEdit;
        return this;
    }

    public GlobalSetting imageEngine(GlideEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /**
     * How many items may be picked: maxSelectable in all when given, else the largest per-type
     * limit left after the items already picked of that type.
     */
    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, int maxImageSelectable,
                                                   int maxVideoSelectable, int maxAudioSelectable,
                                                   int alreadyImageCount, int alreadyVideoCount,
                                                   int alreadyAudioCount) {
        if (maxSelectable != null) {
            mMaxSelectable = maxSelectable;
        } else {
            mMaxSelectable = Math.max(maxImageSelectable - alreadyImageCount,
                    Math.max(maxVideoSelectable - alreadyVideoCount, maxAudioSelectable - alreadyAudioCount));
        }
        return this;
    }

    /**
     * Opens the picker through the launcher. The album's MIME types win over the ones given to
     * choose; several may be picked when the limit is above one. The result goes to
     * MultiMediaSetting.obtainLocalMediaResult.
     */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        Set<MimeType> mimeTypes = mAlbumSetting != null && mAlbumSetting.mMimeTypes != null
                ? mAlbumSetting.mMimeTypes : mMimeTypes;
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            types[i++] = mimeType.getMimeType();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (types.length == 1) {
            intent.setType(types[0]);
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        if (mMaxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        launcher.launch(intent);
    }
}
