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

/**
 * Binding for evs_fragment_tv_list. recBaseTvList is a nested binding of the included
 * evs_layout_base_recyclerview, a direct child of the root FrameLayout.
 */
public final class EvsFragmentTvListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseTvList;

  private EvsFragmentTvListBinding(@NonNull FrameLayout rootView,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseTvList) {
    this.rootView = rootView;
    this.recBaseTvList = recBaseTvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentTvListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentTvListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_fragment_tv_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentTvListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.recBaseTvList;
      View recBaseTvList = ViewBindings.findChildViewById(rootView, id);
      if (recBaseTvList == null) {
        break missingId;
      }
      EvsLayoutBaseRecyclerviewBinding binding_recBaseTvList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseTvList);

      return new EvsFragmentTvListBinding((FrameLayout) rootView, binding_recBaseTvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
