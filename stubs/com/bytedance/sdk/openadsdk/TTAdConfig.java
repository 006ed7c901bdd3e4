// Stand-in for the CSJ ad SDK's TTAdConfig: holds the values set on its builder.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    private boolean useMediation;
    private TTCustomController customController;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder customController(TTCustomController customController) {
            config.customController = customController;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
