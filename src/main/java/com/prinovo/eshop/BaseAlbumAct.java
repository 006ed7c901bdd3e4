/*
 * Base activity that lets subclasses pick images or videos. gotoPhotoChoose and gotoVideoChoose
 * record the media kind in mMediaType and request camera and media-read permissions, adding
 * write-storage on API 28 and below. They then configure the multimedia library's album, plus a
 * camera when allowed, and launch it through requestLauncherACR. The launcher callback reads the
 * chosen LocalMedia list and routes it to onPhotoChoose, onVideoChoose or onAudioChoose according
 * to mMediaType. Because of that, mMediaType must be set before the picker opens.
 * getAudioGalleryFile separately copies a file descriptor's content into the cache directory.
 */
package com.prinovo.eshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.lorvario.common.utils.GifSizeFilter;
import com.zhongjh.common.engine.impl.GlideEngine;
import com.zhongjh.common.entity.LocalMedia;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.multimedia.settings.AlbumSetting;
import com.zhongjh.multimedia.settings.CameraSetting;
import com.zhongjh.multimedia.settings.GlobalSetting;
import com.zhongjh.multimedia.settings.MultiMediaSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAlbumAct extends BaseActivityMy {
    /**
     * This launcher is registered as a field initializer, during construction.
     * registerForActivityResult must run before the activity reaches STARTED, so moving this call
     * into a later method would throw.
     */
    protected final ActivityResultLauncher<Intent> requestLauncherACR =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // The list stays null when the result is not RESULT_OK or carries no Intent, so
                // every hook must accept null.
                ArrayList<LocalMedia> localMedia = null;
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    localMedia =
                            MultiMediaSetting.obtainLocalMediaResult(result.getData());

                }
                // Routing uses mMediaType as it is when the result arrives. Nothing in this class
                // sets 3, so the audio branch runs only if a subclass sets that value itself.
                if (this.mMediaType == 1) {
                    onPhotoChoose(localMedia);
                } else if (this.mMediaType == 2) {
                    onVideoChoose(localMedia);
                } else if (this.mMediaType == 3) {
                    onAudioChoose(localMedia);
                } else {
                    //啥也不传，默认传照片的
                    onPhotoChoose(localMedia);
                }
            });

    /**
     * 0 means no kind was chosen, and the callback then treats the result as photos.
     */
    protected int mMediaType = 0;//1：照片  2：视频  3：音频
    protected GlobalSetting mGlobalSetting;

    /**
     * The three hooks are empty by default, so a subclass overrides only the kinds it launches.
     */
    protected void onPhotoChoose(List<LocalMedia> localMediaList) {

    }

    protected void onVideoChoose(List<LocalMedia> localMediaList) {

    }

    protected void onAudioChoose(List<LocalMedia> localMediaList) {

    }

    /**
     * count is the maximum number of images the user may select.
     */
    protected void gotoPhotoChoose(int count) {
        // This is set before any permission prompt so that the later result is routed to
        // onPhotoChoose.
        mMediaType = 1;
        //请求权限
        List<IPermission> permissions = new ArrayList<>();
        permissions.add(PermissionLists.getCameraPermission());
        permissions.add(PermissionLists.getReadMediaImagesPermission());
        // The write-storage permission is requested only on API 28 and below.
        if (Build.VERSION.SDK_INT <= 28){
            permissions.add(PermissionLists.getWriteExternalStoragePermission());
        }
        XXPermissions.with(this)
                .permissions(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {

                        // obtainPermission tracks the required read-images permission.
                        // obtainPermissionCamera decides only whether shooting is offered, and it
                        // becomes false if the camera or, on older APIs, write storage is denied.
                        boolean obtainPermission = true;
                        boolean obtainPermissionCamera = true;
                        // Example: if the camera is denied but reading images is granted, the
                        // album still opens, but without a camera setting.
                        if (!deniedList.isEmpty()) {
                            for (IPermission each : deniedList) {
                                if (XXPermissions.equalsPermission(each, PermissionLists.getReadMediaImagesPermission())) {
                                    obtainPermission = false;
                                }
                                if (XXPermissions.equalsPermission(each, PermissionLists.getCameraPermission())) {
                                    obtainPermissionCamera = false;
                                }
                                if (Build.VERSION.SDK_INT <= 28){
                                    if (XXPermissions.equalsPermission(each, PermissionLists.getWriteExternalStoragePermission())) {
                                        obtainPermissionCamera = false;
                                    }
                                }
                            }
                        }
                        // A denied read permission stops the flow. A permanent denial shows a
                        // toast; otherwise a settings dialog is posted after 1000 ms with the
                        // granted list. The return skips the picker in both cases.
                        if (!obtainPermission) {
                            // 检查权限是否被拒绝并勾选了不再询问
                            if (XXPermissions.isDoNotAskAgainPermission(BaseAlbumAct.this, PermissionLists.getReadMediaImagesPermission())) {
                                showToast("必要权限获取失败");
                            } else {
                                _handler.postDelayed(() -> showPermSettingDialog(grantedList), 1000);
                            }
                            return;
                        }

                        // Restricts the album to image MIME types, with countable selection and
                        // originals allowed. The filter's third argument evaluates to 5242880.
                        AlbumSetting albumSetting = new AlbumSetting(false)
                                .mimeTypeSet(MimeType.ofImage())
                                .countable(true)
                                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                .originalEnable(true)
                                .maxOriginalSize(10);
                        // Each call builds a fresh GlobalSetting and replaces whatever the field
                        // held before.
                        mGlobalSetting = MultiMediaSetting.from(BaseAlbumAct.this)
                                .choose(MimeType.ofImage());

                        mGlobalSetting.albumSetting(albumSetting);

                        mGlobalSetting.isImageEdit(false);
                        // The camera is configured only when every permission it depends on was
                        // granted.
                        if (obtainPermissionCamera) {
                            CameraSetting cameraSetting = new CameraSetting();
                            cameraSetting.mimeTypeSet(MimeType.ofImage());
                            mGlobalSetting.cameraSetting(cameraSetting);
                        }

                        // Here count goes in the second argument of maxSelectablePerMediaType,
                        // while gotoVideoChoose uses the third. forResult launches through
                        // requestLauncherACR, so the selection comes back through the callback
                        // above.
                        mGlobalSetting.imageEngine(new GlideEngine())
                                .maxSelectablePerMediaType(null,
                                        count, 0, 0, 0, 0, 0)
                                .forResult(requestLauncherACR);
                    }
                });


    }

    /**
     * Follows the same flow as gotoPhotoChoose but for video: it needs the read-video permission,
     * uses video MIME types for album and camera, and routes the result to onVideoChoose.
     */
    protected void gotoVideoChoose(int count) {
        mMediaType = 2;
        //请求权限
        List<IPermission> permissions = new ArrayList<>();
        permissions.add(PermissionLists.getCameraPermission());
        permissions.add(PermissionLists.getReadMediaVideoPermission());
        if (Build.VERSION.SDK_INT <= 28){
            permissions.add(PermissionLists.getWriteExternalStoragePermission());
        }
        XXPermissions.with(this)
                .permissions(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {

                        boolean obtainPermission = true;
                        boolean obtainPermissionCamera = true;
                        if (!deniedList.isEmpty()) {
                            for (IPermission each : deniedList) {
                                if (XXPermissions.equalsPermission(each, PermissionLists.getReadMediaVideoPermission())) {
                                    obtainPermission = false;
                                }
                                if (XXPermissions.equalsPermission(each, PermissionLists.getCameraPermission())) {
                                    obtainPermissionCamera = false;
                                }
                                if (Build.VERSION.SDK_INT <= 28){
                                    if (XXPermissions.equalsPermission(each, PermissionLists.getWriteExternalStoragePermission())) {
                                        obtainPermissionCamera = false;
                                    }
                                }
                            }
                        }
                        if (!obtainPermission) {
                            // 检查权限是否被拒绝并勾选了不再询问
                            if (XXPermissions.isDoNotAskAgainPermission(BaseAlbumAct.this, PermissionLists.getReadMediaVideoPermission())) {
                                showToast("必要权限获取失败");
                            } else {
                                _handler.postDelayed(() -> showPermSettingDialog(grantedList), 1000);
                            }
                            return;
                        }

                        // The video album gets the same GifSizeFilter values and original-size
                        // settings as the photo album.
                        AlbumSetting albumSetting = new AlbumSetting(false)
                                .mimeTypeSet(MimeType.ofVideo())
                                .countable(true)
                                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                .originalEnable(true)
                                .maxOriginalSize(10);
                        mGlobalSetting = MultiMediaSetting.from(BaseAlbumAct.this)
                                .choose(MimeType.ofVideo());

                        mGlobalSetting.albumSetting(albumSetting);

                        mGlobalSetting.isImageEdit(false);
                        if (obtainPermissionCamera) {
                            CameraSetting cameraSetting = new CameraSetting();
                            cameraSetting.mimeTypeSet(MimeType.ofVideo());
                            mGlobalSetting.cameraSetting(cameraSetting);
                        }

                        // For video, count is passed in the third argument of
                        // maxSelectablePerMediaType.
                        mGlobalSetting.imageEngine(new GlideEngine())
                                .maxSelectablePerMediaType(null,
                                        0, count, 0, 0, 0, 0)
                                .forResult(requestLauncherACR);
                    }
                });


    }


    /**
     * Copies everything readable from pfd into a cache-directory file named strOutImg, overwriting
     * any file of that name. Returns that File, or null if an IOException occurs, so callers must
     * check the result.
     */
    public File getAudioGalleryFile(ParcelFileDescriptor pfd, String strOutImg) {
        // 将文件描述符中的内容复制到缓存目录下的同名文件
        File cacheDir = this.getCacheDir();
        File obb1 = new File(cacheDir, strOutImg);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(obb1);
            FileInputStream fs = new FileInputStream(pfd.getFileDescriptor());
            byte[] buf = new byte[1024];
            int ch = -1;
            // Only ch bytes are written, because the last read can fill the buffer partly.
            // Example: a 2500-byte source reads 1024, 1024, then 452 bytes.
            while ((ch = fs.read(buf)) != -1) {
                out.write(buf, 0, ch);
            }
            fs.close();
            out.flush();
            out.close();
            return obb1;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取相机权限
     */
    private void requestCameraPermission() {
        // 申请相机权限
        XXPermissions.with(this)
                .permission(PermissionLists.getCameraPermission())
                .request(new OnPermissionCallback() {

                    // Any denied camera permission ends in a toast when it was permanently denied,
                    // or otherwise in a delayed settings dialog. Success only logs.
                    @Override
                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                        if (!deniedList.isEmpty()) {
                            // 如果没有授予部分权限就提示失败
                            // 检查权限是否被拒绝并勾选了不再询问
                            if (XXPermissions.isDoNotAskAgainPermissions(BaseAlbumAct.this, deniedList)) {
                                showToast("必要权限获取失败");
                            } else {
                                _handler.postDelayed(() -> showPermSettingDialog(grantedList), 1000);
                            }
                            return;
                        }
                        log("获取权限成功");

                    }
                });
    }

    /**
     * 获取相册权限
     */
    private void requestAlbumPermission() {
        // 申请相机和存储权限
        XXPermissions.with(this)
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getManageExternalStoragePermission())
                .request(new OnPermissionCallback() {
                    // Uses the same handling as the camera-only request, but checks the whole
                    // denied list of camera and manage-external-storage together.
                    @Override
                    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
                        if (!deniedList.isEmpty()) {
                            // 如果没有授予部分权限就提示失败
                            // 检查权限是否被拒绝并勾选了不再询问
                            if (XXPermissions.isDoNotAskAgainPermissions(BaseAlbumAct.this, deniedList)) {
                                showToast("必要权限获取失败");
                            } else {
                                _handler.postDelayed(() -> showPermSettingDialog(grantedList), 1000);
                            }
                            return;
                        }
                        log("获取权限成功");
                    }
                });
    }
}
