/*
 * Binds the web-view screen's layout, whose root is a CoordinatorLayout holding a progress bar and
 * a WebView from the com.tencent.smtt SDK. Callers either inflate, which builds the view tree and
 * passes it to bind, or call bind on an existing tree. bind looks up each required child and
 * throws when one is absent, so a returned binding has every field set.
 */
package com.prinovo.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.prinovo.eshop.R;

public final class ActWebviewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout mainLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    private ActWebviewBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout mainLayout,
            @NonNull ProgressBar progressBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout params; the view is
        // added afterwards only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.act_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWebviewBinding bind(@NonNull View rootView) {
        // The root view itself is exposed as mainLayout, so rootView and mainLayout refer to the
        // same object.
        CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

        // id is reassigned before each lookup so the exception below names the first view that was
        // not found.
        int id = R.id.progressBar;
        missingId: {
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActWebviewBinding((CoordinatorLayout) rootView, mainLayout, progressBar, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
