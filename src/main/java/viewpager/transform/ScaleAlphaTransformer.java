/*
 * Shrinks and fades ViewPager2 pages by their distance from the centre: the centred page is full
 * size and opaque, and pages one or more widths away sit at minScale and minAlpha. Both limits are
 * static, so changing them affects every instance.
 */
package viewpager.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScaleAlphaTransformer implements ViewPager2.PageTransformer {
    // 最小缩放比例
    public static float minScale = 0.8f;
    // 最小透明度
    public static float minAlpha = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            // [-Infinity,-1) 页面不可见，完全左侧
            page.setAlpha(minAlpha);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else if (position <= 1) {
            // [-1, 1] 页面可见区域
            float scale = Math.max(minScale, 1 - (1 - minScale) * Math.abs(position));
            // The scale above only feeds alpha; the page itself uses a fixed 0.2 step, which
            // matches scale only while minScale is 0.8.
            if (position < 0) {
                // 负偏移（当前页偏左）：缩小
                //  1.0 → 0.8
                float scaleFactor = 1 + 0.2f * position;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            } else {
                // 正偏移（当前页偏右）：缩小
                // 1.0 → 0.8
                float scaleFactor = 1 - 0.2f * position;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
            // 调整透明度
            float alpha = minAlpha + ((scale - minScale) / (1 - minScale)) * (1 - minAlpha);
            // Position 0.5 gives scale 0.9 and alpha 0.5 + 0.5 × 0.5 = 0.75; minScale must stay
            // below 1, or the divisor becomes zero.
            page.setAlpha(alpha);
        } else { // (1,+Infinity]
            // 页面完全不可见，完全右侧
            page.setAlpha(minAlpha);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
