/*
 * Binds the evs_item_video_search_history layout, a ConstraintLayout with one ImageView and one
 * TextView, to typed final fields. inflate creates the tree and passes it to bind; bind finds both
 * children and throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsItemVideoSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHistoryBtn;

  @NonNull
  public final TextView tvHistoryData;

  private EvsItemVideoSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHistoryBtn, @NonNull TextView tvHistoryData) {
    this.rootView = rootView;
    this.ivHistoryBtn = ivHistoryBtn;
    this.tvHistoryData = tvHistoryData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemVideoSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemVideoSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_item_video_search_history, parent, false);
    // Attaching needs a non-null parent, since addView is called on it after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemVideoSearchHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The image is checked before the text, so if both are missing the error names iv_history_btn.
    missingId: {
      id = R.id.iv_history_btn;
      ImageView ivHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryBtn == null) {
        break missingId;
      }

      id = R.id.tvHistoryData;
      TextView tvHistoryData = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryData == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new EvsItemVideoSearchHistoryBinding((ConstraintLayout) rootView, ivHistoryBtn,
          tvHistoryData);
    }
    // The id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
