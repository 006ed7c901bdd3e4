/*
 * Holds typed references to the views of the bc_activity_category layout: a top bar with a back
 * image, a tab strip and a ViewPager2. Both inflate overloads create the tree and pass its root to
 * bind, which looks up each required id in turn. It builds the holder only when all four views are
 * found and throws otherwise.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.tabs.TabLayout;

public final class BcActivityCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout bcCategoryTabLayout;

  @NonNull
  public final ViewPager2 bcCategoryViewPager;

  @NonNull
  public final ConstraintLayout bcTopBar;

  @NonNull
  public final ImageView ivBack;

  private BcActivityCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout bcCategoryTabLayout, @NonNull ViewPager2 bcCategoryViewPager,
      @NonNull ConstraintLayout bcTopBar, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.bcCategoryTabLayout = bcCategoryTabLayout;
    this.bcCategoryViewPager = bcCategoryViewPager;
    this.bcTopBar = bcTopBar;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params for the root from.
    // attachToParent has to stay false here, since true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs. With
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.bc_activity_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcActivityCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bc_category_tab_layout;
      TabLayout bcCategoryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bcCategoryTabLayout == null) {
        break missingId;
      }

      id = R.id.bc_category_view_pager;
      ViewPager2 bcCategoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bcCategoryViewPager == null) {
        break missingId;
      }

      id = R.id.bc_top_bar;
      ConstraintLayout bcTopBar = ViewBindings.findChildViewById(rootView, id);
      if (bcTopBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Any other root type fails
      // here with ClassCastException rather than with the missing-id error.
      return new BcActivityCategoryBinding((ConstraintLayout) rootView, bcCategoryTabLayout,
          bcCategoryViewPager, bcTopBar, ivBack);
    }
    // id still holds the first id that was not found, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
