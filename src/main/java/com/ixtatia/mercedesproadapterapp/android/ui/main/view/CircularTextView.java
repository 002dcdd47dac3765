/*
 * A TextView that paints a filled circle inside a ring behind its text. Colors and stroke width
 * live in fields and are applied to the two reused Paint objects on every draw, so a setter takes
 * effect at the next draw.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircularTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor;
    private int solidColor;
    private Paint solidPaint = new Paint();
    private Paint strokePaint = new Paint();


    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        solidPaint.setColor(solidColor);
        solidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        int h = this.getHeight();
        int w = this.getWidth();

        // The circle spans the larger side: a 40 x 24 view gives diameter 40 and radius 20,
        // centred at (20, 20).
        int diameter = ((h > w) ? h : w);
        int radius = diameter / 2;

        this.setHeight(diameter);
        this.setWidth(diameter);

        // This full circle in the stroke color shows only as a ring of width strokeWidth once the
        // smaller solid circle covers its centre.
        canvas.drawCircle(diameter / 2, diameter / 2, radius, strokePaint);
        // solid fill inside the stroke ring
        canvas.drawCircle(diameter / 2, diameter / 2, radius - strokeWidth, solidPaint);

        // The text is drawn last so it sits on top of both circles.
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        // Converts dp to pixels with the screen density: 1 dp at density 2.0 gives a 2-pixel ring.
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = dp * scale;
    }


    public void setStrokeColor(String strokeColor) {
        this.strokeColor = Color.parseColor(strokeColor);
    }


    public void setSolidColor(String solidColor) {
        this.solidColor = Color.parseColor(solidColor);
    }


    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }


    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

}
