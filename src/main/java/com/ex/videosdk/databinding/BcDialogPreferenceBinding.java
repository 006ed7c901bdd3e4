/*
 * Wraps the bc_dialog_preference layout: a close image, a RecyclerView and two text views. The
 * inflate overloads produce the view tree and defer to bind. bind finds each required id under the
 * root and throws on the first one that is absent. The fields are final, so the holder always
 * points at the tree it was built from.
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

public final class BcDialogPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recPreferences;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional, and tvSave and tvTitle share a type. Swapping them would compile and
   * silently wire the wrong views.
   */
  private BcDialogPreferenceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView recPreferences, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recPreferences = recPreferences;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcDialogPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcDialogPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bc_dialog_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcDialogPreferenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rec_preferences;
      // The RecyclerView is only located here. This class sets no adapter or layout manager on it.
      RecyclerView recPreferences = ViewBindings.findChildViewById(rootView, id);
      if (recPreferences == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is what lets every field carry
      // @NonNull.
      return new BcDialogPreferenceBinding((ConstraintLayout) rootView, ivClose, recPreferences,
          tvSave, tvTitle);
    }
    // Runs only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
