/*
 * Holds typed references to the views of the evs_fragment_my_album_list layout so callers reach
 * them without repeated lookups. inflate builds the view tree from the layout and hands its root
 * to bind. bind resolves each required id under that root and wraps the included list in its own
 * binding. It then returns a fully populated instance, or throws naming the first id it could not
 * find. Every field is assigned once in the private constructor and never changes.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

/**
 * Binding for evs_fragment_my_album_list (history and favourites). recBaseTvList is a nested
 * binding of the included evs_layout_base_recyclerview, a direct child of the root.
 */
public final class EvsFragmentMyAlbumListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root it is given to
   * ConstraintLayout, so a root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout checkboxSelectAll;

  @NonNull
  public final ConstraintLayout clMyListEditor;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * Not a view but the binding of the included layout, built by
   * EvsLayoutBaseRecyclerviewBinding.bind on the view found under R.id.recBaseTvList. Its
   * refreshBase and recBase fields are reached through here.
   */
  @NonNull
  public final EvsLayoutBaseRecyclerviewBinding recBaseTvList;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMyListEditorConfirm;

  @NonNull
  public final TextView tvMyListEditorTitle;

  @NonNull
  public final TextView tvMyListSelectInfo;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private EvsFragmentMyAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull LinearLayout checkboxSelectAll,
      @NonNull ConstraintLayout clMyListEditor, @NonNull ImageView ivSelectAll,
      @NonNull EvsLayoutBaseRecyclerviewBinding recBaseTvList, @NonNull TextView tvDelete,
      @NonNull TextView tvMyListEditorConfirm, @NonNull TextView tvMyListEditorTitle,
      @NonNull TextView tvMyListSelectInfo) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.checkboxSelectAll = checkboxSelectAll;
    this.clMyListEditor = clMyListEditor;
    this.ivSelectAll = ivSelectAll;
    this.recBaseTvList = recBaseTvList;
    this.tvDelete = tvDelete;
    this.tvMyListEditorConfirm = tvMyListEditorConfirm;
    this.tvMyListEditorTitle = tvMyListEditorTitle;
    this.tvMyListSelectInfo = tvMyListSelectInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsFragmentMyAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and its layout attributes get no
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvsFragmentMyAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true, so the parent only
    // supplies layout params and the attach happens below. This keeps the returned view the
    // inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.evs_fragment_my_album_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and addView needs a non-null parent then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsFragmentMyAlbumListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first missing view in the order below. For example, if both tvDelete and
    // tvMyListSelectInfo are absent, only tvDelete is reported.
    missingId: {
      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.checkboxSelectAll;
      LinearLayout checkboxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelectAll == null) {
        break missingId;
      }

      id = R.id.clMyListEditor;
      ConstraintLayout clMyListEditor = ViewBindings.findChildViewById(rootView, id);
      if (clMyListEditor == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.recBaseTvList;
      View recBaseTvList = ViewBindings.findChildViewById(rootView, id);
      if (recBaseTvList == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws its own exception. A missing rec_base or
      // refresh_base is therefore reported under those ids, not under recBaseTvList.
      EvsLayoutBaseRecyclerviewBinding binding_recBaseTvList = EvsLayoutBaseRecyclerviewBinding.bind(recBaseTvList);

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvMyListEditorConfirm;
      TextView tvMyListEditorConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListEditorConfirm == null) {
        break missingId;
      }

      id = R.id.tvMyListEditorTitle;
      TextView tvMyListEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListEditorTitle == null) {
        break missingId;
      }

      id = R.id.tvMyListSelectInfo;
      TextView tvMyListSelectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyListSelectInfo == null) {
        break missingId;
      }

      return new EvsFragmentMyAlbumListBinding((ConstraintLayout) rootView, bottomView,
          checkboxSelectAll, clMyListEditor, ivSelectAll, binding_recBaseTvList, tvDelete,
          tvMyListEditorConfirm, tvMyListEditorTitle, tvMyListSelectInfo);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
