package com.bravero.barcodesdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the square scan window in the middle of the view, a scan line that sweeps down it while
 * scanning, and a hint text below it.
 */
public class DefaultScanCursorView extends View {

    private static final long FRAME_DELAY_MS = 30;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private String hintText;
    private boolean scanning;
    private int lineOffset;

    public DefaultScanCursorView(Context context) {
        this(context, null);
    }

    public DefaultScanCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /**
     * Sets the hint shown below the scan window.
     */
    public void setScacnHintText(String text) {
        hintText = text;
        invalidate();
    }

    void setScanning(boolean scanning) {
        this.scanning = scanning;
        lineOffset = 0;
        invalidate();
    }

    /**
     * Stops the scan line; the view can be drawn again afterwards.
     */
    public void release() {
        scanning = false;
        removeCallbacks(sweep);
    }

    /**
     * The square window that the camera frame is decoded from: 2/3 of the shorter side.
     */
    Rect getFrame() {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = getFrame();
        canvas.drawRect(r, framePaint);
        if (scanning && r.height() > 0) {
            int y = r.top + lineOffset % r.height();
            canvas.drawLine(r.left, y, r.right, y, framePaint);
            lineOffset += Math.max(1, r.height() / 60);
            removeCallbacks(sweep);
            postDelayed(sweep, FRAME_DELAY_MS);
        }
        if (hintText != null) {
            canvas.drawText(hintText, getWidth() / 2f, r.bottom + textPaint.getTextSize() * 2, textPaint);
        }
    }

    private final Runnable sweep = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
}
