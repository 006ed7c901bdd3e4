/*
 * Binds the progress dialog layout: a ShadowLayout root with one image view and one text view.
 * inflate builds the tree and passes it to bind, which looks up img and then tv and returns a
 * binding only when both exist.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.prinovo.eshop.R;

public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView tv;

    private DialogProgressBinding(@NonNull ShadowLayout rootView, @NonNull ImageView img,
            @NonNull TextView tv) {
        this.rootView = rootView;
        this.img = img;
        this.tv = tv;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root to parent afterwards only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, if tv is missing after img was found, the
        // exception reports tv rather than img.
        int id = R.id.img;
        missingId: {
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The root is cast to ShadowLayout; another root type makes this throw.
            return new DialogProgressBinding((ShadowLayout) rootView, img, tv);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
