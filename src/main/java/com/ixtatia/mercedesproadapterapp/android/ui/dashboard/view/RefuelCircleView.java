/*
 * Draws a thick, round-capped arc of fixed angle centred on the top of the view, with a second arc
 * in the progress colour drawn over it. The second arc's sweep is the arc angle scaled by a
 * progress from 0 to 100. setProgress clamps the value and redraws, and onMeasure fits the arc
 * bounds to the measured size. onDraw paints the track, then the progress, with one shared Paint
 * whose colour it switches between the two calls.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.dashboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ixtatia.mercedesproadapterapp.android.R;

public class RefuelCircleView extends View {

    private final Context context;

    private Paint paint;

    private float progress = 0.0f;
    private float strokeWidth;
    private float arcAngle;

    private int progressColor;
    private int trackColor;

    private final RectF arcBounds = new RectF();

    public RefuelCircleView(Context context) {
        this(context, null);
    }

    public RefuelCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefuelCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        progressColor = ContextCompat.getColor(context, R.color.refuelCircleProgressColor);
        trackColor = ContextCompat.getColor(context, R.color.refuelCircleColor);
        strokeWidth = getResources().getDimension(R.dimen.refuelCircleStrokeWidth);
        arcAngle = getResources().getInteger(R.integer.refuelCircleArcAngle);

        paint = new Paint();
        paint.setColor(trackColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0; before the view is attached the
        // value is only stored, and the next draw uses it.
        this.progress = Math.min(Math.max(0.0f, progress), 100.0f);
        if (isAttachedToWindow()) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Insetting the bounds by half the stroke width keeps the stroke, which is centred on the
        // arc's path, inside the view.
        final float paintOffset = strokeWidth / 2;
        final float paddingLeft, paddingTop, paddingRight, paddingBottom;

        paddingLeft = paintOffset;
        paddingTop = paintOffset;
        paddingRight = paintOffset;
        paddingBottom = paintOffset;

        arcBounds.set(paddingLeft, paddingTop,
                MeasureSpec.getSize(widthMeasureSpec) - paddingRight,
                MeasureSpec.getSize(heightMeasureSpec) - paddingBottom);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // start angle so that the arc is centred on the top (270 degrees)
        final float offsetAngle = (float) (3.0d / 2.0d * Math.PI * 180.0f / Math.PI) - arcAngle / 2;

        // With an arc angle of 240 the track runs from 150 to 390 degrees; a progress of 50 then
        // sweeps 240 * 50 / 100 = 120 degrees from the same start, painted over the track.
        paint.setColor(trackColor);
        canvas.drawArc(arcBounds, offsetAngle, arcAngle, false, paint);
        paint.setColor(progressColor);
        canvas.drawArc(arcBounds,
                offsetAngle,
                arcAngle
                        * (progress / 100.0f), false, paint);
    }
}
