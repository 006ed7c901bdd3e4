package banner.base;

import androidx.recyclerview.widget.RecyclerView;

import bcaad.Marker;

/**
 * Base {@link RecyclerView.Adapter} class for the banner pages.
 */
public abstract class BaseBannerAdapter extends RecyclerView.Adapter implements Marker {
}
