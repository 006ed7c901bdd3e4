/*
 * Wraps the evs_fragment_home layout: a FrameLayout root holding back and search icons, a tab
 * strip, a ViewPager2 and a ViewPage2Nested container. The inflate overloads pass the inflated
 * root to bind, which resolves each child by ID in a fixed order. bind throws a
 * NullPointerException naming the first child it cannot find. Otherwise it returns an instance
 * whose fields all point into that one view tree.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ViewPage2Nested;
import com.ex.videosdk.veiw.tablayout.SlidingTabLayoutEx;

public final class EvsFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, giving public access to the root.
   */
  @NonNull
  public final FrameLayout homeRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ViewPage2Nested layoutHome;

  /**
   * This class does not connect tabHome to vpHome; that wiring is left to the code using the
   * binding.
   */
  @NonNull
  public final SlidingTabLayoutEx tabHome;

  @NonNull
  public final ViewPager2 vpHome;

  private EvsFragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout homeRoot,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull ViewPage2Nested layoutHome, @NonNull SlidingTabLayoutEx tabHome,
      @NonNull ViewPager2 vpHome) {
    this.rootView = rootView;
    this.homeRoot = homeRoot;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.layoutHome = layoutHome;
    this.tabHome = tabHome;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout parameters; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as homeRoot, so this step needs no lookup and cannot break; it throws
      // ClassCastException instead if the root is not a FrameLayout.
      FrameLayout homeRoot = (FrameLayout) rootView;

      // id is first set here, before any break can happen, so every break below reports an ID that
      // was actually looked up.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutHome;
      ViewPage2Nested layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      id = R.id.tabHome;
      SlidingTabLayoutEx tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.vpHome;
      ViewPager2 vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      return new EvsFragmentHomeBinding((FrameLayout) rootView, homeRoot, ivBack, ivSearch,
          layoutHome, tabHome, vpHome);
    }
    // Reached only by a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
