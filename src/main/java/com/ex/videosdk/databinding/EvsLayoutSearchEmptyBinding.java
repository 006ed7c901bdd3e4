/*
 * Binds the evs_layout_search_empty layout, a LinearLayout root with one required TextView.
 * inflate builds the tree, and bind checks that the view with id tv_search_empty_jump exists
 * before wrapping it, so a returned instance never holds a null field.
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

public final class EvsLayoutSearchEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchEmptyJump;

  private EvsLayoutSearchEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchEmptyJump) {
    this.rootView = rootView;
    this.tvSearchEmptyJump = tvSearchEmptyJump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_layout_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutSearchEmptyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure path after the block can report it. With only
    // one lookup, a failure always names tv_search_empty_jump.
    int id;
    missingId: {
      id = R.id.tv_search_empty_jump;
      TextView tvSearchEmptyJump = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmptyJump == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new EvsLayoutSearchEmptyBinding((LinearLayout) rootView, tvSearchEmptyJump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
