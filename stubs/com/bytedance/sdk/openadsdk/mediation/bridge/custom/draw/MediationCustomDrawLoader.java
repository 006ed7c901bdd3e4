// Stand-in for the CSJ mediation base of a custom draw (native) network: keeps the load result
// the subclass reports.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public abstract class MediationCustomDrawLoader {
    protected Boolean loadSuccess;
    protected double price;
    protected String failMsg;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public void callLoadSuccess(double price) {
        this.loadSuccess = true;
        this.price = price;
    }

    public void callLoadFail(int code, String msg) {
        this.loadSuccess = false;
        this.failMsg = msg;
    }
}
