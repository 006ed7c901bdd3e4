/*
 * Tilts pages around the X axis as they scroll through ViewPager2. A shared easing curve maps
 * scroll distance to an angle between 0 and -90 degrees, and the constructor value becomes the
 * pivot Y of the page on the negative side.
 */
package viewpager.transform;

import android.animation.TimeInterpolator;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class RotateXTransformer implements ViewPager2.PageTransformer {

    public final float pivotOffset;
    public static final TimeInterpolator easing = new TimeInterpolator() {
        @Override
        public float getInterpolation(float t) {
            // The branches meet at t = 0.7, where 0.7 × 0.343 and 0.7^4 both equal 0.2401; t = 0.5
            // gives 0.1715 × -90 ≈ -15.4 degrees, and t = 1 gives -90.
            return ((t < 0.7)
                    ? t * (float) Math.pow(0.7, 3.0)
                    : (float) Math.pow(t, 4f)) * -90f;
        }
    };

    public RotateXTransformer(float rotate) {
        this.pivotOffset = rotate;
    }

    @Override
    public void transformPage(View page, float position) {

        page.setPivotX(page.getWidth() / 2);

        if (position < -1) {
            page.setPivotY(0f);
            page.setRotationX(90f);
        } else if (position <= 0) {
            page.setPivotY(pivotOffset);
            // Negating both the input and the result flips the sign: position -0.5 yields about
            // +15.4 degrees, while +0.5 below yields -15.4.
            page.setRotationX(-easing.getInterpolation(-position));
        } else if (position <= 1) {
            page.setPivotY(0f);
            page.setRotationX(easing.getInterpolation(position));
        } else {
            page.setPivotY(0f);
            page.setRotationX(90f);
        }
    }
}
