/*
 * A two-thumb slider whose whole state is two fractions of a horizontal track, start and end.
 * Touches move one thumb, and onDraw paints the grey track, the coloured span and both thumbs from
 * those fractions. Both methods use the same geometry: the thumb radius is half the height, and
 * the track runs from one radius in from each side.
 */
package com.baidu.cloud.mediaproc.sample.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A slider with two thumbs that chooses a range (of the background music); a drag moves the nearer thumb. */
public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The chosen range, as fractions 0..1 of the track. */
    private float start = 0f;
    private float end = 1f;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = getHeight() / 2f;
        float track = getWidth() - 2 * r;
        if (track <= 0) {
            return false;
        }
        // Maps the touch x to a clamped fraction: with width 220 and height 20, r is 10 and track
        // is 200, so x = 60 gives 0.25.
        float at = Math.max(0f, Math.min(1f, (event.getX() - r) / track));
        // Ties go to start; when the thumbs coincide, start moves only if the touch is at or left
        // of them. The min and max keep start at or below end.
        if (start == end ? at <= start : Math.abs(at - start) <= Math.abs(at - end)) {
            start = Math.min(at, end);
        } else {
            end = Math.max(at, start);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        float track = getWidth() - 2 * r;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(r, r, r + track, r, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(r + start * track, r, r + end * track, r, paint);
        canvas.drawCircle(r + start * track, r, r, paint);
        canvas.drawCircle(r + end * track, r, r, paint);
    }
}
