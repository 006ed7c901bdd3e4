/*
 * Binds the views of the evs_fragment_video_adv_mask layout, whose root is a FrameLayout, to
 * twenty typed public fields so callers need no findViewById calls. Both inflate overloads load
 * the layout and hand its root to bind. bind looks up each required id under the root in a fixed
 * order, and either returns a fully populated instance or throws on the first id it cannot find.
 * The constructor is private and only stores references, so bind is the only way an instance is
 * created and every field is non-null once one exists. All fields are final and set once, so a
 * binding keeps pointing at the same view tree for its whole life.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;
import com.ex.videosdk.ui.view.BCMarqueeTextView;

public final class EvsFragmentVideoAdvMaskBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout so callers can use FrameLayout methods without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor from the bind lookup of the id with the
   * same name. Its declared type must match the view class used in the layout, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BCMarqueeTextView btnAuto;

  @NonNull
  public final BCMarqueeTextView btnToPayment;

  @NonNull
  public final AppCompatButton btnVideoAdvOutFailContinueButton;

  @NonNull
  public final TextView btnVideoAdvOutFailOutButton;

  @NonNull
  public final BCMarqueeTextView btnVideoAdvTipButton;

  @NonNull
  public final ImageView ivFragmentMask;

  @NonNull
  public final ImageView ivVideoAdvOutFailTipClose;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutVideoAdvOutFailTip;

  @NonNull
  public final ConstraintLayout layoutVideoAdvTip;

  @NonNull
  public final LinearLayout llButtons;

  /**
   * Declared as a ConstraintLayout even though it has the same prefix as the LinearLayout fields;
   * bind casts by this declared type, not by the prefix.
   */
  @NonNull
  public final ConstraintLayout llVideoAdvOutFailTip;

  @NonNull
  public final LinearLayout llVideoAdvTipBox;

  /**
   * An ImageView despite the ll prefix, found under R.id.llVideoAdvTipIvClose like the other
   * fields.
   */
  @NonNull
  public final ImageView llVideoAdvTipIvClose;

  @NonNull
  public final TextView tvVideoAdvOutFailTitle;

  @NonNull
  public final TextView tvVideoAdvTipCountDown;

  @NonNull
  public final TextView tvVideoAdvTipDesc;

  @NonNull
  public final TextView tvVideoAdvTipTitle;

  @NonNull
  public final TextView tvVideoContentIntroduction;

  @NonNull
  public final TextView tvVideoContentTitle;

  /**
   * Only stores references and performs no lookups or null checks itself; it relies on bind to
   * pass twenty-one non-null views in the declared order.
   */
  private EvsFragmentVideoAdvMaskBinding(@NonNull FrameLayout rootView,
      @NonNull BCMarqueeTextView btnAuto, @NonNull BCMarqueeTextView btnToPayment,
      @NonNull AppCompatButton btnVideoAdvOutFailContinueButton,
      @NonNull TextView btnVideoAdvOutFailOutButton,
      @NonNull BCMarqueeTextView btnVideoAdvTipButton, @NonNull ImageView ivFragmentMask,
      @NonNull ImageView ivVideoAdvOutFailTipClose, @NonNull ConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutVideoAdvOutFailTip,
      @NonNull ConstraintLayout layoutVideoAdvTip, @NonNull LinearLayout llButtons,
      @NonNull ConstraintLayout llVideoAdvOutFailTip, @NonNull LinearLayout llVideoAdvTipBox,
      @NonNull ImageView llVideoAdvTipIvClose, @NonNull TextView tvVideoAdvOutFailTitle,
      @NonNull TextView tvVideoAdvTipCountDown, @NonNull TextView tvVideoAdvTipDesc,
      @NonNull TextView tvVideoAdvTipTitle, @NonNull TextView tvVideoContentIntroduction,
      @NonNull TextView tvVideoContentTitle) {
    this.rootView = rootView;
    this.btnAuto = btnAuto;
    this.btnToPayment = btnToPayment;
    this.btnVideoAdvOutFailContinueButton = btnVideoAdvOutFailContinueButton;
    this.btnVideoAdvOutFailOutButton = btnVideoAdvOutFailOutButton;
    this.btnVideoAdvTipButton = btnVideoAdvTipButton;
    this.ivFragmentMask = ivFragmentMask;
    this.ivVideoAdvOutFailTipClose = ivVideoAdvOutFailTipClose;
    this.layoutContent = layoutContent;
    this.layoutVideoAdvOutFailTip = layoutVideoAdvOutFailTip;
    this.layoutVideoAdvTip = layoutVideoAdvTip;
    this.llButtons = llButtons;
    this.llVideoAdvOutFailTip = llVideoAdvOutFailTip;
    this.llVideoAdvTipBox = llVideoAdvTipBox;
    this.llVideoAdvTipIvClose = llVideoAdvTipIvClose;
    this.tvVideoAdvOutFailTitle = tvVideoAdvOutFailTitle;
    this.tvVideoAdvTipCountDown = tvVideoAdvTipCountDown;
    this.tvVideoAdvTipDesc = tvVideoAdvTipDesc;
    this.tvVideoAdvTipTitle = tvVideoAdvTipTitle;
    this.tvVideoContentIntroduction = tvVideoContentIntroduction;
    this.tvVideoContentTitle = tvVideoContentTitle;
  }

  /**
   * Returns the same view bind received, which is the inflated layout root and never the parent
   * passed to inflate.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to apply to and the
   * view is not attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static EvsFragmentVideoAdvMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentVideoAdvMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. The inflater still returns the layout's own root rather than parent, which is
    // the view bind needs to search and cast.
    View root = inflater.inflate(R.layout.evs_fragment_video_adv_mask, parent, false);
    // Attaching is done by hand after inflation; a true flag needs a non-null parent because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs all lookups on the freshly inflated tree, so a layout missing any required id fails
    // here rather than later on field access.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, including one inflated elsewhere; the root must be
   * a FrameLayout because it is cast when the instance is built.
   */
  @NonNull
  public static EvsFragmentVideoAdvMaskBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and each one assigns id before it searches, so id always names
      // the lookup in progress. For example, if btnAuto is found but btnToPayment is not, the
      // error names btnToPayment's resource and the remaining eighteen ids are never searched.
      id = R.id.btnAuto;
      // findChildViewById searches only below rootView, so an id on the root itself is not matched
      // here.
      BCMarqueeTextView btnAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnAuto == null) {
        break missingId;
      }

      id = R.id.btnToPayment;
      BCMarqueeTextView btnToPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnToPayment == null) {
        break missingId;
      }

      id = R.id.btnVideoAdvOutFailContinueButton;
      AppCompatButton btnVideoAdvOutFailContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoAdvOutFailContinueButton == null) {
        break missingId;
      }

      id = R.id.btnVideoAdvOutFailOutButton;
      TextView btnVideoAdvOutFailOutButton = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoAdvOutFailOutButton == null) {
        break missingId;
      }

      id = R.id.btnVideoAdvTipButton;
      BCMarqueeTextView btnVideoAdvTipButton = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoAdvTipButton == null) {
        break missingId;
      }

      id = R.id.ivFragmentMask;
      ImageView ivFragmentMask = ViewBindings.findChildViewById(rootView, id);
      if (ivFragmentMask == null) {
        break missingId;
      }

      id = R.id.ivVideoAdvOutFailTipClose;
      ImageView ivVideoAdvOutFailTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAdvOutFailTipClose == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutVideoAdvOutFailTip;
      ConstraintLayout layoutVideoAdvOutFailTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoAdvOutFailTip == null) {
        break missingId;
      }

      id = R.id.layoutVideoAdvTip;
      ConstraintLayout layoutVideoAdvTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoAdvTip == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llVideoAdvOutFailTip;
      ConstraintLayout llVideoAdvOutFailTip = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAdvOutFailTip == null) {
        break missingId;
      }

      id = R.id.llVideoAdvTipBox;
      LinearLayout llVideoAdvTipBox = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAdvTipBox == null) {
        break missingId;
      }

      id = R.id.llVideoAdvTipIvClose;
      ImageView llVideoAdvTipIvClose = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAdvTipIvClose == null) {
        break missingId;
      }

      id = R.id.tvVideoAdvOutFailTitle;
      TextView tvVideoAdvOutFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAdvOutFailTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoAdvTipCountDown;
      TextView tvVideoAdvTipCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAdvTipCountDown == null) {
        break missingId;
      }

      id = R.id.tvVideoAdvTipDesc;
      TextView tvVideoAdvTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAdvTipDesc == null) {
        break missingId;
      }

      id = R.id.tvVideoAdvTipTitle;
      TextView tvVideoAdvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAdvTipTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoContentIntroduction;
      TextView tvVideoContentIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentIntroduction == null) {
        break missingId;
      }

      id = R.id.tvVideoContentTitle;
      TextView tvVideoContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoContentTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // root is any view type other than FrameLayout.
      return new EvsFragmentVideoAdvMaskBinding((FrameLayout) rootView, btnAuto, btnToPayment,
          btnVideoAdvOutFailContinueButton, btnVideoAdvOutFailOutButton, btnVideoAdvTipButton,
          ivFragmentMask, ivVideoAdvOutFailTipClose, layoutContent, layoutVideoAdvOutFailTip,
          layoutVideoAdvTip, llButtons, llVideoAdvOutFailTip, llVideoAdvTipBox, llVideoAdvTipIvClose,
          tvVideoAdvOutFailTitle, tvVideoAdvTipCountDown, tvVideoAdvTipDesc, tvVideoAdvTipTitle,
          tvVideoContentIntroduction, tvVideoContentTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // points at the exact resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
