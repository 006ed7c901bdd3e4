/*
 * Wraps a reward extras Bundle: the constants name its entries, and each RewardInfo getter reads
 * one of them with no caching or checks.
 */
package com.ex.videosdk.service.impl;

import android.os.Bundle;

/**
 * Reads the reward extras that the CSJ reward callback (onRewardArrived) delivers.
 */
public class RewardUtil {

    /**
     * These keys must match the bundle's keys exactly, or every getter returns its default.
     */
    public static final String KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    public static final String KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String KEY_ERROR_MSG = "reward_extra_key_error_msg";

    /**
     * A null bundle reads as empty: no name, amount 0.
     */
    public static class RewardInfo {
        private final Bundle extraInfo;

        public RewardInfo(Bundle extraInfo) {
            // An empty Bundle in place of null lets the getters skip null checks.
            this.extraInfo = extraInfo == null ? new Bundle() : extraInfo;
        }

        public String getRewardName() {
            return extraInfo.getString(KEY_REWARD_NAME);
        }

        public int getRewardAmount() {
            return extraInfo.getInt(KEY_REWARD_AMOUNT);
        }

        public float getRewardPropose() {
            return extraInfo.getFloat(KEY_REWARD_PROPOSE);
        }

        /**
         * A missing key reads as 0, so an absent error code cannot be told apart from code 0.
         */
        public int getCode() {
            return extraInfo.getInt(KEY_ERROR_CODE);
        }

        public String getMsg() {
            return extraInfo.getString(KEY_ERROR_MSG);
        }
    }
}
