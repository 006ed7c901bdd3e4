/*
 * Binds the evs_fragment_video_recomm layout, a FrameLayout root holding one RecommendVideoPlayer,
 * to a typed field. inflate loads the layout and passes its root to bind, which finds the player
 * below the root and either returns the instance or throws if the player is absent.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.videoplayer.RecommendVideoPlayer;

public final class EvsFragmentVideoRecommBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecommendVideoPlayer playerRecommend;

  private EvsFragmentVideoRecommBinding(@NonNull FrameLayout rootView,
      @NonNull RecommendVideoPlayer playerRecommend) {
    this.rootView = rootView;
    this.playerRecommend = playerRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentVideoRecommBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentVideoRecommBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_fragment_video_recomm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentVideoRecommBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; a missing player throws at once,
    // naming R.id.playerRecommend by its full package:type/entry resource name.
    int id = R.id.playerRecommend;
    RecommendVideoPlayer playerRecommend = ViewBindings.findChildViewById(rootView, id);
    if (playerRecommend == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout here, so getRoot can return it without a cast.
    return new EvsFragmentVideoRecommBinding((FrameLayout) rootView, playerRecommend);
  }
}
