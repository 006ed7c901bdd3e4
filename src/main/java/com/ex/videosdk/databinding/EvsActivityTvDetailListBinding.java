/*
 * Binds the TV detail list screen: a ToolBarEx and an included recycler layout that is wrapped in
 * its own nested binding. inflate produces the root and hands it to bind. bind finds
 * baseRecTvDetail, binds it through EvsLayoutBaseRecyclerviewBinding.bind, then finds the toolbar.
 * A missing ID ends in an exception naming it, and a complete set yields the holder.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.ToolBarEx;

/**
 * Binding for evs_activity_tv_detail_list. baseRecTvDetail is a nested binding of the included
 * evs_layout_base_recyclerview; toolbarTvDetail sits directly in the root FrameLayout.
 */
public final class EvsActivityTvDetailListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a view but the binding of the included layout; its root is the view found under
   * R.id.baseRecTvDetail.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding baseRecTvDetail;

  @NonNull
  public final ToolBarEx toolbarTvDetail;

  private EvsActivityTvDetailListBinding(@NonNull FrameLayout rootView,
      @NonNull EvsLayoutBaseRecyclerviewBinding baseRecTvDetail,
      @NonNull ToolBarEx toolbarTvDetail) {
    this.rootView = rootView;
    this.baseRecTvDetail = baseRecTvDetail;
    this.toolbarTvDetail = toolbarTvDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsActivityTvDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsActivityTvDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the screen root; parent, if any, only shapes layout params.
    View root = inflater.inflate(R.layout.evs_activity_tv_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsActivityTvDetailListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.baseRecTvDetail;
      View baseRecTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (baseRecTvDetail == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so whatever it throws for the included
      // layout surfaces first.
      EvsLayoutBaseRecyclerviewBinding binding_baseRecTvDetail = EvsLayoutBaseRecyclerviewBinding.bind(baseRecTvDetail);

      id = R.id.toolbarTvDetail;
      ToolBarEx toolbarTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvDetail == null) {
        break missingId;
      }

      return new EvsActivityTvDetailListBinding((FrameLayout) rootView, binding_baseRecTvDetail,
          toolbarTvDetail);
    }
    // id still holds whichever of the two lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
