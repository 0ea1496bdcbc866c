/*
 * Reuses one path and one rect across draws, rebuilding the rounded outline from the current size
 * each time.
 */
package com.hf.yuguo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按 8dp 的圆角裁剪后再画图片。
 */
public class XCRoundRectImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp in pixels; for example, 16 px at density 2.
        float radius = 8 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Clipping must come before super.onDraw so that the picture is painted inside the rounded
        // shape.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
