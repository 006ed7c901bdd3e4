/*
 * Binds the evs_fragment_order_list layout, whose one required child is an included section
 * exposed as its own EvsLayoutBaseRecyclerviewBinding. inflate creates the tree and calls bind.
 * bind finds that child by ID, binds it, and stores both the root and the nested binding in a new
 * instance.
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

public final class EvsFragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included section whose root is the child with ID recBaseOrderList; callers use
   * it to reach that section's views.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseOrderList;

  private EvsFragmentOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseOrderList) {
    this.rootView = rootView;
    this.recBaseOrderList = recBaseOrderList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the parent only provides layout parameters.
    View root = inflater.inflate(R.layout.evs_fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentOrderListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    // With a single lookup, the break can only mean recBaseOrderList was not found.
    missingId: {
      id = R.id.recBaseOrderList;
      View recBaseOrderList = ViewBindings.findChildViewById(rootView, id);
      if (recBaseOrderList == null) {
        break missingId;
      }
      // Runs only once the child exists; whatever the nested bind throws leaves this method
      // unchanged.
      EvsLayoutBaseRecyclerviewBinding binding_recBaseOrderList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseOrderList);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EvsFragmentOrderListBinding((ConstraintLayout) rootView, binding_recBaseOrderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
