/*
 * Stand-in for QMUI's QMUIProgressBar (the served QMUI is built on androidx): a horizontal bar
 * that fills progress / maxValue of its width.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey track and a blue fill of progress/maxValue of its width; setProgress clamps against
 * the current maxValue, with no upper bound while it is 0.
 */
public class QMUIProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxValue;
    private int progress;

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, maxValue > 0 ? Math.min(progress, maxValue) : progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (maxValue > 0) {
            paint.setColor(Color.rgb(0x42, 0xB2, 0xFA));
            canvas.drawRect(0, 0, getWidth() * (float) progress / maxValue, getHeight(), paint);
        }
    }
}
