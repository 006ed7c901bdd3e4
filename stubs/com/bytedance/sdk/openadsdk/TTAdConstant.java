// Stand-in for the CSJ ad SDK's TTAdConstant (scene names for showing full-screen ads).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
