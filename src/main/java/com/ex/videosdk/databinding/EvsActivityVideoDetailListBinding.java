/*
 * Holds typed references to every child view of the video detail list screen, including a
 * ViewPage2Nested and a ViewPager2 that are found separately. The inflate overloads create the
 * layout and defer to bind. bind resolves the nine children one by one in a fixed order,
 * clVideoDetailTopBar first and vpVideoDetail last, and only once all nine are non-null passes
 * them to the private constructor in that same order. The first null stops the search and becomes
 * an exception carrying that view's resource name. A layout change that drops or renames any of
 * these IDs therefore fails at bind time rather than later at use.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ViewPage2Nested;

/**
 * Binding for evs_activity_video_detail_list: the vertical episode pager, its top bar, the banner
 * slot with its close button and the bottom placeholder.
 */
public final class EvsActivityVideoDetailListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoDetailTopBar;

  /**
   * Typed as a plain View because only its ID matters; any view class in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View detailListBottomPlaceholder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMoreSettings;

  /**
   * layoutVideoDetail and vpVideoDetail are separate IDs and separate fields. A wrong view type
   * under either ID fails at the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final ViewPage2Nested layoutVideoDetail;

  @NonNull
  public final FrameLayout layoutVideoDetailAdv;

  @NonNull
  public final ImageView layoutVideoDetailAdvClose;

  @NonNull
  public final TextView tvCurrentEpisodeNo;

  @NonNull
  public final ViewPager2 vpVideoDetail;

  /**
   * Parameter order is the alphabetical order bind uses. Swapping two same-typed arguments, such
   * as ivBack and ivMoreSettings, would still compile and silently exchange the views.
   */
  private EvsActivityVideoDetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoDetailTopBar, @NonNull View detailListBottomPlaceholder,
      @NonNull ImageView ivBack, @NonNull ImageView ivMoreSettings,
      @NonNull ViewPage2Nested layoutVideoDetail, @NonNull FrameLayout layoutVideoDetailAdv,
      @NonNull ImageView layoutVideoDetailAdvClose, @NonNull TextView tvCurrentEpisodeNo,
      @NonNull ViewPager2 vpVideoDetail) {
    this.rootView = rootView;
    this.clVideoDetailTopBar = clVideoDetailTopBar;
    this.detailListBottomPlaceholder = detailListBottomPlaceholder;
    this.ivBack = ivBack;
    this.ivMoreSettings = ivMoreSettings;
    this.layoutVideoDetail = layoutVideoDetail;
    this.layoutVideoDetailAdv = layoutVideoDetailAdv;
    this.layoutVideoDetailAdvClose = layoutVideoDetailAdvClose;
    this.tvCurrentEpisodeNo = tvCurrentEpisodeNo;
    this.vpVideoDetail = vpVideoDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsActivityVideoDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsActivityVideoDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the ConstraintLayout root is returned and cast in bind.
    View root = inflater.inflate(R.layout.evs_activity_video_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsActivityVideoDetailListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Example: if only ivBack and vpVideoDetail were absent, the search stops at ivBack, the
      // third lookup, and the message names ivBack; vpVideoDetail is never reached.
      id = R.id.clVideoDetailTopBar;
      ConstraintLayout clVideoDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clVideoDetailTopBar == null) {
        break missingId;
      }

      id = R.id.detailListBottomPlaceholder;
      View detailListBottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (detailListBottomPlaceholder == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMoreSettings;
      ImageView ivMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSettings == null) {
        break missingId;
      }

      id = R.id.layoutVideoDetail;
      ViewPage2Nested layoutVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetail == null) {
        break missingId;
      }

      id = R.id.layoutVideoDetailAdv;
      FrameLayout layoutVideoDetailAdv = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetailAdv == null) {
        break missingId;
      }

      id = R.id.layoutVideoDetailAdvClose;
      ImageView layoutVideoDetailAdvClose = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoDetailAdvClose == null) {
        break missingId;
      }

      id = R.id.tvCurrentEpisodeNo;
      TextView tvCurrentEpisodeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentEpisodeNo == null) {
        break missingId;
      }

      id = R.id.vpVideoDetail;
      ViewPager2 vpVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoDetail == null) {
        break missingId;
      }

      return new EvsActivityVideoDetailListBinding((ConstraintLayout) rootView, clVideoDetailTopBar,
          detailListBottomPlaceholder, ivBack, ivMoreSettings, layoutVideoDetail,
          layoutVideoDetailAdv, layoutVideoDetailAdvClose, tvCurrentEpisodeNo, vpVideoDetail);
    }
    // getResourceName turns the last assigned id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
