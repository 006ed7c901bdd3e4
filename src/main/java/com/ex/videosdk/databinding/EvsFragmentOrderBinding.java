/*
 * Binds the evs_fragment_order layout, giving typed access to its top bar container, back button,
 * title, tab layout and view pager. The inflate overloads create the tree and pass its root to
 * bind. bind checks the five required children in turn and builds the binding from them. If one is
 * missing, bind throws a NullPointerException naming it, so every field of a returned instance is
 * set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.tabs.TabLayout;

public final class EvsFragmentOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TabLayout orderTabLayout;

  @NonNull
  public final ViewPager2 orderViewPager;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, with all five children resolved.
   */
  private EvsFragmentOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopBar, @NonNull ImageView ivBack,
      @NonNull TabLayout orderTabLayout, @NonNull ViewPager2 orderViewPager,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTopBar = clTopBar;
    this.ivBack = ivBack;
    this.orderTabLayout = orderTabLayout;
    this.orderViewPager = orderViewPager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root itself when asked; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.evs_fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentOrderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    // Lookups stop at the first absent child, so a layout missing both tv_title and cl_top_bar
    // reports cl_top_bar, the one checked first.
    missingId: {
      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      // The search covers only rootView's subtree, so the same iv_back ID used in other layouts
      // cannot be picked up from outside it.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.order_tab_layout;
      TabLayout orderTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderTabLayout == null) {
        break missingId;
      }

      id = R.id.order_view_pager;
      ViewPager2 orderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (orderViewPager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires the root to be a ConstraintLayout, as getRoot declares.
      return new EvsFragmentOrderBinding((ConstraintLayout) rootView, clTopBar, ivBack,
          orderTabLayout, orderViewPager, tvTitle);
    }
    // Converts the ID to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
