package com.ex.videosdk.service.impl;

import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * Rotating reward video strategy (advStrategy 2): like the default one, but each request starts
 * one platform further along the list than the previous one, wrapping around. The position is
 * static because RewardVideoAdvImpl builds a new holder for every request.
 */
public class AlternateRewardVideoConfigHolder extends DefaultRewardVideoConfigHolder {

    public static int rotation = 0;

    @Override
    public void request(String userId, String taskId, OnCallbackListener listener) {
        if (!adList.isEmpty()) {
            startIndex = rotation % adList.size();
            rotation = startIndex + 1;
        }
        super.request(userId, taskId, listener);
    }
}
