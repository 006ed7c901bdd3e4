// Stand-in for the CSJ ad SDK's TTCustomController: the base of the app's privacy controller.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
