package tablistener;

/**
 * Tab clicks of the SDK's sliding tab strip (SlidingTabLayoutEx).
 */
public interface TabSelectListener {

    /**
     * A tab other than the current one was chosen.
     */
    void onTabSelect(int position);

    /**
     * The current tab was clicked again.
     */
    void onTabReselect(int position);
}
