/*
 * Binds the evs_layout_video_base_bottom layout, whose LinearLayout root holds a CustomSeekBar and
 * an AppCompatButton. inflate builds the tree, and bind looks up the two children by id, throwing
 * a NullPointerException that names the first missing one. Unlike the other bindings here, one
 * field, layoutBottom, is not looked up but is the root itself.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.CustomSeekBar;

public final class EvsLayoutVideoBaseBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSeekBar bottomProgress;

  @NonNull
  public final AppCompatButton btnSelectEpisode;

  /**
   * The same object that getRoot returns. It cannot be null, because it is taken from rootView
   * rather than from a lookup.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  private EvsLayoutVideoBaseBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSeekBar bottomProgress, @NonNull AppCompatButton btnSelectEpisode,
      @NonNull LinearLayout layoutBottom) {
    this.rootView = rootView;
    this.bottomProgress = bottomProgress;
    this.btnSelectEpisode = btnSelectEpisode;
    this.layoutBottom = layoutBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoBaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only with attachToParent false, since otherwise addView is called
    // on parent.
    View root = inflater.inflate(R.layout.evs_layout_video_base_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoBaseBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both children are absent the error names bottomProgress.
      id = R.id.bottomProgress;
      CustomSeekBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.btn_select_episode;
      AppCompatButton btnSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectEpisode == null) {
        break missingId;
      }

      // No lookup is made for layoutBottom, because the root fills that field. Only bottomProgress
      // and btn_select_episode can trigger the missing-view error, and a root that is not a
      // LinearLayout throws ClassCastException on this cast.
      LinearLayout layoutBottom = (LinearLayout) rootView;

      return new EvsLayoutVideoBaseBottomBinding((LinearLayout) rootView, bottomProgress,
          btnSelectEpisode, layoutBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
