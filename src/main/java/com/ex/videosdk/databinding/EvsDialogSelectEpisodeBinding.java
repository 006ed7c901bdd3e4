/*
 * Binds the evs_dialog_select_episode layout to typed references for its thirteen children, which
 * include three nested ConstraintLayouts, a LinearLayout, a cover image, two RecyclerViews and
 * several text views. The inflate overloads create the layout and hand its root to bind, or bind
 * can be called on an already inflated view. bind searches for every child by id in a fixed order
 * and stops at the first one not found, throwing an exception that names it. Only after all
 * thirteen are found does it cast the root and build the object, which then holds final references
 * and no other state.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsDialogSelectEpisodeBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot. Unlike in some layouts, none of the public fields refers
   * to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFavorite;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ConstraintLayout clIntroduction;

  @NonNull
  public final ConstraintLayout clSelectEpisode;

  @NonNull
  public final LinearLayout clSwitch;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RecyclerView recDialogSelectEpisode;

  @NonNull
  public final RecyclerView recDialogSelectPageNum;

  @NonNull
  public final TextView tvAlbumStatus;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvIntroductionContent;

  @NonNull
  public final TextView tvSelectEpisode;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only from bind after every lookup has returned a view, which is what makes
   * the NonNull annotations hold.
   */
  private EvsDialogSelectEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnFavorite, @NonNull ConstraintLayout clInfo,
      @NonNull ConstraintLayout clIntroduction, @NonNull ConstraintLayout clSelectEpisode,
      @NonNull LinearLayout clSwitch, @NonNull ImageView ivCover,
      @NonNull RecyclerView recDialogSelectEpisode, @NonNull RecyclerView recDialogSelectPageNum,
      @NonNull TextView tvAlbumStatus, @NonNull TextView tvIntroduction,
      @NonNull TextView tvIntroductionContent, @NonNull TextView tvSelectEpisode,
      @NonNull TextView tvTags, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.clInfo = clInfo;
    this.clIntroduction = clIntroduction;
    this.clSelectEpisode = clSelectEpisode;
    this.clSwitch = clSwitch;
    this.ivCover = ivCover;
    this.recDialogSelectEpisode = recDialogSelectEpisode;
    this.recDialogSelectPageNum = recDialogSelectPageNum;
    this.tvAlbumStatus = tvAlbumStatus;
    this.tvIntroduction = tvIntroduction;
    this.tvIntroductionContent = tvIntroductionContent;
    this.tvSelectEpisode = tvSelectEpisode;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing the View type ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsDialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so it has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsDialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from attaching and makes it return the inflated root instead of the
    // parent. The parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.evs_dialog_select_episode, parent, false);
    // The caller must supply a non-null parent when asking to attach, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsDialogSelectEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the child's id into id before its lookup, so a break leaves id naming
    // exactly the child that was absent. For example, if cl_switch is missing, the four earlier
    // lookups succeed, the fifth breaks, and the message names cl_switch. The views after it are
    // never searched for.
    missingId: {
      // Children are checked in this fixed order, so when several are missing, only the earliest
      // one in this sequence is reported.
      id = R.id.btnFavorite;
      TextView btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.cl_introduction;
      ConstraintLayout clIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (clIntroduction == null) {
        break missingId;
      }

      id = R.id.cl_select_episode;
      ConstraintLayout clSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (clSelectEpisode == null) {
        break missingId;
      }

      id = R.id.cl_switch;
      LinearLayout clSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clSwitch == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recDialogSelectEpisode;
      RecyclerView recDialogSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (recDialogSelectEpisode == null) {
        break missingId;
      }

      id = R.id.recDialogSelectPageNum;
      RecyclerView recDialogSelectPageNum = ViewBindings.findChildViewById(rootView, id);
      if (recDialogSelectPageNum == null) {
        break missingId;
      }

      id = R.id.tv_album_status;
      TextView tvAlbumStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumStatus == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_introduction_content;
      TextView tvIntroductionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroductionContent == null) {
        break missingId;
      }

      id = R.id.tv_select_episode;
      TextView tvSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectEpisode == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups. A non-ConstraintLayout root throws
      // ClassCastException only once every child has been found.
      return new EvsDialogSelectEpisodeBinding((ConstraintLayout) rootView, btnFavorite, clInfo,
          clIntroduction, clSelectEpisode, clSwitch, ivCover, recDialogSelectEpisode,
          recDialogSelectPageNum, tvAlbumStatus, tvIntroduction, tvIntroductionContent,
          tvSelectEpisode, tvTags, tvTitle);
    }
    // getResourceName gives the readable package:type/name of the failing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
