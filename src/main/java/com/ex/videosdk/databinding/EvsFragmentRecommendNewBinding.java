/*
 * Binds the evs_fragment_recommend_new layout. Its root is a FrameLayout, not a ConstraintLayout,
 * and it holds a top bar, a back button, a SwipeRefreshLayout, a ViewPager2 and a ViewPage2Nested
 * view. inflate creates the tree, and bind resolves the five required children by ID before
 * building the instance. getRoot returns that FrameLayout for the caller to place.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ViewPage2Nested;

public final class EvsFragmentRecommendNewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match this layout's root, which differs from the other bindings in
   * this package.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRecommendTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ViewPage2Nested layoutRecommendVideo;

  @NonNull
  public final SwipeRefreshLayout refreshRecommend;

  @NonNull
  public final ViewPager2 vpRecommend;

  /**
   * Private; bind is the only caller, after all five lookups succeed.
   */
  private EvsFragmentRecommendNewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRecommendTopBar, @NonNull ImageView ivBack,
      @NonNull ViewPage2Nested layoutRecommendVideo,
      @NonNull SwipeRefreshLayout refreshRecommend, @NonNull ViewPager2 vpRecommend) {
    this.rootView = rootView;
    this.clRecommendTopBar = clRecommendTopBar;
    this.ivBack = ivBack;
    this.layoutRecommendVideo = layoutRecommendVideo;
    this.refreshRecommend = refreshRecommend;
    this.vpRecommend = vpRecommend;
  }

  /**
   * The return type narrows ViewBinding's View to FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentRecommendNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentRecommendNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the parent is used for layout parameters and added to below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.evs_fragment_recommend_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentRecommendNewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    // Order of checks decides which ID is reported: with both iv_back and vpRecommend absent,
    // iv_back is named.
    missingId: {
      id = R.id.cl_recommend_top_bar;
      ConstraintLayout clRecommendTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clRecommendTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutRecommendVideo;
      // findChildViewById returns an unchecked generic result, so a child with this ID but a
      // different class throws ClassCastException at this assignment instead of being reported as
      // missing.
      ViewPage2Nested layoutRecommendVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendVideo == null) {
        break missingId;
      }

      id = R.id.refreshRecommend;
      SwipeRefreshLayout refreshRecommend = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecommend == null) {
        break missingId;
      }

      id = R.id.vpRecommend;
      ViewPager2 vpRecommend = ViewBindings.findChildViewById(rootView, id);
      if (vpRecommend == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new EvsFragmentRecommendNewBinding((FrameLayout) rootView, clRecommendTopBar, ivBack,
          layoutRecommendVideo, refreshRecommend, vpRecommend);
    }
    // Builds the message from the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
