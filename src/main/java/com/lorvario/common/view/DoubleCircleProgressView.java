/*
 * Draws a ring-style progress indicator with three parts: a thin outer circle, a clockwise arc
 * inside it that starts at the top and covers progress/max of a full turn, and the progress as a
 * centred percentage. The constructor sets the stroke widths and text size from ScreenHelper's
 * dip2px and sp2px and configures every paint once. onDraw recomputes all geometry from the
 * current view size on each pass. setProgress clamps the value and calls invalidate, so the next
 * onDraw shows the new value.
 */
package com.lorvario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lt.phone.ScreenHelper;

public class DoubleCircleProgressView extends View {
    private Paint outerPaint;    // 外环画笔
    private Paint innerBgPaint;  // 内环背景画笔
    private Paint progressPaint; // 进度圆弧画笔
    private Paint textPaint;     // 文字画笔
    
    /**
     * setProgress keeps this value within 0..max, so the sweep angle below stays between 0 and 360
     * degrees.
     */
    private int progress = 0;    // 当前进度 0-100
    private int max = 100;       // 最大进度
    /**
     * The 10f and 15f defaults never reach a paint, because the constructor overwrites both fields
     * before any stroke width is set.
     */
    private float outerStroke = 10f; // 外环宽度
    private float innerStroke = 15f; // 进度圆弧宽度
    
    public DoubleCircleProgressView(Context context) {
        this(context, null);
    }
    
    public DoubleCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DoubleCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stroke widths must be assigned before the paints are configured, because
        // setStrokeWidth copies the value at that moment and a later change to the field would not
        // reach the paint.
        outerStroke = ScreenHelper.getInstance().dip2px(4);
        innerStroke = ScreenHelper.getInstance().dip2px(6);
        // 初始化画笔
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setColor(Color.parseColor("#33FFFFFF")); // 半透明白色外环
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerStroke);
        
        innerBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerBgPaint.setColor(Color.parseColor("#F5F5F5")); // 白色内环背景
        innerBgPaint.setStyle(Paint.Style.STROKE);
        innerBgPaint.setStrokeWidth(innerStroke);
        
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#66FFFFFF")); // 半透明白色进度
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(innerStroke);
        // The round cap gives both ends of the progress arc rounded tips instead of square cuts.
        progressPaint.setStrokeCap(Paint.Cap.ROUND); // 圆头效果
        
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenHelper.getInstance().sp2px(14));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        int height = getHeight();
        // The smaller side bounds the circle so that it fits inside a non-square view, while the
        // centre still uses the full width and height.
        int size = Math.min(width, height);
        
        float centerX = width / 2f;
        float centerY = height / 2f;
        // Example: in a 200x300 view with a stroke of 8px, size is 200 and outerRadius is 100 - 8
        // = 92. With a 12px inner stroke, innerRadius is 92 - 12 = 80.
        float outerRadius = size / 2f - outerStroke; // 外环半径（留出画笔宽度空间）
        float innerRadius = outerRadius - innerStroke; // 进度环半径
        
        // 1. 绘制外环背景
        canvas.drawCircle(centerX, centerY, outerRadius, outerPaint);
        
        // 2. 绘制进度圆弧
        float sweepAngle = (progress * 360f) / max; // 进度映射到角度
        RectF arcRect = new RectF(
            centerX - innerRadius,
            centerY - innerRadius,
            centerX + innerRadius,
            centerY + innerRadius
        );
        // A start angle of -90 degrees is the top of the circle, and a positive sweep runs
        // clockwise. With progress 25 and max 100 the sweep is 25 * 360 / 100 = 90 degrees, a
        // quarter turn.
        canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
        
        // 3. 绘制中间文字
        String text = progress + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative and the descent positive, so this shifts the baseline until the
        // glyphs' vertical middle sits on centerY. With ascent -30 and descent 8, textY = centerY
        // + 11.
        float textY = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, centerX, textY, textPaint);
    }
    
    /**
     * 设置进度值
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        // Example: -5 becomes 0, 150 becomes max (100), and 40 stays 40.
        this.progress = progress < 0 ? 0 : (progress > max ? max : progress);
        // invalidate only schedules a redraw, which then runs onDraw with the stored value. It is
        // the UI-thread variant of the call.
        invalidate(); // 刷新重绘
    }
}
