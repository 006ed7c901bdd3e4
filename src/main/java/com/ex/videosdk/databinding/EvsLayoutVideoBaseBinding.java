/*
 * Binds the evs_layout_video_base layout, the largest here. Its ConstraintLayout root holds a
 * TXCloudVideoView, cover and pause ImageViews, three FrameLayouts for top, content and bottom
 * areas, a progress TextView and three further TextViews. inflate builds the tree, and bind
 * resolves all ten views by id in field order, stopping at the first one absent and throwing a
 * NullPointerException with its resource name. The fields are final, so a binding always refers to
 * the single tree it was built from.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class EvsLayoutVideoBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final FrameLayout layoutVideoBaseBottom;

  @NonNull
  public final FrameLayout layoutVideoBaseContent;

  @NonNull
  public final FrameLayout layoutVideoBaseTop;

  @NonNull
  public final TextView tvProgressTime;

  @NonNull
  public final TextView tvWxRegistrationNumberBottom;

  @NonNull
  public final TextView tvWxRegistrationNumberMiddle;

  @NonNull
  public final TextView tvWxRegistrationNumberTop;

  /**
   * Looked up under R.id.txCloudView, not R.id.txCloudVideoView as in
   * EvsLayoutPureVideoPlayerBinding, so each layout must use its own id for the video view.
   */
  @NonNull
  public final TXCloudVideoView txCloudView;

  private EvsLayoutVideoBaseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPause, @NonNull FrameLayout layoutVideoBaseBottom,
      @NonNull FrameLayout layoutVideoBaseContent, @NonNull FrameLayout layoutVideoBaseTop,
      @NonNull TextView tvProgressTime, @NonNull TextView tvWxRegistrationNumberBottom,
      @NonNull TextView tvWxRegistrationNumberMiddle,
      @NonNull TextView tvWxRegistrationNumberTop, @NonNull TXCloudVideoView txCloudView) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPause = ivPause;
    this.layoutVideoBaseBottom = layoutVideoBaseBottom;
    this.layoutVideoBaseContent = layoutVideoBaseContent;
    this.layoutVideoBaseTop = layoutVideoBaseTop;
    this.tvProgressTime = tvProgressTime;
    this.tvWxRegistrationNumberBottom = tvWxRegistrationNumberBottom;
    this.tvWxRegistrationNumberMiddle = tvWxRegistrationNumberMiddle;
    this.tvWxRegistrationNumberTop = tvWxRegistrationNumberTop;
    this.txCloudView = txCloudView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to be resolved against, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens on the next line, and it
    // throws a NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.evs_layout_video_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoBaseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Ten lookups run in the order of the fields. For example, if tvProgressTime is the only view
    // absent, the five before it are found, id is left at R.id.tvProgressTime, and the four after
    // it are never looked up.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.layoutVideoBaseBottom;
      FrameLayout layoutVideoBaseBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBaseBottom == null) {
        break missingId;
      }

      id = R.id.layoutVideoBaseContent;
      FrameLayout layoutVideoBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBaseContent == null) {
        break missingId;
      }

      id = R.id.layoutVideoBaseTop;
      FrameLayout layoutVideoBaseTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoBaseTop == null) {
        break missingId;
      }

      id = R.id.tvProgressTime;
      TextView tvProgressTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTime == null) {
        break missingId;
      }

      id = R.id.tvWxRegistrationNumberBottom;
      TextView tvWxRegistrationNumberBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvWxRegistrationNumberBottom == null) {
        break missingId;
      }

      id = R.id.tvWxRegistrationNumberMiddle;
      TextView tvWxRegistrationNumberMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvWxRegistrationNumberMiddle == null) {
        break missingId;
      }

      id = R.id.tvWxRegistrationNumberTop;
      TextView tvWxRegistrationNumberTop = ViewBindings.findChildViewById(rootView, id);
      if (tvWxRegistrationNumberTop == null) {
        break missingId;
      }

      id = R.id.txCloudView;
      TXCloudVideoView txCloudView = ViewBindings.findChildViewById(rootView, id);
      if (txCloudView == null) {
        break missingId;
      }

      // All ten views were found at this point; the cast of rootView to ConstraintLayout is the
      // one remaining way to fail, with ClassCastException.
      return new EvsLayoutVideoBaseBinding((ConstraintLayout) rootView, ivCover, ivPause,
          layoutVideoBaseBottom, layoutVideoBaseContent, layoutVideoBaseTop, tvProgressTime,
          tvWxRegistrationNumberBottom, tvWxRegistrationNumberMiddle, tvWxRegistrationNumberTop,
          txCloudView);
    }
    // Runs only when the block was left by a break, resolving the saved id to its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
