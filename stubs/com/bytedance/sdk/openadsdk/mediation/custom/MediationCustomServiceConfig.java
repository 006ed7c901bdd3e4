// Stand-in for the CSJ mediation MediationCustomServiceConfig (a custom network's server config).
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
    private final String config;

    public MediationCustomServiceConfig(String config) {
        this.config = config;
    }
}
