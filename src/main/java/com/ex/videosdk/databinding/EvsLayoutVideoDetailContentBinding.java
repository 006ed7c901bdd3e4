/*
 * Wraps the views of the evs_layout_video_detail_content layout so callers get typed references
 * instead of repeated lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind locates nine child views by ID and throws a NullPointerException naming the first one
 * it cannot find; otherwise it builds an immutable binding. The ConstraintLayout root is also
 * exposed as layoutTop, so those two references are the same object.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ext.view.ExpandableTextView;
import com.ex.videosdk.ui.view.BCMarqueeTextView;

public final class EvsLayoutVideoDetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BCMarqueeTextView btnAuto;

  @NonNull
  public final BCMarqueeTextView btnToPayment;

  /**
   * Not a child lookup: bind sets it to the root view itself, so changing it affects the whole
   * layout.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final TextView tvTrySeeTip;

  @NonNull
  public final TextView tvVideoContentCollect;

  @NonNull
  public final ExpandableTextView tvVideoContentIntroduction;

  @NonNull
  public final TextView tvVideoContentLike;

  @NonNull
  public final TextView tvVideoContentShare;

  @NonNull
  public final BCMarqueeTextView tvVideoContentTitle;

  /**
   * Private, so instances come only from bind, which passes views that were all found in the
   * inflated tree.
   */
  private EvsLayoutVideoDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BCMarqueeTextView btnAuto, @NonNull BCMarqueeTextView btnToPayment,
      @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout llButtons,
      @NonNull TextView tvTrySeeTip, @NonNull TextView tvVideoContentCollect,
      @NonNull ExpandableTextView tvVideoContentIntroduction, @NonNull TextView tvVideoContentLike,
      @NonNull TextView tvVideoContentShare, @NonNull BCMarqueeTextView tvVideoContentTitle) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnToPayment = btnToPayment;
    this.layoutTop = layoutTop;
    this.llButtons = llButtons;
    this.tvTrySeeTip = tvTrySeeTip;
    this.tvVideoContentCollect = tvVideoContentCollect;
    this.tvVideoContentIntroduction = tvVideoContentIntroduction;
    this.tvVideoContentLike = tvVideoContentLike;
    this.tvVideoContentShare = tvVideoContentShare;
    this.tvVideoContentTitle = tvVideoContentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the inflater builds no layout params
   * from the root's layout attributes; the caller must add the view to a container to show it.
   */
  @NonNull
  public static EvsLayoutVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that match the container, while false
    // keeps it from attaching; attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.evs_layout_video_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoDetailContentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break out of the labelled block it names exactly
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if several views are absent
      // only the first one is reported (btnAuto before btnToPayment, and so on).
      id = R.id.btnAuto;
      BCMarqueeTextView btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnToPayment;
      BCMarqueeTextView btnToPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnToPayment == null) {
        break missingId;
      }

      // The root itself serves as layoutTop; this cast throws ClassCastException if the bound view
      // is not a ConstraintLayout.
      ConstraintLayout layoutTop = (ConstraintLayout) rootView;

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.tvTrySeeTip;
      TextView tvTrySeeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTrySeeTip == null) {
        break missingId;
      }

      id = R.id.tvVideoContentCollect;
      TextView tvVideoContentCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentCollect == null) {
        break missingId;
      }

      id = R.id.tvVideoContentIntroduction;
      ExpandableTextView tvVideoContentIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentIntroduction == null) {
        break missingId;
      }

      id = R.id.tvVideoContentLike;
      TextView tvVideoContentLike = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentLike == null) {
        break missingId;
      }

      id = R.id.tvVideoContentShare;
      TextView tvVideoContentShare = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentShare == null) {
        break missingId;
      }

      id = R.id.tvVideoContentTitle;
      BCMarqueeTextView tvVideoContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentTitle == null) {
        break missingId;
      }

      return new EvsLayoutVideoDetailContentBinding((ConstraintLayout) rootView, btnAuto,
          btnToPayment, layoutTop, llButtons, tvTrySeeTip, tvVideoContentCollect,
          tvVideoContentIntroduction, tvVideoContentLike, tvVideoContentShare, tvVideoContentTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name string for the message, so a missing title reports the tvVideoContentTitle
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
