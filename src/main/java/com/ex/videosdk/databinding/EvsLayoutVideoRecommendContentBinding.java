/*
 * Binds the evs_layout_video_recommend_content layout to typed fields for its view-all button,
 * title, introduction, and like, collect and share texts. inflate creates the root and forwards it
 * to bind. bind searches for six children by ID in a fixed order and throws a NullPointerException
 * naming the first one not found. The ConstraintLayout root is reused as layoutTop, so getRoot and
 * layoutTop return the same view.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ext.view.ExpandableTextView;
import com.ex.videosdk.ui.view.BCMarqueeTextView;

public final class EvsLayoutVideoRecommendContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnVideoContentViewAll;

  /**
   * bind assigns the root view here rather than finding it among the children.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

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
   * Private, so the only way to get an instance is through bind, after all required views have
   * been found.
   */
  private EvsLayoutVideoRecommendContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnVideoContentViewAll, @NonNull ConstraintLayout layoutTop,
      @NonNull TextView tvVideoContentCollect, @NonNull ExpandableTextView tvVideoContentIntroduction,
      @NonNull TextView tvVideoContentLike, @NonNull TextView tvVideoContentShare,
      @NonNull BCMarqueeTextView tvVideoContentTitle) {
    this.rootView = rootView;
    this.btnVideoContentViewAll = btnVideoContentViewAll;
    this.layoutTop = layoutTop;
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
   * Convenience overload with no parent and no attaching, so the inflater creates no layout params
   * from the root's layout attributes.
   */
  @NonNull
  public static EvsLayoutVideoRecommendContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutVideoRecommendContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because an attaching inflate returns the
    // parent; attaching happens in the next step, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.evs_layout_video_recommend_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutVideoRecommendContentBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the message after a break names the view that failed.
    int id;
    missingId: {
      id = R.id.btnVideoContentViewAll;
      AppCompatButton btnVideoContentViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoContentViewAll == null) {
        break missingId;
      }

      // Casting the root for layoutTop throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout layoutTop = (ConstraintLayout) rootView;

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

      return new EvsLayoutVideoRecommendContentBinding((ConstraintLayout) rootView,
          btnVideoContentViewAll, layoutTop, tvVideoContentCollect, tvVideoContentIntroduction,
          tvVideoContentLike, tvVideoContentShare, tvVideoContentTitle);
    }
    // Reached only by breaking out of missingId. For example, if btnVideoContentViewAll is absent,
    // the later lookups never run and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
