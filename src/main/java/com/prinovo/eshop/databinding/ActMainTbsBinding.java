/*
 * Holds typed references to the views of the act_main_tbs layout so callers can reach each one
 * without their own lookups. Both inflate overloads inflate R.layout.act_main_tbs and pass the
 * root to bind, and bind can also be called directly on a root inflated elsewhere. bind finds
 * nineteen required descendants by resource ID and stops at the first one that is absent. When all
 * are found it passes them, with the root, to the private constructor, so every instance has each
 * field set. The root is exposed through getRoot and again as mainLayout.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.tencent.smtt.sdk.WebView;
import com.prinovo.eshop.R;

public final class ActMainTbsBinding implements ViewBinding {
  /**
   * The view passed to bind. It is private, so callers reach it only through getRoot, and it is
   * the same object that mainLayout holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final ImageView ivBarLeft;

  @NonNull
  public final ImageView ivBarRight;

  @NonNull
  public final ImageView ivBarSetting;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivNetworkErr;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Not a separate child: bind fills this by casting the root view itself, so it refers to the
   * same object as getRoot().
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvNetworkErr;

  @NonNull
  public final TextView tvUrlInput;

  @NonNull
  public final ConstraintLayout viewBar;

  @NonNull
  public final FrameLayout viewNetworkErr;

  @NonNull
  public final ShadowLayout viewRefresh;

  @NonNull
  public final LinearLayout viewRight;

  @NonNull
  public final ImageView viewSplash;

  @NonNull
  public final ShadowLayout viewUrlInput;

  /**
   * Typed as the imported com.tencent.smtt.sdk WebView, not android.webkit.WebView, so the view
   * with ID webView must be of that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * already non-null.
   */
  private ActMainTbsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomView,
      @NonNull ImageView ivBarLeft, @NonNull ImageView ivBarRight, @NonNull ImageView ivBarSetting,
      @NonNull ImageView ivBookmark, @NonNull ImageView ivNetworkErr,
      @NonNull ImageView ivRefresh, @NonNull ConstraintLayout mainLayout,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout topView,
      @NonNull TextView tvBarTitle, @NonNull TextView tvNetworkErr, @NonNull TextView tvUrlInput,
      @NonNull ConstraintLayout viewBar, @NonNull FrameLayout viewNetworkErr,
      @NonNull ShadowLayout viewRefresh, @NonNull LinearLayout viewRight,
      @NonNull ImageView viewSplash, @NonNull ShadowLayout viewUrlInput, @NonNull WebView webView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivBarLeft = ivBarLeft;
    this.ivBarRight = ivBarRight;
    this.ivBarSetting = ivBarSetting;
    this.ivBookmark = ivBookmark;
    this.ivNetworkErr = ivNetworkErr;
    this.ivRefresh = ivRefresh;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.topView = topView;
    this.tvBarTitle = tvBarTitle;
    this.tvNetworkErr = tvNetworkErr;
    this.tvUrlInput = tvUrlInput;
    this.viewBar = viewBar;
    this.viewNetworkErr = viewNetworkErr;
    this.viewRefresh = viewRefresh;
    this.viewRight = viewRight;
    this.viewSplash = viewSplash;
    this.viewUrlInput = viewUrlInput;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainTbsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to build LayoutParams from,
    // and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainTbsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies LayoutParams for the root,
    // and attaching happens separately below, so both cases go through the same bind path.
    View root = inflater.inflate(R.layout.act_main_tbs, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true and it dereferences parent, so a null parent
      // works only with attachToParent false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMainTbsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing ID is reported below.
    int id;
    // Each step stores the ID in id before its lookup, so when a break leaves this block, id holds
    // the ID that was not found. For example, if iv_bar_left is absent, id equals R.id.iv_bar_left
    // and none of the later lookups run.
    missingId: {
      id = R.id.bottom_view;
      // findChildViewById searches rootView's descendants and returns null when none has the ID.
      // The result is assigned to the declared type, so a view of another class fails with
      // ClassCastException rather than taking this null branch.
      FrameLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.iv_bar_left;
      ImageView ivBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBarLeft == null) {
        break missingId;
      }

      id = R.id.iv_bar_right;
      ImageView ivBarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBarRight == null) {
        break missingId;
      }

      id = R.id.iv_bar_setting;
      ImageView ivBarSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivBarSetting == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_network_err;
      ImageView ivNetworkErr = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkErr == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The root is not looked up; it is cast directly, which throws ClassCastException if the
      // layout's root is not a ConstraintLayout. Because this cast comes after seven lookups, a
      // missing earlier child is reported before a wrong root type.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.top_view;
      FrameLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_network_err;
      TextView tvNetworkErr = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErr == null) {
        break missingId;
      }

      id = R.id.tv_url_input;
      TextView tvUrlInput = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlInput == null) {
        break missingId;
      }

      id = R.id.view_bar;
      ConstraintLayout viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      id = R.id.view_network_err;
      FrameLayout viewNetworkErr = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkErr == null) {
        break missingId;
      }

      id = R.id.view_refresh;
      ShadowLayout viewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (viewRefresh == null) {
        break missingId;
      }

      id = R.id.view_right;
      LinearLayout viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.view_splash;
      ImageView viewSplash = ViewBindings.findChildViewById(rootView, id);
      if (viewSplash == null) {
        break missingId;
      }

      id = R.id.view_url_input;
      ShadowLayout viewUrlInput = ViewBindings.findChildViewById(rootView, id);
      if (viewUrlInput == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This is reached only when all nineteen lookups returned a view. The root is cast again for
      // the rootView parameter, so it is the same object as mainLayout.
      return new ActMainTbsBinding((ConstraintLayout) rootView, bottomView, ivBarLeft, ivBarRight,
          ivBarSetting, ivBookmark, ivNetworkErr, ivRefresh, mainLayout, progressBar, topView,
          tvBarTitle, tvNetworkErr, tvUrlInput, viewBar, viewNetworkErr, viewRefresh, viewRight,
          viewSplash, viewUrlInput, webView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported; any views after it in the lookup order were never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
