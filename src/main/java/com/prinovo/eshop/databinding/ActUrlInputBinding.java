/*
 * Holds direct references to the views of act_url_input so callers reach them without repeated
 * lookups. The two-argument inflate builds the layout, optionally adds it to a parent, and passes
 * the root to bind. bind looks up each child by id in a fixed order and either builds the binding
 * or throws. The fields are final and set only by the private constructor, so every instance
 * carries all six views non-null.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinovo.eshop.R;

/**
 * Binds act_url_input: the address field, the bookmark and recent grids and their "more" links.
 */
public final class ActUrlInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etUrlInput;

  @NonNull
  public final GridView gvFavorites;

  @NonNull
  public final GridView gvLast;

  @NonNull
  public final ImageView ivBarLeft;

  @NonNull
  public final TextView viewBookmarkMore;

  @NonNull
  public final TextView viewLastMore;

  /**
   * Private, so bind is the only way to get an instance, and only after every lookup has
   * succeeded.
   */
  private ActUrlInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etUrlInput,
      @NonNull GridView gvFavorites, @NonNull GridView gvLast, @NonNull ImageView ivBarLeft,
      @NonNull TextView viewBookmarkMore, @NonNull TextView viewLastMore) {
    this.rootView = rootView;
    this.etUrlInput = etUrlInput;
    this.gvFavorites = gvFavorites;
    this.gvLast = gvLast;
    this.ivBarLeft = ivBarLeft;
    this.viewBookmarkMore = viewBookmarkMore;
    this.viewLastMore = viewLastMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActUrlInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActUrlInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the bound root is the
    // inflated view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_url_input, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind throws, the inflated view stays attached to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActUrlInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the first missing one.
    int id;
    // Breaking out of this labeled block sends any failed lookup to the shared error path below.
    missingId: {
      // The lookup order decides which id is reported when several are absent: if gv_last and
      // view_last_more are both missing, the message names gv_last.
      id = R.id.et_url_input;
      EditText etUrlInput = ViewBindings.findChildViewById(rootView, id);
      if (etUrlInput == null) {
        break missingId;
      }

      id = R.id.gv_favorites;
      GridView gvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (gvFavorites == null) {
        break missingId;
      }

      id = R.id.gv_last;
      GridView gvLast = ViewBindings.findChildViewById(rootView, id);
      if (gvLast == null) {
        break missingId;
      }

      id = R.id.iv_bar_left;
      ImageView ivBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBarLeft == null) {
        break missingId;
      }

      id = R.id.view_bookmark_more;
      TextView viewBookmarkMore = ViewBindings.findChildViewById(rootView, id);
      if (viewBookmarkMore == null) {
        break missingId;
      }

      id = R.id.view_last_more;
      TextView viewLastMore = ViewBindings.findChildViewById(rootView, id);
      if (viewLastMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActUrlInputBinding((LinearLayout) rootView, etUrlInput, gvFavorites, gvLast,
          ivBarLeft, viewBookmarkMore, viewLastMore);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so the message reads like
    // "com.prinovo.eshop:id/gv_last".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
