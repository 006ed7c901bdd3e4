package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load-state kit (LoadSir style): a wrapped view is swapped with a layout that shows either the
 * view itself ("success") or one of the registered state pages (loading, empty, error).
 */
public final class LoadStateCore {

    private LoadStateCore() {
    }

    /**
     * Reload request coming from a click on a state page.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * Lets a caller change a state page's views before or while it is shown.
     */
    public interface Transport {
        void order(Context context, View view);
    }

    /**
     * Registry of the state pages and the page shown first; set up once through the builder.
     */
    public static final class LoadSirHolder {
        private static final LoadSirHolder INSTANCE = new LoadSirHolder();

        private final List<Callbacks.BaseCallback> callbacks = new ArrayList<>();
        private Class<? extends Callbacks.BaseCallback> defaultCallback;

        private LoadSirHolder() {
        }

        public static LoadSirHolder getInstance() {
            return INSTANCE;
        }

        /**
         * Starts a new configuration (obfuscated name kept from the callers: beginBuilder).
         */
        public static Builder bcaaa() {
            return new Builder();
        }

        /**
         * Wraps the view; a click on a state page that does not consume it goes to the listener.
         */
        public LoadService register(View target, OnReloadListener listener) {
            return new LoadService(target, listener, callbacks, defaultCallback);
        }

        /**
         * Collects the state pages; the names are the ones the callers use:
         * bcaaa(callback) adds a page, bcaaa(class) sets the first page, bcaaa() commits.
         */
        public static final class Builder {
            private final List<Callbacks.BaseCallback> callbacks = new ArrayList<>();
            private Class<? extends Callbacks.BaseCallback> defaultCallback;

            public Builder bcaaa(Callbacks.BaseCallback callback) {
                callbacks.add(callback);
                return this;
            }

            public Builder bcaaa(Class<? extends Callbacks.BaseCallback> defaultCallback) {
                this.defaultCallback = defaultCallback;
                return this;
            }

            public void bcaaa() {
                INSTANCE.callbacks.clear();
                INSTANCE.callbacks.addAll(callbacks);
                INSTANCE.defaultCallback = defaultCallback;
            }
        }
    }

    /**
     * The wrapped view and its state pages.
     */
    public static final class LoadService {
        private final View target;
        private final FrameLayout loadLayout;
        private final OnReloadListener listener;
        private final Map<Class<?>, Callbacks.BaseCallback> templates = new HashMap<>();
        private final Map<Class<?>, Callbacks.BaseCallback> pages = new HashMap<>();
        private Callbacks.BaseCallback current;

        LoadService(View target, OnReloadListener listener, List<Callbacks.BaseCallback> callbacks,
                    Class<? extends Callbacks.BaseCallback> defaultCallback) {
            this.target = target;
            this.listener = listener;
            for (Callbacks.BaseCallback callback : callbacks) {
                templates.put(callback.getClass(), callback);
            }
            // The layout takes the target's place (same index, same layout params) in its parent.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            loadLayout = new FrameLayout(target.getContext());
            loadLayout.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(loadLayout, index, params);
            if (defaultCallback != null) {
                showCallback(defaultCallback);
            }
        }

        /**
         * Shows the wrapped view and hides any state page.
         */
        public void showSuccess() {
            removeCurrent();
            target.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the state page of the given class on top of the (hidden) wrapped view.
         */
        public void showCallback(Class<? extends Callbacks.BaseCallback> callback) {
            Callbacks.BaseCallback page = page(callback);
            if (page == current) {
                return;
            }
            removeCurrent();
            loadLayout.addView(page.getRootView(loadLayout));
            target.setVisibility(View.INVISIBLE);
            current = page;
            page.attach();
        }

        /**
         * Hands the page's view to the transport, e.g. to set texts before it is shown.
         */
        public LoadService setCallBack(Class<? extends Callbacks.BaseCallback> callback, Transport transport) {
            Callbacks.BaseCallback page = page(callback);
            transport.order(loadLayout.getContext(), page.getRootView(loadLayout));
            return this;
        }

        private Callbacks.BaseCallback page(Class<? extends Callbacks.BaseCallback> callback) {
            Callbacks.BaseCallback page = pages.get(callback);
            if (page == null) {
                Callbacks.BaseCallback template = templates.get(callback);
                if (template == null) {
                    throw new IllegalArgumentException("Callback not registered: " + callback.getName());
                }
                page = template.copy();
                page.setup(loadLayout.getContext(), listener);
                pages.put(callback, page);
            }
            return page;
        }

        private void removeCurrent() {
            if (current != null) {
                loadLayout.removeView(current.getRootView(loadLayout));
                current.detach();
                current = null;
            }
        }
    }
}
