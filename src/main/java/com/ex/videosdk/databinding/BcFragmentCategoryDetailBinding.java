/*
 * Binds the bc_fragment_category_detail layout, which holds a plain placeholder view and an
 * included block. bind finds the placeholder, then finds the included block's root and hands it to
 * EvsLayoutBaseRecyclerviewBinding.bind. As a result, recBaseAlbumList is itself a binding built
 * from that subtree. Both inflate overloads end in the same bind call.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcFragmentCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bcCategoryPlaceholderView;

  /**
   * This field is a nested binding, not a view. Reach the included layout's own views through it.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseAlbumList;

  private BcFragmentCategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bcCategoryPlaceholderView,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseAlbumList) {
    this.rootView = rootView;
    this.bcCategoryPlaceholderView = bcCategoryPlaceholderView;
    this.recBaseAlbumList = recBaseAlbumList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcFragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcFragmentCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bc_fragment_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcFragmentCategoryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bc_category_placeholder_view;
      View bcCategoryPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (bcCategoryPlaceholderView == null) {
        break missingId;
      }

      id = R.id.recBaseAlbumList;
      // Kept as a plain View because its only use is to seed the nested binding below.
      View recBaseAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (recBaseAlbumList == null) {
        break missingId;
      }
      // This step runs after the null check. The missing-id message below can therefore only name
      // one of the two ids looked up in this method.
      EvsLayoutBaseRecyclerviewBinding binding_recBaseAlbumList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseAlbumList);

      return new BcFragmentCategoryDetailBinding((ConstraintLayout) rootView,
          bcCategoryPlaceholderView, binding_recBaseAlbumList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
