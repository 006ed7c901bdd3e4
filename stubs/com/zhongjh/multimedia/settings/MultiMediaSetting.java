/*
 * Stand-in for AlbumCameraRecorder's MultiMediaSetting: starts a pick through Android's own picker
 * and reads the picked items back from its result.
 */
package com.zhongjh.multimedia.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.zhongjh.common.entity.LocalMedia;
import com.zhongjh.common.enums.MimeType;

import java.util.ArrayList;
import java.util.Set;

public final class MultiMediaSetting {

    private MultiMediaSetting() {
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting();
    }

    /**
     * The kinds of media the pick may return.
     */
    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(mimeTypes);
    }

    /**
     * The picked items of a picker result, in the order the picker gave them: every ClipData
     * item when several were picked, else the single data URI.
     */
    public static ArrayList<LocalMedia> obtainLocalMediaResult(Intent data) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                list.add(new LocalMedia(clipData.getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            list.add(new LocalMedia(data.getData().toString()));
        }
        return list;
    }
}
