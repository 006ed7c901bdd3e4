/*
 * Holds typed references to the views of the evs_fragment_new_home layout, so callers reach the
 * tab bar, pager, search views and back button without looking each one up again. Both inflate
 * overloads build the view tree and hand its root to bind. bind looks up each of the eight
 * required children by ID and then calls the private constructor with them. An instance exists
 * only when every required child was found; otherwise bind throws an exception naming the first
 * missing ID.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * All fields are final and set once by the private constructor, so one binding stays tied to the
 * tree it was built from.
 */
public final class EvsFragmentNewHomeBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed through getRoot; it is the same view that was
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final ImageView icSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout searchBarContainer;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvSearchBtn;

  @NonNull
  public final ViewFlipper vfSearchTips;

  /**
   * Private, so bind is the only way to create an instance, and every field is non-null as the
   * annotations state.
   */
  private EvsFragmentNewHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout homeTabLayout, @NonNull ViewPager2 homeViewPager,
      @NonNull ImageView icSearch, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout searchBarContainer, @NonNull ConstraintLayout topBar,
      @NonNull TextView tvSearchBtn, @NonNull ViewFlipper vfSearchTips) {
    this.rootView = rootView;
    this.homeTabLayout = homeTabLayout;
    this.homeViewPager = homeViewPager;
    this.icSearch = icSearch;
    this.ivBack = ivBack;
    this.searchBarContainer = searchBarContainer;
    this.topBar = topBar;
    this.tvSearchBtn = tvSearchBtn;
    this.vfSearchTips = vfSearchTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the parent only supplies layout parameters; attaching is
    // done by hand below, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentNewHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    // Checks run in field order and stop at the first null, leaving id set to the ID to report;
    // for example, if ic_search and top_bar are both absent, the error names ic_search.
    missingId: {
      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.home_view_pager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.search_bar_container;
      ConstraintLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSearchBtn;
      TextView tvSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      id = R.id.vf_search_tips;
      ViewFlipper vfSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (vfSearchTips == null) {
        break missingId;
      }

      return new EvsFragmentNewHomeBinding((ConstraintLayout) rootView, homeTabLayout,
          homeViewPager, icSearch, ivBack, searchBarContainer, topBar, tvSearchBtn, vfSearchTips);
    }
    // Converts the numeric ID into its package:type/name resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
