package adapter;

import banner.base.BaseBannerAdapter;

/**
 * Banner adapter based on {@link BaseBannerAdapter}.
 */
public abstract class AppLogger extends BaseBannerAdapter {
}
