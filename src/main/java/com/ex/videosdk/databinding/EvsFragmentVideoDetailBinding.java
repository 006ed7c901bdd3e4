/*
 * Binds the evs_fragment_video_detail layout, a FrameLayout root holding a DetailVideoPlayer and a
 * FragmentContainerView, to two typed fields. inflate loads the layout and passes its root to
 * bind. bind looks up both ids in order and builds the instance only when both are present;
 * otherwise it throws, naming the first missing id.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.videoplayer.DetailVideoPlayer;

public final class EvsFragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetailVideoPlayer playerDetail;

  /**
   * Found under R.id.videoAdvMask and checked after playerDetail, so when both views are missing
   * only playerDetail is reported.
   */
  @NonNull
  public final FragmentContainerView videoAdvMask;

  private EvsFragmentVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull DetailVideoPlayer playerDetail, @NonNull FragmentContainerView videoAdvMask) {
    this.rootView = rootView;
    this.playerDetail = playerDetail;
    this.videoAdvMask = videoAdvMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the layout root comes back rather than parent.
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static EvsFragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentVideoDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.playerDetail;
      DetailVideoPlayer playerDetail = ViewBindings.findChildViewById(rootView, id);
      if (playerDetail == null) {
        break missingId;
      }

      id = R.id.videoAdvMask;
      FragmentContainerView videoAdvMask = ViewBindings.findChildViewById(rootView, id);
      if (videoAdvMask == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new EvsFragmentVideoDetailBinding((FrameLayout) rootView, playerDetail, videoAdvMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
