package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvario.common.databinding.TopBarBinding;
import com.prinovo.eshop.R;

/**
 * Binds view_bookmark_list: the top bar (included as view_bar) above the bookmark grid gvUrl.
 */
public final class ViewBookmarkListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvUrl;

  @NonNull
  public final TopBarBinding viewBar;

  private ViewBookmarkListBinding(@NonNull LinearLayout rootView, @NonNull GridView gvUrl,
      @NonNull TopBarBinding viewBar) {
    this.rootView = rootView;
    this.gvUrl = gvUrl;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookmarkListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBookmarkListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the bound root is the
    // inflated view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bookmark_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBookmarkListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the exception names the first missing one.
    int id;
    missingId: {
      id = R.id.gv_url;
      GridView gvUrl = ViewBindings.findChildViewById(rootView, id);
      if (gvUrl == null) {
        break missingId;
      }

      id = R.id.view_bar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }
      TopBarBinding binding_viewBar = TopBarBinding.bind(viewBar);

      return new ViewBookmarkListBinding((LinearLayout) rootView, gvUrl, binding_viewBar);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
