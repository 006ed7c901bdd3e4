/*
 * Collects twenty-two child views of the profile fragment layout into one holder under a
 * CoordinatorLayout root, among them an AppBarLayout, a TabLayout and a ViewPager2. Callers get it
 * from inflate, which inflates the layout and calls bind, or they call bind on an existing root.
 * bind walks the IDs in alphabetical order, stops at the first null and throws with that ID's
 * resource name. Only a complete set reaches the private constructor. Every field is final, so the
 * holder keeps the views found at bind time.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for evs_fragment_me. meAppBar and ivMeSetting are direct children of the root
 * CoordinatorLayout; the rest sit in the app bar or below it.
 */
public final class EvsFragmentMeBinding implements ViewBinding {
  /**
   * Declared as CoordinatorLayout, so bind requires the inflated root to be one; getRoot returns
   * this same instance.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clMyInfoFull;

  @NonNull
  public final ConstraintLayout clMyInfoMini;

  @NonNull
  public final ConstraintLayout clMyListTab;

  @NonNull
  public final ConstraintLayout clMyMenuTop;

  @NonNull
  public final ImageView ivMeSetting;

  @NonNull
  public final ImageView ivMyHeader;

  /**
   * ivMyHeader and ivMyHeaderMini are distinct IDs, and both must exist; removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final ImageView ivMyHeaderMini;

  @NonNull
  public final LinearLayout llMeMenuOrders;

  @NonNull
  public final LinearLayout llMeMenuPreferences;

  /**
   * AppBarLayout comes from the Material library; bind only finds it by ID and does not configure
   * it.
   */
  @NonNull
  public final AppBarLayout meAppBar;

  @NonNull
  public final TextView meMenuVipActivateTv;

  @NonNull
  public final TextView meMenuVipExpireDateTv;

  /**
   * Of the six meMenuVip fields, this is the only ImageView. Four are TextViews, and meMenuVipView
   * is a ConstraintLayout.
   */
  @NonNull
  public final ImageView meMenuVipIconIv;

  @NonNull
  public final TextView meMenuVipTip1Tv;

  @NonNull
  public final TextView meMenuVipTip2Tv;

  @NonNull
  public final ConstraintLayout meMenuVipView;

  /**
   * The TabLayout and ViewPager2 are only referenced here; nothing in this class links them, so
   * any pairing is left to code using the binding.
   */
  @NonNull
  public final TabLayout myListTabLayout;

  @NonNull
  public final ViewPager2 myListViewPager;

  @NonNull
  public final TextView tvMyId;

  @NonNull
  public final TextView tvMyListEdit;

  @NonNull
  public final TextView tvMyName;

  @NonNull
  public final TextView tvMyNameMini;

  /**
   * Twenty-three parameters, rootView first and the rest alphabetical. Many share a type, so a
   * misplaced TextView argument would compile and bind the wrong view.
   */
  private EvsFragmentMeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clMyInfoFull, @NonNull ConstraintLayout clMyInfoMini,
      @NonNull ConstraintLayout clMyListTab, @NonNull ConstraintLayout clMyMenuTop,
      @NonNull ImageView ivMeSetting, @NonNull ImageView ivMyHeader,
      @NonNull ImageView ivMyHeaderMini, @NonNull LinearLayout llMeMenuOrders,
      @NonNull LinearLayout llMeMenuPreferences, @NonNull AppBarLayout meAppBar,
      @NonNull TextView meMenuVipActivateTv, @NonNull TextView meMenuVipExpireDateTv,
      @NonNull ImageView meMenuVipIconIv, @NonNull TextView meMenuVipTip1Tv,
      @NonNull TextView meMenuVipTip2Tv, @NonNull ConstraintLayout meMenuVipView,
      @NonNull TabLayout myListTabLayout, @NonNull ViewPager2 myListViewPager,
      @NonNull TextView tvMyId, @NonNull TextView tvMyListEdit, @NonNull TextView tvMyName,
      @NonNull TextView tvMyNameMini) {
    this.rootView = rootView;
    this.clMyInfoFull = clMyInfoFull;
    this.clMyInfoMini = clMyInfoMini;
    this.clMyListTab = clMyListTab;
    this.clMyMenuTop = clMyMenuTop;
    this.ivMeSetting = ivMeSetting;
    this.ivMyHeader = ivMyHeader;
    this.ivMyHeaderMini = ivMyHeaderMini;
    this.llMeMenuOrders = llMeMenuOrders;
    this.llMeMenuPreferences = llMeMenuPreferences;
    this.meAppBar = meAppBar;
    this.meMenuVipActivateTv = meMenuVipActivateTv;
    this.meMenuVipExpireDateTv = meMenuVipExpireDateTv;
    this.meMenuVipIconIv = meMenuVipIconIv;
    this.meMenuVipTip1Tv = meMenuVipTip1Tv;
    this.meMenuVipTip2Tv = meMenuVipTip2Tv;
    this.meMenuVipView = meMenuVipView;
    this.myListTabLayout = myListTabLayout;
    this.myListViewPager = myListViewPager;
    this.tvMyId = tvMyId;
    this.tvMyListEdit = tvMyListEdit;
    this.tvMyName = tvMyName;
    this.tvMyNameMini = tvMyNameMini;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root's XML layout_ attributes yield no layout params
    // until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the CoordinatorLayout root itself; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.evs_fragment_me, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Worked case: if the layout lacked meAppBar and tvMyName, the first nine lookups succeed
      // and the tenth returns null for meAppBar. The exception then names meAppBar, and tvMyName
      // is never searched.
      id = R.id.clMyInfoFull;
      ConstraintLayout clMyInfoFull = ViewBindings.findChildViewById(rootView, id);
      if (clMyInfoFull == null) {
        break missingId;
      }

      id = R.id.clMyInfoMini;
      ConstraintLayout clMyInfoMini = ViewBindings.findChildViewById(rootView, id);
      if (clMyInfoMini == null) {
        break missingId;
      }

      id = R.id.clMyListTab;
      ConstraintLayout clMyListTab = ViewBindings.findChildViewById(rootView, id);
      if (clMyListTab == null) {
        break missingId;
      }

      id = R.id.clMyMenuTop;
      ConstraintLayout clMyMenuTop = ViewBindings.findChildViewById(rootView, id);
      if (clMyMenuTop == null) {
        break missingId;
      }

      // Every lookup starts from the same root, so views nested deeper and views placed directly
      // under the root are found alike.
      id = R.id.ivMeSetting;
      ImageView ivMeSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMeSetting == null) {
        break missingId;
      }

      id = R.id.ivMyHeader;
      ImageView ivMyHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeader == null) {
        break missingId;
      }

      id = R.id.ivMyHeaderMini;
      ImageView ivMyHeaderMini = ViewBindings.findChildViewById(rootView, id);
      if (ivMyHeaderMini == null) {
        break missingId;
      }

      id = R.id.llMeMenuOrders;
      LinearLayout llMeMenuOrders = ViewBindings.findChildViewById(rootView, id);
      if (llMeMenuOrders == null) {
        break missingId;
      }

      id = R.id.llMeMenuPreferences;
      LinearLayout llMeMenuPreferences = ViewBindings.findChildViewById(rootView, id);
      if (llMeMenuPreferences == null) {
        break missingId;
      }

      id = R.id.meAppBar;
      // A wrong view class under an ID fails at this typed assignment with ClassCastException, not
      // as a null.
      AppBarLayout meAppBar = ViewBindings.findChildViewById(rootView, id);
      if (meAppBar == null) {
        break missingId;
      }

      id = R.id.meMenuVipActivateTv;
      TextView meMenuVipActivateTv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipActivateTv == null) {
        break missingId;
      }

      // Each lookup repeats the same three steps: set id, search, break on null. Adding a view
      // means adding all three plus a constructor argument.
      id = R.id.meMenuVipExpireDateTv;
      TextView meMenuVipExpireDateTv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipExpireDateTv == null) {
        break missingId;
      }

      id = R.id.meMenuVipIconIv;
      ImageView meMenuVipIconIv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipIconIv == null) {
        break missingId;
      }

      id = R.id.meMenuVipTip1Tv;
      TextView meMenuVipTip1Tv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipTip1Tv == null) {
        break missingId;
      }

      id = R.id.meMenuVipTip2Tv;
      TextView meMenuVipTip2Tv = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipTip2Tv == null) {
        break missingId;
      }

      id = R.id.meMenuVipView;
      ConstraintLayout meMenuVipView = ViewBindings.findChildViewById(rootView, id);
      if (meMenuVipView == null) {
        break missingId;
      }

      id = R.id.myListTabLayout;
      TabLayout myListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (myListTabLayout == null) {
        break missingId;
      }

      id = R.id.myListViewPager;
      ViewPager2 myListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (myListViewPager == null) {
        break missingId;
      }

      id = R.id.tvMyId;
      TextView tvMyId = ViewBindings.findChildViewById(rootView, id);
      if (tvMyId == null) {
        break missingId;
      }

      id = R.id.tvMyListEdit;
      TextView tvMyListEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListEdit == null) {
        break missingId;
      }

      id = R.id.tvMyName;
      TextView tvMyName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyName == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means all twenty-two children exist.
      id = R.id.tvMyNameMini;
      TextView tvMyNameMini = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNameMini == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; the compiler checks
      // only the types.
      return new EvsFragmentMeBinding((CoordinatorLayout) rootView, clMyInfoFull, clMyInfoMini,
          clMyListTab, clMyMenuTop, ivMeSetting, ivMyHeader, ivMyHeaderMini, llMeMenuOrders,
          llMeMenuPreferences, meAppBar, meMenuVipActivateTv, meMenuVipExpireDateTv,
          meMenuVipIconIv, meMenuVipTip1Tv, meMenuVipTip2Tv, meMenuVipView, myListTabLayout,
          myListViewPager, tvMyId, tvMyListEdit, tvMyName, tvMyNameMini);
    }
    // The message names the ID in package:id/entry form, for example ending in id/meAppBar for the
    // case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
