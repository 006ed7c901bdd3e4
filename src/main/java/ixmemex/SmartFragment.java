/*
 * Abstract type that stores a pager id as a plain long, zero until set, and leaves getFragmentType
 * to subclasses.
 */
package ixmemex;

/**
 * 智能 Fragment 基类，实现 FragmentTypeProvider 接口
 * 保存 SmartViewPager ID
 */
public abstract class SmartFragment implements FragmentTypeProvider {
    private long smartViewPagerId;

    public final long getSmartViewPagerId() {
        return this.smartViewPagerId;
    }

    public final void setSmartViewPagerId(long smartViewPagerId) {
        this.smartViewPagerId = smartViewPagerId;
    }

    public SmartFragment() {
    }
}
