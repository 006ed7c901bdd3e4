/*
 * Holds direct references to the views of dialog_file_down: a progress bar and three texts.
 * inflate builds the layout and passes its root to bind. bind checks the four ids in order and
 * throws on the first one that is absent. Instances come only from bind, so all four views are
 * always present.
 */
package com.prinovo.eshop.databinding;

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

import com.prinovo.eshop.R;

/**
 * Binds dialog_file_down: version, notes and size texts and a horizontal progress bar.
 */
public final class DialogFileDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private DialogFileDownBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressbar,
      @NonNull TextView tvContent, @NonNull TextView tvSize, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.tvContent = tvContent;
    this.tvSize = tvSize;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the bound root is the
    // inflated view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_file_down, parent, false);
    // Attaching happens before bind, so a failed bind leaves the view already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileDownBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the first missing one.
    int id;
    // Each failed lookup leaves this block with a break and lands on the throw below.
    missingId: {
      // The check order is progressbar, tv_content, tv_size, tv_version; if tv_size and tv_version
      // are both missing, only tv_size is reported.
      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogFileDownBinding((LinearLayout) rootView, progressbar, tvContent, tvSize,
          tvVersion);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as "com.prinovo.eshop:id/tv_size".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
