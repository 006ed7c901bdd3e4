/*
 * Binds the evs_home_group_album_list layout, a ConstraintLayout root, to four typed fields.
 * inflate loads the layout and passes its root to bind, which looks up the four ids in field order
 * and builds the instance only when all of them are present. A missing id stops the lookups at
 * that point and throws with that id's resource name, so each call reports at most one missing
 * view.
 */
package com.ex.videosdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ex.videosdk.R;

public final class EvsHomeGroupAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroupTitle;

  /**
   * Mapped from R.id.rv_album_list; the ids in this layout are snake_case, and each field is the
   * camelCase form of its id.
   */
  @NonNull
  public final RecyclerView rvAlbumList;

  @NonNull
  public final TextView tvGroupMore;

  @NonNull
  public final TextView tvGroupTitle;

  private EvsHomeGroupAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupTitle, @NonNull RecyclerView rvAlbumList,
      @NonNull TextView tvGroupMore, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.clGroupTitle = clGroupTitle;
    this.rvAlbumList = rvAlbumList;
    this.tvGroupMore = tvGroupMore;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvsHomeGroupAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the layout root comes back rather than parent. A
   * true attachToParent requires a non-null parent for addView.
   */
  @NonNull
  public static EvsHomeGroupAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evs_home_group_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvsHomeGroupAlbumListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order. For example, if cl_group_title and rv_album_list are found but
      // tv_group_more is not, the message names tv_group_more and tv_group_title is never
      // searched.
      id = R.id.cl_group_title;
      ConstraintLayout clGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (clGroupTitle == null) {
        break missingId;
      }

      id = R.id.rv_album_list;
      RecyclerView rvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumList == null) {
        break missingId;
      }

      id = R.id.tv_group_more;
      TextView tvGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMore == null) {
        break missingId;
      }

      id = R.id.tv_group_title;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      return new EvsHomeGroupAlbumListBinding((ConstraintLayout) rootView, clGroupTitle, rvAlbumList,
          tvGroupMore, tvGroupTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
