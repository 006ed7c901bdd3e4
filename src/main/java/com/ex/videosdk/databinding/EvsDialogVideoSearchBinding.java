/*
 * Wraps the evs_dialog_video_search layout so callers reach its search bar, input box, icons,
 * three refreshable lists and search button through typed final fields instead of repeated view
 * lookups. Callers either inflate the layout through one of the inflate overloads, which both end
 * in bind, or call bind on a view tree they already hold. bind finds each required child by ID and
 * throws as soon as one is missing. A returned instance therefore has every field filled, and the
 * fields never change afterwards.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.refresh.SmartRefreshLayoutEx;

public final class EvsDialogVideoSearchBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout clSearchBar;

  @NonNull
  public final ConstraintLayout clSearchBox;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchCloseIcon;

  @NonNull
  public final ImageView ivSearchIcon;

  /**
   * Holds the same object as the root, cast in bind, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout layoutVideoSearchBox;

  @NonNull
  public final RecyclerView rvSearchEmptyList;

  @NonNull
  public final RecyclerView rvSearchTrendList;

  @NonNull
  public final RecyclerView rvSearchVideoList;

  @NonNull
  public final SmartRefreshLayoutEx searchEmptyTrendRefreshBase;

  /**
   * Looked up by the snake_case ID search_refresh_base, unlike the camel-case IDs of its siblings,
   * so a rename in the layout must keep that spelling.
   */
  @NonNull
  public final SmartRefreshLayoutEx searchRefreshBase;

  @NonNull
  public final SmartRefreshLayoutEx trendRefreshBase;

  @NonNull
  public final TextView tvSearchBtn;

  /**
   * Private so that instances come only from bind, which passes a found, non-null view for each
   * argument.
   */
  private EvsDialogVideoSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout clSearchBar, @NonNull ConstraintLayout clSearchBox,
      @NonNull EditText etSearchInput, @NonNull ImageView ivSearchCloseIcon,
      @NonNull ImageView ivSearchIcon, @NonNull ConstraintLayout layoutVideoSearchBox,
      @NonNull RecyclerView rvSearchEmptyList, @NonNull RecyclerView rvSearchTrendList,
      @NonNull RecyclerView rvSearchVideoList,
      @NonNull SmartRefreshLayoutEx searchEmptyTrendRefreshBase,
      @NonNull SmartRefreshLayoutEx searchRefreshBase,
      @NonNull SmartRefreshLayoutEx trendRefreshBase, @NonNull TextView tvSearchBtn) {
    this.rootView = rootView;
    this.back = back;
    this.clSearchBar = clSearchBar;
    this.clSearchBox = clSearchBox;
    this.etSearchInput = etSearchInput;
    this.ivSearchCloseIcon = ivSearchCloseIcon;
    this.ivSearchIcon = ivSearchIcon;
    this.layoutVideoSearchBox = layoutVideoSearchBox;
    this.rvSearchEmptyList = rvSearchEmptyList;
    this.rvSearchTrendList = rvSearchTrendList;
    this.rvSearchVideoList = rvSearchVideoList;
    this.searchEmptyTrendRefreshBase = searchEmptyTrendRefreshBase;
    this.searchRefreshBase = searchRefreshBase;
    this.trendRefreshBase = trendRefreshBase;
    this.tvSearchBtn = tvSearchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container; use the
    // three-argument overload when the view will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets the inflater take layout parameters from parent
    // while keeping the attach step separate; when attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.evs_dialog_video_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks any required ID throws from this
    // call.
    return bind(root);
  }

  @NonNull
  public static EvsDialogVideoSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID looked up last, so breaking out of the block leaves the missing
    // view's ID in it for the message below. Lookups run in a fixed order, so when several views
    // are missing only the first in that order is reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clSearchBar;
      ConstraintLayout clSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBar == null) {
        break missingId;
      }

      id = R.id.clSearchBox;
      ConstraintLayout clSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBox == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivSearchCloseIcon;
      ImageView ivSearchCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchCloseIcon == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      // The root itself is this layout, so no lookup is made and no ID is recorded; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutVideoSearchBox = (ConstraintLayout) rootView;

      id = R.id.rvSearchEmptyList;
      RecyclerView rvSearchEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchEmptyList == null) {
        break missingId;
      }

      id = R.id.rvSearchTrendList;
      RecyclerView rvSearchTrendList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchTrendList == null) {
        break missingId;
      }

      id = R.id.rvSearchVideoList;
      RecyclerView rvSearchVideoList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchVideoList == null) {
        break missingId;
      }

      id = R.id.searchEmptyTrendRefreshBase;
      SmartRefreshLayoutEx searchEmptyTrendRefreshBase = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyTrendRefreshBase == null) {
        break missingId;
      }

      id = R.id.search_refresh_base;
      SmartRefreshLayoutEx searchRefreshBase = ViewBindings.findChildViewById(rootView, id);
      if (searchRefreshBase == null) {
        break missingId;
      }

      id = R.id.trendRefreshBase;
      SmartRefreshLayoutEx trendRefreshBase = ViewBindings.findChildViewById(rootView, id);
      if (trendRefreshBase == null) {
        break missingId;
      }

      id = R.id.tvSearchBtn;
      TextView tvSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new EvsDialogVideoSearchBinding((ConstraintLayout) rootView, back, clSearchBar,
          clSearchBox, etSearchInput, ivSearchCloseIcon, ivSearchIcon, layoutVideoSearchBox,
          rvSearchEmptyList, rvSearchTrendList, rvSearchVideoList, searchEmptyTrendRefreshBase,
          searchRefreshBase, trendRefreshBase, tvSearchBtn);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name of the form package:id/name, so a missing etSearchInput yields a message ending in
    // id/etSearchInput.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch is signalled as a NullPointerException, so callers that want to catch a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
