/*
 * Binds the shared dialog layout, rooted at a ShadowLayout, with title and content text views,
 * left and right text views each paired with a FrameLayout, and a RelativeLayout named line. Both
 * inflate overloads end in bind, which looks up the seven children one by one. It throws a
 * NullPointerException naming the first id it cannot find, so callers never get a partly filled
 * binding.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.prinovo.eshop.R;

public final class DialogCommonBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    /**
     * Fields are public and final, set once in the private constructor, so dialog code reads views
     * straight from the binding instead of calling findViewById.
     */
    @NonNull
    public final RelativeLayout line;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final FrameLayout viewLeft;

    @NonNull
    public final FrameLayout viewRight;

    private DialogCommonBinding(@NonNull ShadowLayout rootView, @NonNull RelativeLayout line,
            @NonNull TextView tvContent, @NonNull TextView tvLeft, @NonNull TextView tvRight,
            @NonNull TextView tvTitle, @NonNull FrameLayout viewLeft, @NonNull FrameLayout viewRight) {
        this.rootView = rootView;
        this.line = line;
        this.tvContent = tvContent;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
        this.viewLeft = viewLeft;
        this.viewRight = viewRight;
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, is used only for layout params during inflation; attaching happens
        // below and only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCommonBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order (line, tv_content, tv_left, tv_right, tv_title, view_left,
        // view_right), and the labeled block is left with break as soon as one returns null.
        int id = R.id.line;
        missingId: {
            RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_left;
            FrameLayout viewLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewLeft == null) {
                break missingId;
            }

            id = R.id.view_right;
            FrameLayout viewRight = ViewBindings.findChildViewById(rootView, id);
            if (viewRight == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the root is then cast to ShadowLayout,
            // which throws if the layout's root is of another type.
            return new DialogCommonBinding((ShadowLayout) rootView, line, tvContent, tvLeft, tvRight,
                    tvTitle, viewLeft, viewRight);
        }
        // id still holds the failed lookup's id, and getResourceName turns it into the resource's
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
