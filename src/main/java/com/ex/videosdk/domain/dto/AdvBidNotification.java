package com.ex.videosdk.domain.dto;

/**
 * The outcome of an ad bid, handed to each bidding ad: the price it bid, the winning and the best
 * losing price, the winning platform, and a reason made of bit flags (bit 1: not shown, bit 2:
 * load failed, bit 3: lost on price).
 */
public class AdvBidNotification {

    private final int price;
    private final int maxPrice;
    private final int lossMaxPrice;
    private final int adPlatform;
    private final int reason;

    public AdvBidNotification(int price, int maxPrice, int lossMaxPrice, int adPlatform, int reason) {
        this.price = price;
        this.maxPrice = maxPrice;
        this.lossMaxPrice = lossMaxPrice;
        this.adPlatform = adPlatform;
        this.reason = reason;
    }

    public int getPrice() {
        return price;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getLossMaxPrice() {
        return lossMaxPrice;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public int getReason() {
        return reason;
    }
}
