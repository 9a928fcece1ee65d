/*
 * Circular arc progress view drawn on a square whose side is the smaller measured side. onMeasure
 * derives the stroke width, arc bounds, text sizes and text baseline from that side. onDraw paints
 * the arc from 120 degrees with the current sweepAngle, plus the progress number centred
 * horizontally. Within this class only BarAnimation writes sweepAngle and progress, scaling them
 * by maxStepNum, and it requests a new layout on every frame.
 */
package com.tv.casttv.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tv.casttv.R;

import unnamed.CommonUtils2;

public class CircleProgressBar extends View {
    public Paint arcPaint;
    public Paint titlePaint;
    public Paint valuePaint;
    public Paint unitPaint;
    public BarAnimation animation;
    public float sweepAngle;
    public float strokeWidth;

    public float textBaseline;

    public int progress;
    public int maxStepNum;
    public static final int ZERO=0;

    // 用于存储矩形区域
    public final RectF bounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
    /**
     * Scales a size from a 500-unit design to the real width, e.g. scaleDimension(45, 1000) = 90.
     */
    public static float scaleDimension(float size, float width) {
        return (size / 500) * width;
    }
    /**
     * Called by both constructors, so every paint and the animation exist before measure or draw.
     */
    public final void initPaints() {
        arcPaint = new Paint();
        arcPaint.setColor(Color.rgb(100, 113, 205));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        arcPaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.WHITE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.WHITE);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setColor(Color.WHITE);
        animation = new BarAnimation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Canvas angles run clockwise from the 3 o'clock position, so 120 starts the arc at the
        // lower left and it grows clockwise by sweepAngle degrees.
        canvas.drawArc(bounds, 120, sweepAngle, false, arcPaint); // 起始角度为120

        // 绘制进度文字
        String progressText = String.valueOf(progress);
        StringBuilder builder = new StringBuilder();
        String result = CommonUtils2.appendIntThenString(progress, "", builder);
        // The plain progress number is measured and that width is used to place the drawn result
        // text; bounds.centerX minus half the width centres it.
        float textWidth = valuePaint.measureText(progressText);
        float textX = bounds.centerX() - textWidth / 2;
        canvas.drawText(result, textX, textBaseline, valuePaint);


        // The gradient is set after the arc was drawn, so it colours the arc from the next onDraw
        // on; the stops at 0.3, 0.5 and 0.8 spread the three colours around the centre.
        Shader sweepAngle = new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[]{getResources().getColor(R.color.color_7871AE), getResources().getColor(R.color.color_5973DF), getResources().getColor(R.color.circle_progress_end)},
                new float[]{0.3f, 0.5f, 0.8f});

        arcPaint.setShader(sweepAngle);

    }



    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The square takes the smaller side, e.g. a 600x400 request becomes 400x400.
        width = Math.min(width, height);
        //中心位置，圆
        setMeasuredDimension(width, width);
        // With width 500 the stroke is 45 and the margin 10, so bounds run from 55 to 445 on both
        // axes and the whole stroke stays inside the view; the value text is 120 and the baseline
        // sits at 300.
        strokeWidth = scaleDimension(45, width);
        float margin = scaleDimension(10, width);
        float left = margin + strokeWidth;
        float top = margin + strokeWidth;
        float right = width - strokeWidth - margin;
        float bottom = width - strokeWidth - margin;

        bounds.set(left, top, right, bottom);
        titlePaint.setTextSize(scaleDimension(60, width));
        valuePaint.setTextSize(scaleDimension(120, width));
        unitPaint.setTextSize(scaleDimension(40, width));
        textBaseline = scaleDimension(300, width);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Once onDraw has set its shader, the shader rather than this colour paints the arc.
     */
    public void setColor(int color) {
        arcPaint.setColor(color);
        valuePaint.setColor(color);
    }

    public void setMaxStepNum(int maxStepNum) {
        this.maxStepNum = maxStepNum;
        String.valueOf(maxStepNum);
    }
    public class BarAnimation extends Animation {



        /**
         * Before the end, sweepAngle is angle * 360 / maxStepNum, e.g. 5 of 20 steps gives 90
         * degrees, and progress is angle; at the end both come from ZERO. The catch swallows any
         * exception, such as integer division by zero when maxStepNum is 0, and requestLayout
         * still runs afterwards.
         */
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation transformation) {
            try {
                if (interpolatedTime < 1.0f) {
                    int angle = (int) (ZERO * interpolatedTime) ;
                    sweepAngle = (float) angle*360/maxStepNum;
                    progress = angle;
                } else {
                    int angle =ZERO;
                    sweepAngle = angle/maxStepNum;
                    progress =  ZERO;
                }
            } catch (Exception e) {
                //ignore
            }
            requestLayout();
        }

    }

}
