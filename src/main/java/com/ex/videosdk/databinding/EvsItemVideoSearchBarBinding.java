/*
 * Binds the evs_item_video_search_bar layout, a ConstraintLayout with a text input and two icons,
 * to typed final fields. It is inflated on its own through inflate, or bound inside a larger tree:
 * EvsItemSearchHeaderContainerBinding.bind passes the found search bar view straight to bind here.
 * bind looks up all three children before building the instance.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsItemVideoSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivSearchCloseIcon;

  @NonNull
  public final ImageView ivSearchIcon;

  private EvsItemVideoSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchInput, @NonNull ImageView ivSearchCloseIcon,
      @NonNull ImageView ivSearchIcon) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.ivSearchCloseIcon = ivSearchCloseIcon;
    this.ivSearchIcon = ivSearchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemVideoSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemVideoSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always gets this layout's root and not parent.
    View root = inflater.inflate(R.layout.evs_item_video_search_bar, parent, false);
    // parent must be non-null in this case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemVideoSearchBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The first null lookup exits with id holding that view's id; if the input is missing, neither
    // icon is looked up.
    missingId: {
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

      // When called from the header container's bind, rootView is the nested search bar view,
      // which must itself be a ConstraintLayout.
      return new EvsItemVideoSearchBarBinding((ConstraintLayout) rootView, etSearchInput,
          ivSearchCloseIcon, ivSearchIcon);
    }
    // Builds a message with the full package:type/entry name of the missing view, so a missing
    // close icon ends in id/ivSearchCloseIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
