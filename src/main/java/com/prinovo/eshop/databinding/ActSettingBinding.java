/*
 * Holds typed references to the views of the act_setting layout. Both inflate overloads inflate
 * R.layout.act_setting and pass the result to bind, which can also be called on a root that
 * already exists. bind casts the root to ConstraintLayout, then looks up twelve required
 * descendants by ID. It either builds an instance with every field set or throws, naming the first
 * missing ID. getRoot and mainLayout return the same root object.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinovo.eshop.R;

public final class ActSettingBinding implements ViewBinding {
  /**
   * The view passed to bind. Callers reach it only through getRoot, and it is the same object as
   * mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root rather than by a lookup, so no child with a separate main ID is
   * required.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvFilingNumber;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final FrameLayout viewAppPermissions;

  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final FrameLayout viewClearCache;

  @NonNull
  public final FrameLayout viewCollectedPersonalInformation;

  @NonNull
  public final FrameLayout viewFeedback;

  @NonNull
  public final FrameLayout viewPrivacyPolicy;

  @NonNull
  public final FrameLayout viewTermsOfUse;

  @NonNull
  public final FrameLayout viewThirdParty;

  @NonNull
  public final FrameLayout viewVersion;

  /**
   * Called only from bind, after all twelve lookups succeeded, so every argument is non-null.
   */
  private ActSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView tvFilingNumber,
      @NonNull TextView tvSize, @NonNull TextView tvVersion,
      @NonNull FrameLayout viewAppPermissions, @NonNull LinearLayout viewBottom,
      @NonNull FrameLayout viewClearCache, @NonNull FrameLayout viewCollectedPersonalInformation,
      @NonNull FrameLayout viewFeedback, @NonNull FrameLayout viewPrivacyPolicy,
      @NonNull FrameLayout viewTermsOfUse, @NonNull FrameLayout viewThirdParty,
      @NonNull FrameLayout viewVersion) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.tvFilingNumber = tvFilingNumber;
    this.tvSize = tvSize;
    this.tvVersion = tvVersion;
    this.viewAppPermissions = viewAppPermissions;
    this.viewBottom = viewBottom;
    this.viewClearCache = viewClearCache;
    this.viewCollectedPersonalInformation = viewCollectedPersonalInformation;
    this.viewFeedback = viewFeedback;
    this.viewPrivacyPolicy = viewPrivacyPolicy;
    this.viewTermsOfUse = viewTermsOfUse;
    this.viewThirdParty = viewThirdParty;
    this.viewVersion = viewVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only supplies LayoutParams. Attaching is done
    // below, and bind then runs the same way in both cases.
    View root = inflater.inflate(R.layout.act_setting, parent, false);
    if (attachToParent) {
      // This dereferences parent, so a null parent is usable only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // id is assigned before each lookup, so on any break it holds exactly the ID that failed. For
    // example, a missing tv_size leaves id equal to R.id.tv_size.
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.tv_filing_number;
      // findChildViewById returns null when no descendant of rootView has this ID. That null leads
      // to the break, and a view of a different class instead fails the assignment with
      // ClassCastException.
      TextView tvFilingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvFilingNumber == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_app_permissions;
      FrameLayout viewAppPermissions = ViewBindings.findChildViewById(rootView, id);
      if (viewAppPermissions == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_clear_cache;
      FrameLayout viewClearCache = ViewBindings.findChildViewById(rootView, id);
      if (viewClearCache == null) {
        break missingId;
      }

      id = R.id.view_collected_personal_information;
      FrameLayout viewCollectedPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (viewCollectedPersonalInformation == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      FrameLayout viewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (viewFeedback == null) {
        break missingId;
      }

      id = R.id.view_privacy_policy;
      FrameLayout viewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.view_terms_of_use;
      FrameLayout viewTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (viewTermsOfUse == null) {
        break missingId;
      }

      id = R.id.view_third_party;
      FrameLayout viewThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdParty == null) {
        break missingId;
      }

      id = R.id.view_version;
      FrameLayout viewVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewVersion == null) {
        break missingId;
      }

      // This is reached only after every lookup returned a view. The root is cast again for
      // rootView, so it is the same object as mainLayout.
      return new ActSettingBinding((ConstraintLayout) rootView, mainLayout, tvFilingNumber, tvSize,
          tvVersion, viewAppPermissions, viewBottom, viewClearCache,
          viewCollectedPersonalInformation, viewFeedback, viewPrivacyPolicy, viewTermsOfUse,
          viewThirdParty, viewVersion);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because the lookups after it did not run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
