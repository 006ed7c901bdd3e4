/*
 * Binds evs_layout_item_tv_detail, a ConstraintLayout row with one ImageView and six TextViews.
 * inflate creates the row and passes its root to bind. bind resolves the seven children in a fixed
 * order and hands them to the private constructor. The resulting holder exposes each child as a
 * final field, and the root via getRoot. When a child is missing, bind throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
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
 * Binding for one row of the TV detail list, with the watch and chase buttons.
 */
public final class EvsLayoutItemTvDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemTvDetailImg;

  /**
   * Six fields share the TextView type, so only their names tell them apart. The constructor and
   * bind must keep them in matching positions.
   */
  @NonNull
  public final TextView tvItemTvDetailChasing;

  @NonNull
  public final TextView tvItemTvDetailIntroduce;

  @NonNull
  public final TextView tvItemTvDetailNum;

  @NonNull
  public final TextView tvItemTvDetailTag;

  @NonNull
  public final TextView tvItemTvDetailTitle;

  @NonNull
  public final TextView tvItemTvDetailWatched;

  /**
   * Private; only bind calls it, after all seven lookups have succeeded, so no field is ever null.
   */
  private EvsLayoutItemTvDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemTvDetailImg, @NonNull TextView tvItemTvDetailChasing,
      @NonNull TextView tvItemTvDetailIntroduce, @NonNull TextView tvItemTvDetailNum,
      @NonNull TextView tvItemTvDetailTag, @NonNull TextView tvItemTvDetailTitle,
      @NonNull TextView tvItemTvDetailWatched) {
    this.rootView = rootView;
    this.ivItemTvDetailImg = ivItemTvDetailImg;
    this.tvItemTvDetailChasing = tvItemTvDetailChasing;
    this.tvItemTvDetailIntroduce = tvItemTvDetailIntroduce;
    this.tvItemTvDetailNum = tvItemTvDetailNum;
    this.tvItemTvDetailTag = tvItemTvDetailTag;
    this.tvItemTvDetailTitle = tvItemTvDetailTitle;
    this.tvItemTvDetailWatched = tvItemTvDetailWatched;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemTvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemTvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the row's own root, which bind casts to
    // ConstraintLayout. With true, it would be the parent instead.
    View root = inflater.inflate(R.layout.evs_layout_item_tv_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemTvDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With seven lookups, a layout missing both tvItemTvDetailTag and tvItemTvDetailWatched
    // reports only tvItemTvDetailTag, since its check is fifth and the watched check is seventh.
    missingId: {
      id = R.id.ivItemTvDetailImg;
      ImageView ivItemTvDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTvDetailImg == null) {
        break missingId;
      }

      id = R.id.tvItemTvDetailChasing;
      TextView tvItemTvDetailChasing = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailChasing == null) {
        break missingId;
      }

      id = R.id.tvItemTvDetailIntroduce;
      TextView tvItemTvDetailIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailIntroduce == null) {
        break missingId;
      }

      id = R.id.tvItemTvDetailNum;
      TextView tvItemTvDetailNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailNum == null) {
        break missingId;
      }

      id = R.id.tvItemTvDetailTag;
      TextView tvItemTvDetailTag = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailTag == null) {
        break missingId;
      }

      id = R.id.tvItemTvDetailTitle;
      TextView tvItemTvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvItemTvDetailWatched;
      TextView tvItemTvDetailWatched = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvDetailWatched == null) {
        break missingId;
      }

      // The seven children are passed in the same order as the constructor parameters. A swap
      // between two TextView arguments still compiles, so such a mistake shows only at runtime.
      return new EvsLayoutItemTvDetailBinding((ConstraintLayout) rootView, ivItemTvDetailImg,
          tvItemTvDetailChasing, tvItemTvDetailIntroduce, tvItemTvDetailNum, tvItemTvDetailTag,
          tvItemTvDetailTitle, tvItemTvDetailWatched);
    }
    // Reached only via break, after which id names the missing view. getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
