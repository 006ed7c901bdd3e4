/*
 * Binds the evs_layout_error layout, a LinearLayout root with an image and three TextViews, to
 * typed final fields. inflate creates the tree and passes it to bind, which finds the four
 * children in order and throws a NullPointerException naming the first one absent. llError is not
 * looked up: it is the root itself, so it can never be reported missing and always refers to the
 * same object as rootView and getRoot().
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final TextView errorRetry;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView errorTitle;

  /**
   * The same LinearLayout as rootView, exposed as a public field; changes made through either
   * reference affect the one view.
   */
  @NonNull
  public final LinearLayout llError;

  private EvsLayoutErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView errorImg,
      @NonNull TextView errorRetry, @NonNull TextView errorTip, @NonNull TextView errorTitle,
      @NonNull LinearLayout llError) {
    this.rootView = rootView;
    this.errorImg = errorImg;
    this.errorRetry = errorRetry;
    this.errorTip = errorTip;
    this.errorTitle = errorTitle;
    this.llError = llError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so container layout params wait until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root and not parent.
    View root = inflater.inflate(R.layout.evs_layout_error, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutErrorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Only four children are checked; llError takes no lookup, so a missing one stops the block
    // before it is cast.
    missingId: {
      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.error_retry;
      TextView errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // The root itself is used as llError, so it needs no search and cannot be missing; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout llError = (LinearLayout) rootView;

      // rootView is cast a second time for the root field, giving two references to one view.
      return new EvsLayoutErrorBinding((LinearLayout) rootView, errorImg, errorRetry, errorTip,
          errorTitle, llError);
    }
    // The message names the missing child by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
