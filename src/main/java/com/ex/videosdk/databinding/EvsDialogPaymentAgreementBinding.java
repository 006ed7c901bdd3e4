/*
 * Wraps the agreement popup so callers can set the title and content text and hook up the close
 * view without lookups. Both inflate overloads end in bind on the inflated root. bind finds
 * tvAgreementContent, tvAgreementTitle and tvPaymentAgreementClose in that order and constructs
 * the holder, or throws with the resource name of the first absent one.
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

/**
 * Binding for the payment / membership agreement popup: title, scrolling content and close.
 */
public final class EvsDialogPaymentAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three fields are TextViews, so a layout that puts a non-TextView under any of these IDs
   * fails in bind with ClassCastException rather than returning null.
   */
  @NonNull
  public final TextView tvAgreementContent;

  @NonNull
  public final TextView tvAgreementTitle;

  @NonNull
  public final TextView tvPaymentAgreementClose;

  private EvsDialogPaymentAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAgreementContent, @NonNull TextView tvAgreementTitle,
      @NonNull TextView tvPaymentAgreementClose) {
    this.rootView = rootView;
    this.tvAgreementContent = tvAgreementContent;
    this.tvAgreementTitle = tvAgreementTitle;
    this.tvPaymentAgreementClose = tvPaymentAgreementClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogPaymentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogPaymentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the popup root itself. Attaching, when asked, happens on the next
    // lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.evs_dialog_payment_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogPaymentAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups go content, title, close, and the first null wins, so a layout missing both title
      // and close reports only the title.
      id = R.id.tvAgreementContent;
      TextView tvAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContent == null) {
        break missingId;
      }

      id = R.id.tvAgreementTitle;
      TextView tvAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentAgreementClose;
      TextView tvPaymentAgreementClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAgreementClose == null) {
        break missingId;
      }

      return new EvsDialogPaymentAgreementBinding((LinearLayout) rootView, tvAgreementContent,
          tvAgreementTitle, tvPaymentAgreementClose);
    }
    // Only reached through a break, with id holding the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
