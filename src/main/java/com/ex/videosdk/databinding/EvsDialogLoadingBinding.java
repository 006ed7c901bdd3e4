/*
 * Binds the evs_dialog_loading layout, whose root is a LinearLayout, to its progress bar and text
 * view. inflate builds the layout and passes its root to bind. bind finds both children by id and
 * throws, naming the first missing one, before any binding object exists.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar bcLoadingProgress;

  @NonNull
  public final TextView bcLoadingText;

  /**
   * Called only by bind after both lookups succeed.
   */
  private EvsDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar bcLoadingProgress, @NonNull TextView bcLoadingText) {
    this.rootView = rootView;
    this.bcLoadingProgress = bcLoadingProgress;
    this.bcLoadingText = bcLoadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the inflated root is returned. A true flag then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.evs_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked first, so if both children are missing, the message names
    // bc_loading_progress.
    missingId: {
      id = R.id.bc_loading_progress;
      ProgressBar bcLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bcLoadingProgress == null) {
        break missingId;
      }

      id = R.id.bc_loading_text;
      TextView bcLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (bcLoadingText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EvsDialogLoadingBinding((LinearLayout) rootView, bcLoadingProgress,
              bcLoadingText);
    }
    // Produces the readable resource name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
