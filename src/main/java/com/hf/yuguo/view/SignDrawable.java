/*
 * Draws a plus or minus sign inside a ring, stroked orange while its view is enabled and grey
 * otherwise. Because isStateful returns true, the view passes its drawable state in, and
 * onStateChange recolours the paint.
 */
package com.hf.yuguo.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 加减按钮的图形：圆圈里一个减号或加号，按钮不可用时变灰。
 */
class SignDrawable extends Drawable {
    private final boolean plus;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SignDrawable(boolean plus) {
        this.plus = plus;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF6600"));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX(), cy = b.exactCenterY();
        // Sized from the smaller side so the ring stays round within non-square bounds.
        float r = Math.min(b.width(), b.height()) / 2f;
        paint.setStrokeWidth(r / 8);
        // The ring's radius is reduced by the stroke width, so the stroke stays inside the bounds.
        canvas.drawCircle(cx, cy, r - r / 8, paint);
        // The bars reach half the radius on each side of the centre, and only plus adds the
        // vertical bar.
        canvas.drawLine(cx - r / 2, cy, cx + r / 2, cy, paint);
        if (plus) {
            canvas.drawLine(cx, cy - r / 2, cx, cy + r / 2, paint);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean enabled = false;
        for (int s : state) {
            // A state set without state_enabled counts as disabled, as after setEnabled(false).
            enabled |= s == android.R.attr.state_enabled;
        }
        paint.setColor(enabled ? Color.parseColor("#FF6600") : Color.LTGRAY);
        invalidateSelf();
        // Returns true so the owner redraws with the new colour.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the strokes is left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
