package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框：框外半透明遮罩、框角、上下移动的扫描线，以及解码时找到的可能结果点。
 * The frame is a centred square, 3/5 of the shorter side. Points are drawn offset from the
 * frame's top left corner; each redraw shows the points found since the one before, then a
 * fainter copy of those for one more frame.
 */
public class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 80L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
    private List<ResultPoint> lastPossibleResultPoints = new ArrayList<ResultPoint>();
    private int laserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called from the decoding thread through ViewfinderCallback. */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possibleResultPoints.add(point);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int corner = side / 10, thick = Math.max(4, side / 60);
        paint.setColor(Color.GREEN);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        laserTop = laserTop + 5 >= side ? 0 : laserTop + 5;
        canvas.drawRect(frame.left + thick, frame.top + laserTop, frame.right - thick, frame.top + laserTop + 2, paint);

        List<ResultPoint> currentPoints;
        synchronized (this) {
            currentPoints = possibleResultPoints;
            possibleResultPoints = new ArrayList<ResultPoint>();
        }
        paint.setColor(Color.YELLOW);
        for (ResultPoint point : currentPoints) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6, paint);
        }
        paint.setAlpha(80);
        for (ResultPoint point : lastPossibleResultPoints) {
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3, paint);
        }
        lastPossibleResultPoints = currentPoints;

        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
