/*
 * Binds the evs_layout_search_history layout: a ConstraintLayout root with a RecyclerView for the
 * list, an ImageView and a title TextView. inflate creates the tree and hands it to bind, which
 * resolves the three views by id and throws on the first one missing, so a returned binding has
 * every field set. Nothing here gives the RecyclerView an adapter or layout manager; the caller
 * has to supply both.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryList;

  /**
   * Held as an ImageView despite the tv prefix. bind fetches it with that type, so the view under
   * this id must be an ImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvHistoryRecovery;

  @NonNull
  public final TextView tvHistoryTitle;

  private EvsLayoutSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHistoryList, @NonNull ImageView tvHistoryRecovery,
      @NonNull TextView tvHistoryTitle) {
    this.rootView = rootView;
    this.rvHistoryList = rvHistoryList;
    this.tvHistoryRecovery = tvHistoryRecovery;
    this.tvHistoryTitle = tvHistoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.evs_layout_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutSearchHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in the order rvHistoryList, tvHistoryRecovery, tvHistoryTitle, and the first
    // absent one is the one reported. For example, with the list missing, neither of the other two
    // is looked up.
    missingId: {
      id = R.id.rvHistoryList;
      RecyclerView rvHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryList == null) {
        break missingId;
      }

      id = R.id.tvHistoryRecovery;
      ImageView tvHistoryRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryRecovery == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups have passed.
      return new EvsLayoutSearchHistoryBinding((ConstraintLayout) rootView, rvHistoryList,
          tvHistoryRecovery, tvHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
