/*
 * Spinner drawables made of an abstract ring and a one-colour subclass. start records the start
 * time and schedules run through the drawable callback. Each run invalidates the drawable and
 * schedules itself again while running. draw derives the arc's angle from the time elapsed since
 * start, and stop clears the flag and removes the pending frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Spinner drawables of the loading state page.
 */
public final class ProgressDrawables {

    private ProgressDrawables() {
    }

    /**
     * A three-quarter ring that turns once a second while started.
     */
    public abstract static class ProgressDrawable extends Drawable implements Animatable, Runnable {
        /**
         * 16 ms gives about 62 frames a second (1000 / 16).
         */
        private static final long FRAME_MS = 16;

        protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF arc = new RectF();
        private boolean running;
        /**
         * Uptime at start; the angle is measured from this moment.
         */
        private long startTime;

        protected ProgressDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The stroke is a tenth of the shorter side, but at least 2 px: 96x96 bounds give 9.6,
            // and 10x10 bounds give 2.
            float stroke = Math.max(2f, Math.min(b.width(), b.height()) / 10f);
            paint.setStrokeWidth(stroke);
            // Insetting by the full stroke keeps the stroke, which is centred on the arc, inside
            // the bounds.
            arc.set(b.left + stroke, b.top + stroke, b.right - stroke, b.bottom - stroke);
            // Elapsed ms mod 1000 times 0.36 gives 0 to 359.64 degrees. For example, 1250 ms
            // elapsed gives 250, which is 90 degrees. When stopped, the arc is drawn from 0
            // degrees.
            float angle = running ? (SystemClock.uptimeMillis() - startTime) % 1000 * 0.36f : 0f;
            canvas.drawArc(arc, angle, 270f, false, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // With bounds of this 96 px size, the stroke is 9.6 px.
            return 96;
        }

        @Override
        public int getIntrinsicHeight() {
            return 96;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void start() {
            // A repeated start keeps the first start time and does not queue a second frame chain.
            if (running) {
                return;
            }
            running = true;
            startTime = SystemClock.uptimeMillis();
            // Scheduling goes through the drawable's callback, so no frames run until one is
            // attached.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            invalidateSelf();
        }

        @Override
        public void stop() {
            running = false;
            unscheduleSelf(this);
            invalidateSelf();
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            // Makes a frame that is still delivered after stop do nothing and end the chain.
            if (running) {
                invalidateSelf();
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
            }
        }
    }

    /**
     * The spinner in one solid colour.
     */
    public static class ColorProgressDrawable extends ProgressDrawable {

        public void setColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }
    }
}
