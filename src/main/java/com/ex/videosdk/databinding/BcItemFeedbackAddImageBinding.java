/*
 * Wraps the add-image tile, whose layout root is itself the flAddImage frame, so no child lookup
 * happens. inflate always ends in bind, which casts the root and stores the same object as both
 * rootView and flAddImage.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ex.videosdk.R;

/**
 * Binding for the "+" tile of the feedback screenshot row. flAddImage is the root itself.
 */
public final class BcItemFeedbackAddImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flAddImage;

  private BcItemFeedbackAddImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAddImage) {
    this.rootView = rootView;
    this.flAddImage = flAddImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcItemFeedbackAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcItemFeedbackAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the tile root; parent, when given, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.bc_item_feedback_add_image, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcItemFeedbackAddImageBinding bind(@NonNull View rootView) {
    // Nothing is looked up, so a null root is checked here rather than failing a lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    FrameLayout flAddImage = (FrameLayout) rootView;

    return new BcItemFeedbackAddImageBinding((FrameLayout) rootView, flAddImage);
  }
}
