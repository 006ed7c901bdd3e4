/*
 * Supplies the empty-state layout resource and answers each reload event with the shared callback
 * holder's enabled flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ex.videosdk.R;

public final class EmptyStateView extends Callbacks.BaseCallback {
    @Override
    public int onCreateView() {
        return R.layout.evs_layout_empty;
    }

    @Override
    public boolean onReloadEvent(Context context, View widgetView) {
        // The flag is read fresh on every call; context and view are ignored.
        return com.ex.videosdk.ext.CallbackHolder.instance.getEnabled() ;
    }
}
