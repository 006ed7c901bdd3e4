// Stand-in for the CSJ ad SDK's TTAdInteractionListener.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int type, Map map);
}
