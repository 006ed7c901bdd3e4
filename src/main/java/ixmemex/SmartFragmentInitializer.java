/*
 * Contract for filling a SmartFragment with its data.
 */
package ixmemex;

/**
 * SmartFragment 初始化接口
 */
public interface SmartFragmentInitializer {
    void initSmartFragmentData(SmartFragment fragment);
}
