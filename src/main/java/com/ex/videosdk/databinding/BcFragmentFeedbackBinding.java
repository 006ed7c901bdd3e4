/*
 * Gives typed access to the nineteen views of the bc_fragment_feedback layout: a nested
 * ConstraintLayout, an image, a radio group, two radio buttons, a spinner, two EditTexts, a
 * HorizontalScrollView, two LinearLayouts and eight text views. The inflate overloads create the
 * tree and pass its root to bind. bind resolves every id in a fixed order. It either returns a
 * holder with all fields set or throws, naming the first absent id.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class BcFragmentFeedbackBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView. A Button in the layout would still bind, since Button extends TextView, but
   * callers see only the TextView API.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout clTopBar;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etSuggestion;

  @NonNull
  public final HorizontalScrollView hsvScreenshots;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llFeedbackResult;

  @NonNull
  public final LinearLayout llScreenshotList;

  @NonNull
  public final RadioButton rbContentIssue;

  @NonNull
  public final RadioButton rbPlayIssue;

  @NonNull
  public final RadioGroup rgFeedbackType;

  @NonNull
  public final Spinner spProblemType;

  @NonNull
  public final TextView tvContactLabel;

  @NonNull
  public final TextView tvFeedbackResultCountdown;

  @NonNull
  public final TextView tvFeedbackTypeLabel;

  @NonNull
  public final TextView tvProblemTypeLabel;

  @NonNull
  public final TextView tvScreenshotLabel;

  @NonNull
  public final TextView tvSuggestionLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor takes twenty positional arguments, eight of them TextViews. Reordering
   * parameters or arguments still compiles as long as the types line up. A swap such as tvTitle
   * with tvContactLabel would therefore only show up at run time.
   */
  private BcFragmentFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull ConstraintLayout clTopBar, @NonNull EditText etContact,
      @NonNull EditText etSuggestion, @NonNull HorizontalScrollView hsvScreenshots,
      @NonNull ImageView ivBack, @NonNull LinearLayout llFeedbackResult,
      @NonNull LinearLayout llScreenshotList, @NonNull RadioButton rbContentIssue,
      @NonNull RadioButton rbPlayIssue, @NonNull RadioGroup rgFeedbackType,
      @NonNull Spinner spProblemType, @NonNull TextView tvContactLabel,
      @NonNull TextView tvFeedbackResultCountdown, @NonNull TextView tvFeedbackTypeLabel,
      @NonNull TextView tvProblemTypeLabel, @NonNull TextView tvScreenshotLabel,
      @NonNull TextView tvSuggestionLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clTopBar = clTopBar;
    this.etContact = etContact;
    this.etSuggestion = etSuggestion;
    this.hsvScreenshots = hsvScreenshots;
    this.ivBack = ivBack;
    this.llFeedbackResult = llFeedbackResult;
    this.llScreenshotList = llScreenshotList;
    this.rbContentIssue = rbContentIssue;
    this.rbPlayIssue = rbPlayIssue;
    this.rgFeedbackType = rgFeedbackType;
    this.spProblemType = spProblemType;
    this.tvContactLabel = tvContactLabel;
    this.tvFeedbackResultCountdown = tvFeedbackResultCountdown;
    this.tvFeedbackTypeLabel = tvFeedbackTypeLabel;
    this.tvProblemTypeLabel = tvProblemTypeLabel;
    this.tvScreenshotLabel = tvScreenshotLabel;
    this.tvSuggestionLabel = tvSuggestionLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BcFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root
    // element's own width and height attributes are not applied. false is required because
    // attaching would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BcFragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root. With true, inflate
    // would return the parent, and bind would search and cast the parent instead.
    View root = inflater.inflate(R.layout.bc_fragment_feedback, parent, false);
    // Throws NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BcFragmentFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are tried in alphabetical order of their names, btn_submit first and tv_title last. A
    // layout missing both et_suggestion and tv_title therefore reports et_suggestion.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_top_bar;
      ConstraintLayout clTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clTopBar == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_suggestion;
      EditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.hsv_screenshots;
      HorizontalScrollView hsvScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (hsvScreenshots == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_feedback_result;
      LinearLayout llFeedbackResult = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackResult == null) {
        break missingId;
      }

      id = R.id.ll_screenshot_list;
      LinearLayout llScreenshotList = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshotList == null) {
        break missingId;
      }

      id = R.id.rb_content_issue;
      // Each assignment is a checked cast of the found view. If rb_content_issue were another
      // widget type, this line would throw ClassCastException, not the missing-id error.
      RadioButton rbContentIssue = ViewBindings.findChildViewById(rootView, id);
      if (rbContentIssue == null) {
        break missingId;
      }

      id = R.id.rb_play_issue;
      RadioButton rbPlayIssue = ViewBindings.findChildViewById(rootView, id);
      if (rbPlayIssue == null) {
        break missingId;
      }

      id = R.id.rg_feedback_type;
      RadioGroup rgFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (rgFeedbackType == null) {
        break missingId;
      }

      id = R.id.sp_problem_type;
      // The spinner gets no adapter here, so it shows no items until a caller supplies one.
      Spinner spProblemType = ViewBindings.findChildViewById(rootView, id);
      if (spProblemType == null) {
        break missingId;
      }

      id = R.id.tv_contact_label;
      TextView tvContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactLabel == null) {
        break missingId;
      }

      id = R.id.tv_feedback_result_countdown;
      TextView tvFeedbackResultCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackResultCountdown == null) {
        break missingId;
      }

      id = R.id.tv_feedback_type_label;
      TextView tvFeedbackTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_problem_type_label;
      TextView tvProblemTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_screenshot_label;
      TextView tvScreenshotLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshotLabel == null) {
        break missingId;
      }

      id = R.id.tv_suggestion_label;
      TextView tvSuggestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups are non-null. The root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new BcFragmentFeedbackBinding((ConstraintLayout) rootView, btnSubmit, clTopBar,
          etContact, etSuggestion, hsvScreenshots, ivBack, llFeedbackResult, llScreenshotList,
          rbContentIssue, rbPlayIssue, rgFeedbackType, spProblemType, tvContactLabel,
          tvFeedbackResultCountdown, tvFeedbackTypeLabel, tvProblemTypeLabel, tvScreenshotLabel,
          tvSuggestionLabel, tvTitle);
    }
    // id keeps the value of the lookup that broke out, so the message names exactly one view even
    // when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
