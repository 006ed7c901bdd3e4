/*
 * Binds one row layout, evs_layout_item_chasing, made of an ImageView and three TextViews. inflate
 * creates the row from the layout and passes its root to bind. bind looks the four views up in a
 * fixed order, casts the root to ConstraintLayout, and returns a holder whose fields never change
 * afterwards. A missing view stops the lookups at once and produces a NullPointerException whose
 * message carries that view's resource name.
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
 * Binding for one row of the chasing list: cover, title, episode count and watched count.
 */
public final class EvsLayoutItemChasingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemCasingImg;

  @NonNull
  public final TextView tvItemCasingNum;

  @NonNull
  public final TextView tvItemCasingTitle;

  @NonNull
  public final TextView tvItemCasingViewedNum;

  /**
   * Private, so bind is the only path, and every field is non-null once constructed.
   */
  private EvsLayoutItemChasingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemCasingImg, @NonNull TextView tvItemCasingNum,
      @NonNull TextView tvItemCasingTitle, @NonNull TextView tvItemCasingViewedNum) {
    this.rootView = rootView;
    this.ivItemCasingImg = ivItemCasingImg;
    this.tvItemCasingNum = tvItemCasingNum;
    this.tvItemCasingTitle = tvItemCasingTitle;
    this.tvItemCasingViewedNum = tvItemCasingViewedNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemChasingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemChasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root's layout attributes become params
    // for that parent type. The row root itself is still what gets returned to bind.
    View root = inflater.inflate(R.layout.evs_layout_item_chasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemChasingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. With ivItemCasingImg and
      // tvItemCasingTitle both absent, the image is reported, because its check breaks first.
      id = R.id.ivItemCasingImg;
      ImageView ivItemCasingImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCasingImg == null) {
        break missingId;
      }

      id = R.id.tvItemCasingNum;
      TextView tvItemCasingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCasingNum == null) {
        break missingId;
      }

      id = R.id.tvItemCasingTitle;
      TextView tvItemCasingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCasingTitle == null) {
        break missingId;
      }

      id = R.id.tvItemCasingViewedNum;
      TextView tvItemCasingViewedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCasingViewedNum == null) {
        break missingId;
      }

      return new EvsLayoutItemChasingBinding((ConstraintLayout) rootView, ivItemCasingImg,
          tvItemCasingNum, tvItemCasingTitle, tvItemCasingViewedNum);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
