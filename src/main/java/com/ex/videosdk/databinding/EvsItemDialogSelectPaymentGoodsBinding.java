/*
 * Binds the evs_item_dialog_select_payment_goods layout, a ConstraintLayout holding five TextViews
 * and one ImageView, to typed final fields. inflate builds the tree and hands it to bind, which
 * finds each child and builds the instance only after all six are present. Callers that inflated
 * the layout themselves go straight to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsItemDialogSelectPaymentGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvDescribe;

  /**
   * Despite its prefix this is an ImageView, and the layout's view with this id must be one.
   */
  @NonNull
  public final ImageView tvPaymentGoodsSelected;

  @NonNull
  public final TextView tvPreDescribe;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  private EvsItemDialogSelectPaymentGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCoins, @NonNull TextView tvDescribe,
      @NonNull ImageView tvPaymentGoodsSelected, @NonNull TextView tvPreDescribe,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit) {
    this.rootView = rootView;
    this.tvCoins = tvCoins;
    this.tvDescribe = tvDescribe;
    this.tvPaymentGoodsSelected = tvPaymentGoodsSelected;
    this.tvPreDescribe = tvPreDescribe;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsItemDialogSelectPaymentGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsItemDialogSelectPaymentGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's layout params while
    // still returning this layout's own root.
    View root = inflater.inflate(R.layout.evs_item_dialog_select_payment_goods, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsItemDialogSelectPaymentGoodsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The first lookup that returns null breaks out with id still naming that view; earlier found
    // views are simply dropped.
    missingId: {
      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvPaymentGoodsSelected;
      // findChildViewById is generic, so the result is cast to ImageView on assignment and a view
      // of another type with this id throws ClassCastException.
      ImageView tvPaymentGoodsSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentGoodsSelected == null) {
        break missingId;
      }

      id = R.id.tvPreDescribe;
      TextView tvPreDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvPreDescribe == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      // Only reached after all six views were found, and the root must be a ConstraintLayout or
      // the cast throws.
      return new EvsItemDialogSelectPaymentGoodsBinding((ConstraintLayout) rootView, tvCoins,
          tvDescribe, tvPaymentGoodsSelected, tvPreDescribe, tvPrice, tvPriceUnit);
    }
    // The message carries the full resource name, so the missing view is named in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
