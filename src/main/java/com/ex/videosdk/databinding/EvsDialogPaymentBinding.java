/*
 * Binds the evs_dialog_payment layout to typed references for its loading overlay, goods list,
 * close icon and several text views. The inflate overloads create the layout and pass its root to
 * bind. bind finds each of the eight children by id in declaration order and throws, naming the
 * first missing one. layoutPaymentBox is not searched for; it is the root itself, so it and
 * getRoot return the same ConstraintLayout.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPaymentLoading;

  /**
   * Same instance as rootView; hiding or resizing it affects the whole payment layout root.
   */
  @NonNull
  public final ConstraintLayout layoutPaymentBox;

  @NonNull
  public final RecyclerView rvPaymentGoods;

  @NonNull
  public final TextView tvPaymentAgreementTip;

  @NonNull
  public final TextView tvPaymentConfirm;

  @NonNull
  public final ImageView tvPaymentIvClose;

  @NonNull
  public final TextView tvPaymentLoadingText;

  @NonNull
  public final TextView tvPaymentTip;

  @NonNull
  public final TextView tvPaymentTitle;

  /**
   * Private, and reached only from bind once all eight lookups have found their views.
   */
  private EvsDialogPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPaymentLoading, @NonNull ConstraintLayout layoutPaymentBox,
      @NonNull RecyclerView rvPaymentGoods, @NonNull TextView tvPaymentAgreementTip,
      @NonNull TextView tvPaymentConfirm, @NonNull ImageView tvPaymentIvClose,
      @NonNull TextView tvPaymentLoadingText, @NonNull TextView tvPaymentTip,
      @NonNull TextView tvPaymentTitle) {
    this.rootView = rootView;
    this.flPaymentLoading = flPaymentLoading;
    this.layoutPaymentBox = layoutPaymentBox;
    this.rvPaymentGoods = rvPaymentGoods;
    this.tvPaymentAgreementTip = tvPaymentAgreementTip;
    this.tvPaymentConfirm = tvPaymentConfirm;
    this.tvPaymentIvClose = tvPaymentIvClose;
    this.tvPaymentLoadingText = tvPaymentLoadingText;
    this.tvPaymentTip = tvPaymentTip;
    this.tvPaymentTitle = tvPaymentTitle;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent. The parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.evs_dialog_payment, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being searched for. A break then leaves the
    // failing id for the message; for example, a missing tvPaymentTip reports tvPaymentTip even
    // though five earlier views were found.
    missingId: {
      id = R.id.flPaymentLoading;
      FrameLayout flPaymentLoading = ViewBindings.findChildViewById(rootView, id);
      if (flPaymentLoading == null) {
        break missingId;
      }

      // findChildViewById only searches descendants, so the root's own view comes from a cast.
      // That cast throws ClassCastException right here, before rvPaymentGoods is looked up, if the
      // root is not a ConstraintLayout.
      ConstraintLayout layoutPaymentBox = (ConstraintLayout) rootView;

      id = R.id.rvPaymentGoods;
      RecyclerView rvPaymentGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentGoods == null) {
        break missingId;
      }

      id = R.id.tvPaymentAgreementTip;
      TextView tvPaymentAgreementTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAgreementTip == null) {
        break missingId;
      }

      id = R.id.tvPaymentConfirm;
      TextView tvPaymentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentConfirm == null) {
        break missingId;
      }

      id = R.id.tvPaymentIvClose;
      ImageView tvPaymentIvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentIvClose == null) {
        break missingId;
      }

      id = R.id.tvPaymentLoadingText;
      TextView tvPaymentLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentLoadingText == null) {
        break missingId;
      }

      id = R.id.tvPaymentTip;
      TextView tvPaymentTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTip == null) {
        break missingId;
      }

      id = R.id.tvPaymentTitle;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the same cast already succeeded above.
      return new EvsDialogPaymentBinding((ConstraintLayout) rootView, flPaymentLoading,
          layoutPaymentBox, rvPaymentGoods, tvPaymentAgreementTip, tvPaymentConfirm,
          tvPaymentIvClose, tvPaymentLoadingText, tvPaymentTip, tvPaymentTitle);
    }
    // Maps the numeric id to its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
