/*
 * Binds the evs_layout_search_trend_title layout, a LinearLayout root with one TextView for the
 * title. inflate creates the tree and passes it to bind, which requires the tvSearchTrendTitle
 * view and otherwise throws a NullPointerException naming its resource.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutSearchTrendTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchTrendTitle;

  private EvsLayoutSearchTrendTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchTrendTitle) {
    this.rootView = rootView;
    this.tvSearchTrendTitle = tvSearchTrendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutSearchTrendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutSearchTrendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take layout parameters from it.
    // The view is added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_layout_search_trend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutSearchTrendTitleBinding bind(@NonNull View rootView) {
    // Set before the lookup so that, on failure, getResourceName after the block reports
    // tvSearchTrendTitle.
    int id;
    missingId: {
      id = R.id.tvSearchTrendTitle;
      TextView tvSearchTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTrendTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new EvsLayoutSearchTrendTitleBinding((LinearLayout) rootView, tvSearchTrendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
