/*
 * Stand-in for AlbumCameraRecorder's album filter base class, which app filters (GifSizeFilter)
 * extend. Android's own picker does the choosing here, so filters are kept by AlbumSetting but not
 * consulted.
 */
package com.zhongjh.multimedia.album.filter;

public abstract class BaseFilter {
}
