/*
 * Custom view that draws a thick arc gauge: a grey full-length track, with an orange arc over it
 * whose length is proportional to the value. setValue clamps the value and triggers a redraw. The
 * geometry is recomputed in every onDraw from the current size and padding, so no size state is
 * kept between draws.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A round gauge: a 270 degree track, filled clockwise from the lower left by its value 0..1000. */
public class GaugeView extends View {
    public static final int MAX_VALUE = 1000;
    /**
     * Canvas angles run clockwise from 3 o'clock, so 135 is the lower left. With a 270 sweep the
     * track ends at 45, the lower right, which leaves the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int value = 0;

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#CFD8DC"));
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setColor(Color.parseColor("#FF8F00"));
    }

    /** Sets the value, kept within 0..1000, and redraws. */
    public void setValue(int value) {
        // Examples: 1200 becomes 1000, and -5 becomes 0.
        this.value = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side of the largest square that fits inside the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn before layout, or when the padding takes up all the space.
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the square: a 300 px square gives a 30 px stroke.
        float stroke = size / 10;
        trackPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        // Centres the square in the padded area, then insets it by half a stroke. Strokes are
        // drawn centred on the path, so this keeps the thick line inside the view.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        // Example: in a 300 by 300 view with no padding, size 300 and stroke 30 give an arc box
        // from 15 to 285 on both axes.
        arc.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        if (value > 0) {
            // The sweep scales with the value, so 500 fills 135 of the 270 degrees; SWEEP_ANGLE is
            // a float, so the division does not truncate.
            canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * value / MAX_VALUE, false, valuePaint);
        }
    }
}
