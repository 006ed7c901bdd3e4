package com.ex.videosdk.veiw.xpop.core;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback;

/**
 * A popup shown in its own full-screen, see-through Dialog. This view fills the dialog (the
 * optional shadow) and holds the popup's container, placed by the subclass's gravity; a touch on
 * the shadow counts as outside. The content is built on the first show, and again after
 * {@link #destroy()}.
 */
public abstract class BasePopupView extends FrameLayout {

    /**
     * The options XPopup.Builder sets.
     */
    public static final class Options {
        public boolean dismissOnTouchOutside = true;
        public boolean hasShadowBg = true;
        public boolean destroyOnDismiss;
        public int popupWidth;
        public boolean autoOpenSoftInput;
        public XPopupCallback callback;
    }

    private static final int SHADOW_COLOR = 0x7F000000;

    private final FrameLayout container;
    private final int gravity;
    private Options options = new Options();
    private Dialog dialog;
    private boolean created;
    private boolean shown;

    protected BasePopupView(Context context, FrameLayout container, int gravity) {
        super(context);
        this.container = container;
        this.gravity = gravity;
        // Touches inside the content stay there; the rest reach this view.
        container.setClickable(true);
        setOnClickListener(v -> {
            if (options.callback != null) {
                options.callback.onClickOutside(this);
            }
            if (options.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /**
     * Puts the content into the container; called on the first show.
     */
    protected abstract void addInnerContent();

    /**
     * Layout of the content, 0 when the content is a given view.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Width of the container when no popupWidth is set.
     */
    protected abstract int getDefaultWidth();

    public void setOptions(Options options) {
        this.options = options;
    }

    /**
     * The container of the content; null until the first show.
     */
    public View getPopupContentView() {
        return created ? container : null;
    }

    public boolean isShow() {
        return shown;
    }

    public boolean isDismiss() {
        return !shown;
    }

    public BasePopupView show() {
        if (shown) {
            return this;
        }
        if (!created) {
            int width = options.popupWidth > 0 ? options.popupWidth : getDefaultWidth();
            addView(container, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            addInnerContent();
            created = true;
            if (options.callback != null) {
                options.callback.onCreated(this);
            }
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP
                        && (options.callback == null || !options.callback.onBackPressed(this))) {
                    dismiss();
                }
                return true;
            });
            dialog.setOnDismissListener(d -> onDialogDismissed());
        }
        setBackgroundColor(options.hasShadowBg ? SHADOW_COLOR : 0);
        if (options.callback != null) {
            options.callback.beforeShow(this);
        }
        if (options.autoOpenSoftInput) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        dialog.show();
        shown = true;
        if (options.autoOpenSoftInput) {
            EditText input = findEditText(container);
            if (input != null) {
                input.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        if (options.callback != null) {
            options.callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!shown) {
            return;
        }
        if (options.callback != null) {
            options.callback.beforeDismiss(this);
        }
        dialog.dismiss();
    }

    /**
     * Closes the popup and drops its content; a later show builds it again.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        shown = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.removeAllViews();
        removeAllViews();
        created = false;
    }

    private void onDialogDismissed() {
        shown = false;
        if (options.callback != null) {
            options.callback.onDismiss(this);
        }
        if (options.destroyOnDismiss) {
            destroy();
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
