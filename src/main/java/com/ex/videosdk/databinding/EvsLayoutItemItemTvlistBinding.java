/*
 * Binds evs_layout_item_item_tvlist, a ConstraintLayout with one ImageView and two TextViews.
 * inflate turns the layout into views and forwards the root to bind. bind resolves the three
 * children and returns them in final fields. If any child is absent, bind throws naming that
 * child's id, and no binding is made.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

/**
 * Binding for one album card inside a horizontal TV-list row: cover, title and episode count.
 */
public final class EvsLayoutItemItemTvlistBinding implements ViewBinding {
  /**
   * Private so the root is read only via getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemItemTvImg;

  @NonNull
  public final TextView tvItemItemTvNum;

  @NonNull
  public final TextView tvItemItemTvTitle;

  private EvsLayoutItemItemTvlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemItemTvImg, @NonNull TextView tvItemItemTvNum,
      @NonNull TextView tvItemItemTvTitle) {
    this.rootView = rootView;
    this.ivItemItemTvImg = ivItemItemTvImg;
    this.tvItemItemTvNum = tvItemItemTvNum;
    this.tvItemItemTvTitle = tvItemItemTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemItemTvlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemItemTvlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_item_item_tvlist, parent, false);
    // With attachToParent true and a null parent, this fails with a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemItemTvlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run child by child under the root and stop at the first null. Any views found
      // before it are discarded along with the exception.
      id = R.id.ivItemItemTvImg;
      ImageView ivItemItemTvImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemItemTvImg == null) {
        break missingId;
      }

      id = R.id.tvItemItemTvNum;
      TextView tvItemItemTvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemItemTvNum == null) {
        break missingId;
      }

      id = R.id.tvItemItemTvTitle;
      TextView tvItemItemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemItemTvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor: image first, then the two TextViews in name order.
      // Swapping the two TextView arguments would still compile but would bind the wrong views.
      return new EvsLayoutItemItemTvlistBinding((ConstraintLayout) rootView, ivItemItemTvImg,
          tvItemItemTvNum, tvItemItemTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
