/*
 * Binds the evs_fragment_root layout, a ConstraintLayout holding a BottomNavigationView and a
 * FrameLayout. inflate builds the tree and bind resolves the two children by ID. The container
 * field is the root itself, so only those two lookups can fail, and any failure ends in an
 * exception naming the missing ID.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class EvsFragmentRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, made public under its own name.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomNavigationView evsBottomTabView;

  @NonNull
  public final FrameLayout evsFragmentContainer;

  private EvsFragmentRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BottomNavigationView evsBottomTabView,
      @NonNull FrameLayout evsFragmentContainer) {
    // rootView and container receive the same reference from bind.
    this.rootView = rootView;
    this.container = container;
    this.evsBottomTabView = evsBottomTabView;
    this.evsFragmentContainer = evsFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.evs_fragment_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentRootBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      // The root is taken as container without a lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException at once, before any ID check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // First lookup; if evs_bottom_tab_view is absent, evs_fragment_container is never checked.
      id = R.id.evs_bottom_tab_view;
      BottomNavigationView evsBottomTabView = ViewBindings.findChildViewById(rootView, id);
      if (evsBottomTabView == null) {
        break missingId;
      }

      id = R.id.evs_fragment_container;
      FrameLayout evsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (evsFragmentContainer == null) {
        break missingId;
      }

      // Both the root argument and container refer to the same view, so getRoot() and container
      // are interchangeable.
      return new EvsFragmentRootBinding((ConstraintLayout) rootView, container, evsBottomTabView,
          evsFragmentContainer);
    }
    // Reached only when one of the two lookups returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
