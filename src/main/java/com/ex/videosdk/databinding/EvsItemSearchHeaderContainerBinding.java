/*
 * Binds the evs_item_search_header_container layout, whose FrameLayout root holds a
 * ConstraintLayout container and a nested search bar. bind finds the container, then finds the
 * search bar view and hands it to EvsItemVideoSearchBarBinding.bind, so the search bar's fields
 * are reached through headerSearchBar. A missing view at either level ends binding with a
 * NullPointerException.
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

public final class EvsItemSearchHeaderContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final EvsItemVideoSearchBarBinding headerSearchBar;

  private EvsItemSearchHeaderContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout headerContainer,
      @NonNull EvsItemVideoSearchBarBinding headerSearchBar) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerSearchBar = headerSearchBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemSearchHeaderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemSearchHeaderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_item_search_header_container, parent, false);
    // When attaching, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemSearchHeaderContainerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Only the two top-level ids are checked here; the search bar's own children are checked by
    // its binding.
    missingId: {
      id = R.id.headerContainer;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerSearchBar;
      // Looked up as a plain View because its typing is left to the nested binding.
      View headerSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (headerSearchBar == null) {
        break missingId;
      }
      // EvsItemVideoSearchBarBinding.bind casts this view to ConstraintLayout and finds its three
      // children; if one is missing it throws its own exception naming that child, without
      // reaching this method's label.
      EvsItemVideoSearchBarBinding binding_headerSearchBar = EvsItemVideoSearchBarBinding.bind(headerSearchBar);

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new EvsItemSearchHeaderContainerBinding((FrameLayout) rootView, headerContainer,
          binding_headerSearchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
