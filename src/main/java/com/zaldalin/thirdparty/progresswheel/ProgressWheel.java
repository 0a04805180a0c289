package com.zaldalin.thirdparty.progresswheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress indicator: an arc that turns round the view's centre while spinning.
 */
public class ProgressWheel extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private int progress = 0;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.WHITE);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8);
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // Resetting progress makes the next spin start at the top again.
        progress = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth();
        // Inset by the stroke width so the stroke is not clipped at the view's edges.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (spinning) {
            // Starting at progress - 90 puts the 90-degree arc at the top when progress is 0. Each
            // frame moves it 10 degrees, so one full turn takes 36 frames.
            canvas.drawArc(bounds, progress - 90, 90, false, barPaint);
            progress = (progress + 10) % 360;
            // Invalidating from onDraw asks for the next frame. Drawing stops once spinning is
            // false.
            invalidate();
        }
    }
}
