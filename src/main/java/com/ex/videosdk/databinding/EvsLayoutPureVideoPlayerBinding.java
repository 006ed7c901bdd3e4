/*
 * Binds the evs_layout_pure_video_player layout: a ConstraintLayout root holding a
 * TXCloudVideoView, a SeekBar, an ImageView and a nested ConstraintLayout. The inflate overloads
 * build the tree and pass it to bind, which fetches the four views by id and fails on the first
 * one that is absent. A returned instance therefore has all four fields set. Callers reach the
 * video surface and its controls through the fields, and the root through getRoot.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class EvsLayoutPureVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlayControl;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TXCloudVideoView txCloudVideoView;

  private EvsLayoutPureVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlayControl, @NonNull ImageView ivPause,
      @NonNull SeekBar progressBar, @NonNull TXCloudVideoView txCloudVideoView) {
    this.rootView = rootView;
    this.clPlayControl = clPlayControl;
    this.ivPause = ivPause;
    this.progressBar = progressBar;
    this.txCloudVideoView = txCloudVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutPureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutPureVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false and adding the view afterwards means the parent only supplies layout
    // parameters during inflation. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.evs_layout_pure_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutPureVideoPlayerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in the order clPlayControl, ivPause, progressBar, txCloudVideoView; when several
    // are absent, the error names the earliest of them in that order.
    missingId: {
      id = R.id.clPlayControl;
      ConstraintLayout clPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (clPlayControl == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txCloudVideoView;
      TXCloudVideoView txCloudVideoView = ViewBindings.findChildViewById(rootView, id);
      if (txCloudVideoView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // with the missing-view error.
      return new EvsLayoutPureVideoPlayerBinding((ConstraintLayout) rootView, clPlayControl,
          ivPause, progressBar, txCloudVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
