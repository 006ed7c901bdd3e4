/*
 * Turns pages around the Y axis as they scroll through ViewPager2. A shared easing curve maps
 * scroll distance to an angle between 0 and 90 degrees, and the constructor value becomes the
 * pivot X of the page on the negative side.
 */
package viewpager.transform;

import android.animation.TimeInterpolator;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class RotateYTransformer implements ViewPager2.PageTransformer {

    public final float pivotOffset; // 旋转中心点偏移
    public static final TimeInterpolator easing = new TimeInterpolator() {
        // Linear with slope 0.343 below t = 0.7, then t^4; both give 0.2401 at 0.7, so the curve
        // is continuous, and t = 0.5 gives about 15.4 degrees.
        @Override
        public float getInterpolation(float t) {
            // 缓动曲线，结果乘以 90 得到旋转角度
            return ((t < 0.7) ? t * (float) Math.pow(0.7, 3.0)
                    : (float) Math.pow(t, 4f)) * 90f;
        }
    };

    public RotateYTransformer(float rotate) {
        this.pivotOffset = rotate;
    }

    @Override
    public void transformPage(View page, float position) {
        // 设置旋转中心点为垂直中心
        page.setPivotY(page.getHeight() / 2);

        if (position < -1) { // [-Infinity,-1)
            // 页面不在视口中（左侧）
            // 锁定到一个旋转状态
            page.setPivotX(0f);
            page.setRotationY(90f);
        } else if (position <= 0) { // [-1,0]
            // 页面正在向左滑出视口
            // 旋转角度从-90度变到0度
            page.setPivotX(pivotOffset);
            // Position -0.5 gives -easing(0.5) ≈ -15.4 degrees, reaching -90 at position -1.
            page.setRotationY(-easing.getInterpolation(-position));
        } else if (position <= 1) { // (0,1]
            // 页面正在从右侧滑入并停留在中心
            // 旋转角度从0度变到90度
            page.setPivotX(0f);
            // Position 0.5 gives about +15.4 degrees, and position 1 gives 90, the same angle as
            // the off-screen branch.
            page.setRotationY(easing.getInterpolation(position));
        } else { // (1,+Infinity]
            // 页面不在视口中（右侧）
            // 锁定到一个旋转状态
            page.setPivotX(0f);
            page.setRotationY(90f);
        }
    }
}
