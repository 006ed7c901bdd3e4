/*
 * Binds the evs_item_video_search_video_list layout, a ConstraintLayout with a BCAlbumImageView
 * and three TextViews, to typed final fields. inflate creates the view tree and passes it to bind,
 * which finds all four children in a fixed order and only then builds the instance; the first one
 * absent is reported in a NullPointerException. Callers that already hold the inflated root use
 * bind directly.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.BCAlbumImageView;

public final class EvsItemVideoSearchVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as BCAlbumImageView, so the view with this id in the layout must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BCAlbumImageView ivVideoImage;

  @NonNull
  public final TextView tvVideoDesc;

  @NonNull
  public final TextView tvVideoLabel;

  @NonNull
  public final TextView tvVideoTitle;

  private EvsItemVideoSearchVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull BCAlbumImageView ivVideoImage, @NonNull TextView tvVideoDesc,
      @NonNull TextView tvVideoLabel, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivVideoImage = ivVideoImage;
    this.tvVideoDesc = tvVideoDesc;
    this.tvVideoLabel = tvVideoLabel;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemVideoSearchVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from a container are applied only when the root is
    // added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemVideoSearchVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root and bind can search it.
    View root = inflater.inflate(R.layout.evs_item_video_search_video_list, parent, false);
    // parent must be non-null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemVideoSearchVideoListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each lookup sets id first, so a break always leaves id naming the view that was not found.
    missingId: {
      id = R.id.ivVideoImage;
      BCAlbumImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.tvVideoDesc;
      TextView tvVideoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDesc == null) {
        break missingId;
      }

      id = R.id.tvVideoLabel;
      TextView tvVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLabel == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Reached only after all four views were found; the root is cast to ConstraintLayout.
      return new EvsItemVideoSearchVideoListBinding((ConstraintLayout) rootView, ivVideoImage,
          tvVideoDesc, tvVideoLabel, tvVideoTitle);
    }
    // The full package:type/entry name is used, so a missing label gives a message ending in
    // id/tvVideoLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
