/*
 * Builds popups from collected options. Builder fills one BasePopupView.Options; asCustom hands it
 * to any popup, and asConfirm first creates a private ConfirmPopupView, copies the texts and
 * listeners into its fields, then goes through asCustom. Nothing here shows a popup: the caller
 * calls show(), whose first run calls addInnerContent. That method builds the confirm views from
 * those fields, either from a layout resource looked up by id names or in code. A static helper
 * passes overlay-permission requests on to XPermission.
 */
package com.ex.videosdk.veiw.xpop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.videosdk.veiw.xpop.core.BasePopupView;
import com.ex.videosdk.veiw.xpop.interfaces.OnCancelListener;
import com.ex.videosdk.veiw.xpop.interfaces.OnConfirmListener;
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback;
import com.ex.videosdk.veiw.xpop.util.XPermission;

/**
 * Entry to the SDK's popups: a Builder collects the options and applies them to a custom popup
 * (asCustom) or builds a confirm popup (asConfirm).
 */
public final class XPopup {

    /**
     * Only static members and the nested Builder are used, so no instance is ever made.
     */
    private XPopup() {
    }

    /**
     * Asks for the "display over other apps" permission; see {@link XPermission#requestOverlay}.
     */
    public static void requestOverlayPermission(Context context, XPermission.bcaaa_2 callback) {
        XPermission.requestOverlay(context, callback);
    }

    public static class Builder {
        private final Context context;
        /**
         * Every popup built by this Builder receives this same Options object, because setOptions
         * keeps the reference. Calling a setter after asCustom therefore also changes popups
         * already built.
         */
        private final BasePopupView.Options options = new BasePopupView.Options();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Whether a touch on the shadow closes the popup (default true).
         */
        public Builder dismissOnTouchOutside(boolean dismiss) {
            options.dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * Whether the screen behind the popup is dimmed (default true).
         */
        public Builder hasShadowBg(boolean hasShadowBg) {
            options.hasShadowBg = hasShadowBg;
            return this;
        }

        /**
         * Whether the content is dropped on dismiss and built again on the next show (default false).
         */
        public Builder isDestroyOnDismiss(boolean destroy) {
            options.destroyOnDismiss = destroy;
            return this;
        }

        /**
         * Width of the popup content in px; 0 keeps the popup's own width.
         */
        public Builder popupWidth(int width) {
            options.popupWidth = width;
            return this;
        }

        /**
         * Focus the first text field and open the keyboard on show.
         */
        public Builder autoOpenSoftInput(boolean open) {
            options.autoOpenSoftInput = open;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            options.callback = callback;
            return this;
        }

        /**
         * Applies the options to popup; showing it is up to the caller.
         */
        public BasePopupView asCustom(BasePopupView popup) {
            // The popup's previous Options are replaced as a whole, so options it had before are
            // lost.
            popup.setOptions(options);
            return popup;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener) {
            // Null cancel and confirm texts fall back to the system Cancel/OK strings, the cancel
            // button stays visible, and bindLayoutId 0 selects the layout built in code.
            return asConfirm(title, content, null, null, confirmListener, cancelListener, false, 0);
        }

        /**
         * A title, a text and cancel/confirm buttons in the middle of the screen. Empty button
         * texts take the system's Cancel/OK; bindLayoutId 0 uses the built-in layout, otherwise the
         * layout's views with ids tv_title, tv_content, tv_cancel and tv_confirm are used.
         */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId);
            popup.title = title;
            popup.content = content;
            // TextUtils.isEmpty is true for both null and "", so either one gives the system
            // string.
            popup.cancelText = TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText;
            popup.confirmText = TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText;
            popup.confirmListener = confirmListener;
            popup.cancelListener = cancelListener;
            popup.hideCancel = isHideCancel;
            return asCustom(popup);
        }
    }

    /**
     * The package-private fields are set by Builder before show(). addInnerContent reads them only
     * on the first show, or on the next show after destroy(), so later changes don't reach the
     * views already built.
     */
    private static final class ConfirmPopupView extends BasePopupView {
        private final FrameLayout container;
        private final int bindLayoutId;
        CharSequence title;
        CharSequence content;
        CharSequence cancelText;
        CharSequence confirmText;
        OnConfirmListener confirmListener;
        OnCancelListener cancelListener;
        boolean hideCancel;

        ConfirmPopupView(Context context, int bindLayoutId) {
            // The container is made here and passed to both super and the field, because a field
            // can't be assigned before the super call.
            this(context, new FrameLayout(context), bindLayoutId);
        }

        private ConfirmPopupView(Context context, FrameLayout container, int bindLayoutId) {
            super(context, container, Gravity.CENTER);
            this.container = container;
            this.bindLayoutId = bindLayoutId;
        }

        @Override
        protected int getDefaultWidth() {
            // Used only when popupWidth is 0. Example: a 1080 px wide screen gives (int)(1080 ×
            // 0.8) = 864 px.
            return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        }

        @Override
        protected void addInnerContent() {
            TextView titleView;
            TextView contentView;
            TextView cancelView;
            TextView confirmView;
            if (bindLayoutId != 0) {
                // With attachToParent true, inflate returns the container itself, so the lookups
                // below search everything inflated into it. The layout must contain all four ids
                // as TextViews.
                View root = LayoutInflater.from(getContext()).inflate(bindLayoutId, container, true);
                titleView = root.findViewById(id("tv_title"));
                contentView = root.findViewById(id("tv_content"));
                cancelView = root.findViewById(id("tv_cancel"));
                confirmView = root.findViewById(id("tv_confirm"));
            } else {
                LinearLayout box = new LinearLayout(getContext());
                box.setOrientation(LinearLayout.VERTICAL);
                // Example: at density 2.75, dp(20) = 55 px of padding on three sides, and dp(8) =
                // 22 px at the bottom.
                int pad = dp(20);
                box.setPadding(pad, pad, pad, dp(8));
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.WHITE);
                bg.setCornerRadius(dp(12));
                box.setBackground(bg);
                titleView = text(17, Color.BLACK);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setGravity(Gravity.CENTER);
                contentView = text(15, 0xFF333333);
                contentView.setGravity(Gravity.CENTER);
                contentView.setPadding(0, dp(12), 0, dp(12));
                LinearLayout buttons = new LinearLayout(getContext());
                // END gravity puts the two buttons together at the trailing edge, with cancel
                // before confirm.
                buttons.setGravity(Gravity.END);
                cancelView = text(15, 0xFF666666);
                // Colors are ARGB ints with full alpha.
                confirmView = text(15, 0xFF8400FF);
                cancelView.setPadding(dp(16), dp(10), dp(16), dp(10));
                confirmView.setPadding(dp(16), dp(10), dp(16), dp(10));
                buttons.addView(cancelView);
                buttons.addView(confirmView);
                box.addView(titleView);
                box.addView(contentView);
                box.addView(buttons);
                // The box fills the container's width, which is 80% of the screen by default, and
                // takes its own height.
                container.addView(box, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            titleView.setText(title);
            // Only the title is hidden when empty; the content text always keeps its view.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            contentView.setText(content);
            cancelView.setText(cancelText);
            confirmView.setText(confirmText);
            cancelView.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            // dismiss() is requested before the listener runs, and a null listener just closes the
            // popup. The confirm button follows the same order.
            cancelView.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            confirmView.setOnClickListener(v -> {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
        }

        /**
         * getIdentifier resolves the name in the app's package at runtime and returns 0 when no
         * such id exists.
         */
        private int id(String name) {
            return getResources().getIdentifier(name, "id", getContext().getPackageName());
        }

        private TextView text(int sp, int color) {
            TextView view = new TextView(getContext());
            // Sizes are in sp, so they follow the user's font scale setting.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setTextColor(color);
            return view;
        }

        private int dp(int dp) {
            // The cast truncates. Example: dp(3) at density 2.625 is 7.875, which becomes 7 px.
            return (int) (dp * getResources().getDisplayMetrics().density);
        }
    }
}
