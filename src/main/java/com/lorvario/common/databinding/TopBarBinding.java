/*
 * Holds typed references to the views of the top_bar layout. inflate() builds the view tree and
 * passes its root to bind(). bind() looks up the four required children by id and builds the
 * binding, or throws an exception naming the first id it cannot find. The root itself must be a
 * LinearLayout and is also exposed as viewBar.
 */
package com.lorvario.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvario.common.R;

public final class TopBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarLeft;

  @NonNull
  public final ImageView ivBarRight;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final TextView tvBarTitle;

  /**
   * Same object as the root view: bind() passes the cast root for both this field and rootView.
   */
  @NonNull
  public final LinearLayout viewBar;

  private TopBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBarLeft,
      @NonNull ImageView ivBarRight, @NonNull FrameLayout topView, @NonNull TextView tvBarTitle,
      @NonNull LinearLayout viewBar) {
    this.rootView = rootView;
    this.ivBarLeft = ivBarLeft;
    this.ivBarRight = ivBarRight;
    this.topView = topView;
    this.tvBarTitle = tvBarTitle;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the view is complete before addView. When attachToParent
    // is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up child so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found,
    // which leads to the throw below. The block returns only when all four children are found.
    missingId: {
      id = R.id.iv_bar_left;
      ImageView ivBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBarLeft == null) {
        break missingId;
      }

      id = R.id.iv_bar_right;
      ImageView ivBarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBarRight == null) {
        break missingId;
      }

      id = R.id.top_view;
      FrameLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout viewBar = (LinearLayout) rootView;

      return new TopBarBinding((LinearLayout) rootView, ivBarLeft, ivBarRight, topView, tvBarTitle,
          viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
