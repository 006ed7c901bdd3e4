/*
 * Binds evs_fragment_video_detail_list, whose only required child is the DetailVideoPlayer.
 * inflate builds the view tree and passes its root to bind. bind finds the player, casts the root
 * to FrameLayout and returns the binding, or throws a NullPointerException naming the id when the
 * player is absent.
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
import com.ex.videosdk.ui.view.videoplayer.DetailVideoPlayer;

/**
 * Binding for evs_fragment_video_detail_list: one episode page holding the detail player.
 */
public final class EvsFragmentVideoDetailListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DetailVideoPlayer playDetail;

  private EvsFragmentVideoDetailListBinding(@NonNull FrameLayout rootView,
      @NonNull DetailVideoPlayer playDetail) {
    this.rootView = rootView;
    this.playDetail = playDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentVideoDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentVideoDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params. Attaching is done separately below, so bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.evs_fragment_video_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentVideoDetailListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.playDetail;
      // The generic lookup returns whatever view carries this id, typed as DetailVideoPlayer. A
      // view of another class under the same id therefore fails here with a ClassCastException.
      DetailVideoPlayer playDetail = ViewBindings.findChildViewById(rootView, id);
      if (playDetail == null) {
        break missingId;
      }

      return new EvsFragmentVideoDetailListBinding((FrameLayout) rootView, playDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
