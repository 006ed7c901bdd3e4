/*
 * Supplies the error-state layout resource, with reload handling identical to the empty-state
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.ex.videosdk.R;

public final class ErrorStateView extends Callbacks.BaseCallback {

    @Override
    public int onCreateView() {
        return R.layout.evs_layout_error;
    }

    @Override
    public boolean onReloadEvent(Context context, View widgetView) {
        // Returns the holder's current enabled flag; the arguments play no part.
        return com.ex.videosdk.ext.CallbackHolder.instance.getEnabled() ;
    }
}
