/*
 * Binds the evs_fragment_new_home_sub layout, which holds an image view, two plain views and a
 * nested included layout. inflate builds the tree and calls bind, which finds each required child
 * by ID. For the nested section, bind wraps the found view in its own
 * EvsLayoutBaseRecyclerviewBinding, so callers reach that section's views through recHomeListView.
 * The instance is made only after all four children are found.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsFragmentNewHomeSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bannerBottomGradient;

  @NonNull
  public final ImageView ivBannerBg;

  /**
   * Not a view but the binding of the nested layout whose root is the child with ID
   * recHomeListView.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recHomeListView;

  @NonNull
  public final View subHomePlaceholderView;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private EvsFragmentNewHomeSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bannerBottomGradient, @NonNull ImageView ivBannerBg,
      @NonNull EvsLayoutBaseRecyclerviewBinding recHomeListView,
      @NonNull View subHomePlaceholderView) {
    this.rootView = rootView;
    this.bannerBottomGradient = bannerBottomGradient;
    this.ivBannerBg = ivBannerBg;
    this.recHomeListView = recHomeListView;
    this.subHomePlaceholderView = subHomePlaceholderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentNewHomeSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentNewHomeSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters; attaching happens
    // separately when requested.
    View root = inflater.inflate(R.layout.evs_fragment_new_home_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentNewHomeSubBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.banner_bottom_gradient;
      View bannerBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bannerBottomGradient == null) {
        break missingId;
      }

      id = R.id.iv_banner_bg;
      ImageView ivBannerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBg == null) {
        break missingId;
      }

      id = R.id.recHomeListView;
      // Found as a plain View, because only its presence is checked here; its inner views are
      // resolved by the bind call below.
      View recHomeListView = ViewBindings.findChildViewById(rootView, id);
      if (recHomeListView == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method uncaught, since nothing
      // here catches it.
      EvsLayoutBaseRecyclerviewBinding binding_recHomeListView = EvsLayoutBaseRecyclerviewBinding.bind(recHomeListView);

      id = R.id.sub_home_placeholder_view;
      View subHomePlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (subHomePlaceholderView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all lookups have succeeded.
      return new EvsFragmentNewHomeSubBinding((ConstraintLayout) rootView, bannerBottomGradient,
          ivBannerBg, binding_recHomeListView, subHomePlaceholderView);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
