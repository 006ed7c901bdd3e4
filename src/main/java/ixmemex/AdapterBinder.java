/*
 * Contract for a component that receives a SmartPagerAdapter to attach.
 */
package ixmemex;

import com.ex.videosdk.base.adapter.viewpage2.SmartPagerAdapter;

/**
 * 适配器绑定接口
 */
public interface AdapterBinder {
    void attachAdapter(SmartPagerAdapter adapter);
}
