package banner.infinite;

import banner.base.BaseBannerAdapter;

/**
 * Banner adapter based on {@link BaseBannerAdapter}.
 */
public abstract class InfiniteBannerAdapter extends BaseBannerAdapter {
}
