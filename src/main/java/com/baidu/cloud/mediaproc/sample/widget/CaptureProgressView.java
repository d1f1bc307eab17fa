/*
 * Draws the round record button as a white disc with a red disc over it at eight tenths of its
 * radius, giving a white ring. Both discs are centred and sized from half the shorter side, so the
 * button stays round in a box that is not square, for example radius 40 in a 120 by 80 view. The
 * constructor makes it clickable, so taps reach its click listener.
 */
package com.baidu.cloud.mediaproc.sample.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The round record button (also the countdown ring of the quiz): a white ring round a red disc. */
public class CaptureProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CaptureProgressView(Context context) {
        this(context, null);
    }

    public CaptureProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        canvas.drawCircle(cx, cy, r * 0.8f, paint);
    }
}
