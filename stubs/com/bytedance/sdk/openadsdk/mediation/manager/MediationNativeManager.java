// Stand-in for the CSJ mediation manager of a loaded ad: the eCPM of the one ad served.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.List;

public class MediationNativeManager {
    private final MediationAdEcpmInfo ecpmInfo;

    public MediationNativeManager(String ecpm) {
        this.ecpmInfo = new MediationAdEcpmInfo(ecpm);
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return ecpmInfo;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public List<MediationAdEcpmInfo> getAdLoadInfo() {
        return Collections.singletonList(ecpmInfo);
    }

    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.singletonList(ecpmInfo);
    }

    public void destroy() {
    }
}
