/*
 * Wraps the inflated TV-list section layout with typed references to its list and two text views.
 * Either inflate overload inflates the layout and hands the root to bind, which looks up each
 * required child by id. A binding object is only built once all three children are found, so its
 * public fields are never null.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

/**
 * Binding for one TV-list section: title, "more" and the horizontal album list.
 */
public final class EvsLayoutItemTvlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recItemTvList;

  @NonNull
  public final TextView tvItemTvListMore;

  @NonNull
  public final TextView tvItemTvListTitle;

  private EvsLayoutItemTvlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recItemTvList, @NonNull TextView tvItemTvListMore,
      @NonNull TextView tvItemTvListTitle) {
    this.rootView = rootView;
    this.recItemTvList = recItemTvList;
    this.tvItemTvListMore = tvItemTvListMore;
    this.tvItemTvListTitle = tvItemTvListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemTvlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemTvlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand afterwards, so
    // passing true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.evs_layout_item_tvlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemTvlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the break leaves it holding the id of the first child not
    // found, for the error message. For example, a missing tvItemTvListMore stops the block before
    // tvItemTvListTitle is looked up.
    missingId: {
      id = R.id.recItemTvList;
      RecyclerView recItemTvList = ViewBindings.findChildViewById(rootView, id);
      if (recItemTvList == null) {
        break missingId;
      }

      id = R.id.tvItemTvListMore;
      TextView tvItemTvListMore = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvListMore == null) {
        break missingId;
      }

      id = R.id.tvItemTvListTitle;
      TextView tvItemTvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTvListTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new EvsLayoutItemTvlistBinding((ConstraintLayout) rootView, recItemTvList,
          tvItemTvListMore, tvItemTvListTitle);
    }
    // Turns the numeric id into its resource name, so the exception names the view that the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
