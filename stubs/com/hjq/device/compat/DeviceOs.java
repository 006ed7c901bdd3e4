/*
 * Stand-in for DeviceCompat's DeviceOs: tells whether the device runs HarmonyOS.
 */
package com.hjq.device.compat;

public final class DeviceOs {

    private DeviceOs() {
    }

    /**
     * HarmonyOS reports "harmony" as the brand of com.huawei.system.BuildEx; any other device
     * lacks that class or reports another brand.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }
}
