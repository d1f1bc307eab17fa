/*
 * Draws a white circle fitted to the view, as an outline or solid according to the fill flag; each
 * setter switches the flag and requests a redraw.
 */
package com.brinerex.hedaplatform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot of the customer-number input: an empty ring while its digit is missing, a filled circle
 * once it is entered.
 */
public class CImageView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fill;

    public CImageView(Context context) {
        this(context, null);
    }

    public CImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // 2dp converted to pixels, e.g. 6 px at density 3.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setStrokeCircle() {
        fill = false;
        invalidate();
    }

    public void setFillCircle() {
        fill = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        // Half the stroke is taken off so the outline stays inside the view: a 30 px view with a 6
        // px stroke has radius 12, and the stroke reaches exactly 15 px from the centre.
        float radius = (Math.min(getWidth(), getHeight()) - paint.getStrokeWidth()) / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
