/*
 * Draws a ring progress indicator using fixed pixel sizes. It has four layers: an outer circle, a
 * full background track, a progress arc laid over that track from the top going clockwise, and a
 * centred percentage. The constructor configures every paint once, and onDraw derives each radius
 * from the view's current size. setProgress clamps the value into 0..max and calls invalidate to
 * trigger the next draw.
 */
package com.lorvario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DoubleCircleProgressViewBf extends View {
    /**
     * This initializer runs right after the super constructor returns and before the rest of the
     * constructor body, so the body can already configure this paint.
     */
    private Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint innerBgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    
    private int progress = 0;
    private int max = 100;
    /**
     * Both stroke widths and the 42f text size are raw pixels, so they are not scaled by screen
     * density.
     */
    private float outerStroke = 20f;
    private float innerStroke = 14f;
    
    public DoubleCircleProgressViewBf(Context context) {
        this(context, null);
    }
    
    public DoubleCircleProgressViewBf(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DoubleCircleProgressViewBf(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        outerPaint.setColor(Color.parseColor("#E0E0E0"));
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStroke);
        
        innerBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerBgPaint.setColor(Color.parseColor("#F5F5F5"));
        innerBgPaint.setStyle(Paint.Style.STROKE);
        innerBgPaint.setStrokeWidth(innerStroke);
        
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#4CAF50"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(innerStroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(42f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height);
        
        float centerX = width / 2f;
        float centerY = height / 2f;
        float outerRadius = size / 2f - outerStroke;
        // The track and the arc share this radius, one outer stroke inside the outer circle.
        // Example: a 300x300 view gives outerRadius 150 - 20 = 130 and pathRadius 130 - 20 = 110.
        float pathRadius = outerRadius - outerStroke;
        
        canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        RectF arcRect = new RectF(
            centerX - pathRadius,
            centerY - pathRadius,
            centerX + pathRadius,
            centerY + pathRadius
        );
        
        // The full-circle track is drawn before the progress arc on the same rectangle, so the arc
        // paints on top of it. Reversing the order would hide the progress.
        canvas.drawArc(arcRect, 0f, 360f, false, innerBgPaint);
        
        float sweepAngle = (progress * 360f) / max;
        canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
        
        String text = progress + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textY = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, centerX, textY, textPaint);
    }
    
    public void setProgress(int progress) {
        // Clamps the value the same way as the other progress view: -1 becomes 0 and 101 becomes
        // max.
        this.progress = progress < 0 ? 0 : (progress > max ? max : progress);
        invalidate();
    }
}
