/*
 * Stand-in for AlbumCameraRecorder's AlbumSetting: the album part of a pick. Only the MIME types
 * reach Android's picker; the other options are kept.
 */
package com.zhongjh.multimedia.settings;

import com.zhongjh.common.enums.MimeType;
import com.zhongjh.multimedia.album.filter.BaseFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Only mMimeTypes is read, by GlobalSetting.forResult through package access, where a non-null set
 * overrides the types given to choose; the other options are stored and never read.
 */
public class AlbumSetting {

    private final boolean mFlag;
    Set<MimeType> mMimeTypes;
    private boolean mCountable;
    private final List<BaseFilter> mFilters = new ArrayList<>();
    private boolean mOriginalEnable;
    private int mMaxOriginalSize;

    public AlbumSetting(boolean flag) {
        mFlag = flag;
    }

    public AlbumSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        mMimeTypes = mimeTypes;
        return this;
    }

    public AlbumSetting countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public AlbumSetting addFilter(BaseFilter filter) {
        mFilters.add(filter);
        return this;
    }

    public AlbumSetting originalEnable(boolean enable) {
        mOriginalEnable = enable;
        return this;
    }

    public AlbumSetting maxOriginalSize(int size) {
        mMaxOriginalSize = size;
        return this;
    }
}
