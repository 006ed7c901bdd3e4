/*
 * Holds the delete and thumbnail image views of one screenshot tile. The inflate overloads inflate
 * the tile layout, optionally add it to parent, and pass the root to bind. bind finds both
 * children by ID, iv_delete first, and either returns the holder or throws with the resource name
 * of the first one absent.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

/**
 * Binding for one picked screenshot in the feedback form: the thumbnail and its delete button.
 */
public final class BcItemFeedbackScreenshotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivScreenshot;

  private BcItemFeedbackScreenshotBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivScreenshot) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivScreenshot = ivScreenshot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcItemFeedbackScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcItemFeedbackScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the tile root itself comes back for bind; parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.bc_item_feedback_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcItemFeedbackScreenshotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If both images are missing only iv_delete is reported, since the block breaks at the first
      // null.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_screenshot;
      ImageView ivScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshot == null) {
        break missingId;
      }

      return new BcItemFeedbackScreenshotBinding((FrameLayout) rootView, ivDelete, ivScreenshot);
    }
    // getResourceName expands the stored integer id into its full package:type/name text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
