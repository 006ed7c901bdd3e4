/*
 * Fragment that lets the user pick media with the multimedia picker library and shows the first
 * pick in binding.tvAlbum. init configures camera and album options for all MIME types and binds
 * the submit button to open the picker. The result comes back through requestLauncherACR, which
 * loads the first item's URI with Glide.
 */
package com.prinovo.eshop.ui.fm;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lt.common.ListUtils;
import com.prinovo.eshop.BaseFragmentMy;
import com.prinovo.eshop.databinding.ViewImageviewBinding;
import com.prinovo.eshop.glide.GlideApp;
import com.zhongjh.common.entity.LocalMedia;
import com.zhongjh.common.enums.MimeType;
import com.zhongjh.multimedia.settings.AlbumSetting;
import com.zhongjh.multimedia.settings.CameraSetting;
import com.zhongjh.multimedia.settings.GlobalSetting;
import com.zhongjh.multimedia.settings.MultiMediaSetting;

import java.util.List;

public class FmImageView extends BaseFragmentMy<ActFm, ViewImageviewBinding> {

    private GlobalSetting mGlobalSetting;

    @Override
    protected void receiveMessage(Message msg) {
    }

    @Override
    protected View getLayoutView() {
        binding = ViewImageviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {

        CameraSetting cameraSetting = new CameraSetting();
        cameraSetting.mimeTypeSet(MimeType.ofAll());
        AlbumSetting albumSetting = new AlbumSetting(false)
                .mimeTypeSet(MimeType.ofAll())
                .countable(true)
                .originalEnable(true)
                .maxOriginalSize(10);
        // The album and camera settings are attached to the same GlobalSetting that the button
        // launches later, so they are in place before the first click.
        mGlobalSetting = MultiMediaSetting.from(getAttachActivity()).choose(MimeType.ofAll());
        mGlobalSetting.albumSetting(albumSetting);
        mGlobalSetting.cameraSetting(cameraSetting);

        // The per-type limits are set again on every click, right before forResult opens the
        // picker through the launcher.
        binding.btSubmit.setOnClickListener(v -> mGlobalSetting.maxSelectablePerMediaType(null, 1, 1, 1, 0, 0, 0)
                .forResult(requestLauncherACR));
    }

    /**
     * registerForActivityResult runs as a field initializer because AndroidX requires registration
     * before the fragment is created, not inside a click handler.
     */
    protected final ActivityResultLauncher<Intent> requestLauncherACR = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                // A cancelled pick or an empty result leaves the current image unchanged, and only
                // the first chosen item is shown.
                List<LocalMedia> mResults = MultiMediaSetting.obtainLocalMediaResult(result.getData());
                if (!ListUtils.isEmpty(mResults)) {
                    GlideApp.with(this).load(mResults.get(0).getUri()).into(binding.tvAlbum);
                }
            }
        }
    });


}
