package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of the load-state callback base type (LoadSir style). A callback describes one state page
 * (loading, empty, error): its layout and what happens when it is shown, hidden or clicked.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * Base of the state pages. The instance registered with {@link LoadStateCore.LoadSirHolder} is
     * a template; each {@link LoadStateCore.LoadService} makes its own copy through the public
     * no-argument constructor, so a page view is never shared between two wrapped views.
     */
    public abstract static class BaseCallback {
        private View rootView;
        private Context context;
        private LoadStateCore.OnReloadListener onReloadListener;

        /**
         * Layout resource of this state page.
         */
        protected abstract int onCreateView();

        /**
         * Called when the page is clicked; returning true consumes the click, false passes it to
         * the service's reload listener.
         */
        protected boolean onReloadEvent(Context context, View view) {
            return false;
        }

        /**
         * Called once, right after the page view is inflated.
         */
        protected void onViewCreate(Context context, View view) {
        }

        /**
         * Called each time the page is put on screen.
         */
        protected void onAttach(Context context, View view) {
        }

        /**
         * Called each time the page is taken off screen.
         */
        protected void onDetach() {
        }

        BaseCallback copy() {
            try {
                return getClass().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Callback needs a public no-arg constructor: " + getClass().getName(), e);
            }
        }

        void setup(Context context, LoadStateCore.OnReloadListener listener) {
            this.context = context;
            this.onReloadListener = listener;
        }

        /**
         * Inflates the page on first use and wires its click to the reload listener.
         */
        View getRootView(ViewGroup parent) {
            if (rootView == null) {
                rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
                rootView.setOnClickListener(v -> {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                });
                onViewCreate(context, rootView);
            }
            return rootView;
        }

        void attach() {
            onAttach(context, rootView);
        }

        void detach() {
            onDetach();
        }
    }
}
