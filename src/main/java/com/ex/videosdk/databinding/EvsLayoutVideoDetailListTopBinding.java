/*
 * Binds the evs_layout_video_detail_list_top layout, whose only bound view is its ConstraintLayout
 * root. inflate produces the root and passes it to bind, which does no child lookups and exposes
 * the root both through getRoot and as layoutTop.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ex.videosdk.R;

public final class EvsLayoutVideoDetailListTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutTop;

  private EvsLayoutVideoDetailListTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutTop) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutVideoDetailListTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoDetailListTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_video_detail_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoDetailListTopBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this explicit check is what throws a
    // NullPointerException carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; the cast throws ClassCastException for any root that is not a
    // ConstraintLayout.
    ConstraintLayout layoutTop = (ConstraintLayout) rootView;

    return new EvsLayoutVideoDetailListTopBinding((ConstraintLayout) rootView, layoutTop);
  }
}
