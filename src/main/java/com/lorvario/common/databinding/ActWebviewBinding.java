/*
 * Wraps the views of the act_webview layout. inflate builds the layout and passes its root to
 * bind, which casts the root to CoordinatorLayout and looks up five child views by id in a fixed
 * order. bind returns a binding only when all five are found; otherwise it throws.
 */
package com.lorvario.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvario.common.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds act_webview with its network error view; the root CoordinatorLayout is also mainLayout.
 */
public final class ActWebviewBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout mainLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvNetworkErr;

    @NonNull
    public final View viewNetworkErr;

    @NonNull
    public final View viewRefresh;

    @NonNull
    public final WebView webView;

    private ActWebviewBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout mainLayout,
            @NonNull ProgressBar progressBar, @NonNull TextView tvNetworkErr, @NonNull View viewNetworkErr,
            @NonNull View viewRefresh, @NonNull WebView webView) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.tvNetworkErr = tvNetworkErr;
        this.viewNetworkErr = viewNetworkErr;
        this.viewRefresh = viewRefresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated without a parent, so its layout params from the XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and then adding the root by hand means the parent,
        // when given, sets the root's layout params. The root is also the return value, not the
        // parent. The parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.act_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActWebviewBinding bind(@NonNull View rootView) {
        // mainLayout is the root itself, so it needs no lookup. A root that is not a
        // CoordinatorLayout fails here with a ClassCastException before any lookup.
        CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

        // id always holds the view being looked up, so the exception names the first one missing.
        int id;
        // Every failed lookup breaks out of this block to the throw below. A successful run
        // returns from inside it, so the throw is reached only when a view is missing.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_network_err;
            TextView tvNetworkErr = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkErr == null) {
                break missingId;
            }

            id = R.id.view_network_err;
            View viewNetworkErr = ViewBindings.findChildViewById(rootView, id);
            if (viewNetworkErr == null) {
                break missingId;
            }

            id = R.id.view_refresh;
            View viewRefresh = ViewBindings.findChildViewById(rootView, id);
            if (viewRefresh == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActWebviewBinding((CoordinatorLayout) rootView, mainLayout, progressBar, tvNetworkErr,
                    viewNetworkErr, viewRefresh, webView);
        }
        // getResourceName turns the numeric id into its full package:type/name form. The message
        // therefore names the first missing view, in the order progressBar, tv_network_err,
        // view_network_err, view_refresh, webView.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
