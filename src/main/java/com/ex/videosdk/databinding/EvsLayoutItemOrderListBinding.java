/*
 * Holds direct references to the views of the evs_layout_item_order_list layout, so callers can
 * read and set the order row's texts without repeating lookups. Either inflate overload builds the
 * view tree and hands it to bind. bind looks up all seven child views by id in a fixed order and
 * wraps them, with the root, in an instance; it can also be called on a view inflated elsewhere.
 * Every field is final and points into the same tree that getRoot returns.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsLayoutItemOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOrderExpireDate;

  @NonNull
  public final TextView tvOrderGoodsName;

  @NonNull
  public final TextView tvOrderPayDate;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderSn;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final View vOrderDivider;

  private EvsLayoutItemOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvOrderExpireDate, @NonNull TextView tvOrderGoodsName,
      @NonNull TextView tvOrderPayDate, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderSn, @NonNull TextView tvOrderStatus, @NonNull View vOrderDivider) {
    this.rootView = rootView;
    this.tvOrderExpireDate = tvOrderExpireDate;
    this.tvOrderGoodsName = tvOrderGoodsName;
    this.tvOrderPayDate = tvOrderPayDate;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderSn = tvOrderSn;
    this.tvOrderStatus = tvOrderStatus;
    this.vOrderDivider = vOrderDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsLayoutItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's own layout attributes have no container to be resolved
    // against, so they are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsLayoutItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it, and
    // attaching is left to the next step. With attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.evs_layout_item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsLayoutItemOrderListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup must succeed before the next one runs, and the first null leaves the block with
    // id still set to that view's id. For example, if only tvOrderPayDate is absent, the two
    // earlier lookups pass, the four later ones never run, and the message ends in the resource
    // name for tvOrderPayDate.
    missingId: {
      id = R.id.tvOrderExpireDate;
      TextView tvOrderExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderExpireDate == null) {
        break missingId;
      }

      id = R.id.tvOrderGoodsName;
      TextView tvOrderGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderGoodsName == null) {
        break missingId;
      }

      id = R.id.tvOrderPayDate;
      TextView tvOrderPayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPayDate == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderSn;
      TextView tvOrderSn = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSn == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.vOrderDivider;
      View vOrderDivider = ViewBindings.findChildViewById(rootView, id);
      if (vOrderDivider == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all seven children were found.
      return new EvsLayoutItemOrderListBinding((ConstraintLayout) rootView, tvOrderExpireDate,
          tvOrderGoodsName, tvOrderPayDate, tvOrderPrice, tvOrderSn, tvOrderStatus, vOrderDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
