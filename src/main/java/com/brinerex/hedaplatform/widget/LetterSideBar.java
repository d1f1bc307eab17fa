/*
 * Vertical index of 27 labels, A to Z then "#", drawn in equal rows with the row at index choose
 * highlighted. onTouchEvent maps the finger's y to a row, stores it in choose, redraws, and calls
 * the listener only when the row changes. Up or cancel clears choose and the grey tint shown while
 * pressed.
 */
package com.brinerex.hedaplatform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brinerex.hedaplatform.R;

/**
 * A-Z index beside the contact list. The letters share the height equally; a touch reports the
 * letter of the row under the finger each time it changes. A touch above or below the letters
 * reports nothing.
 */
public class LetterSideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, -1 when none.
     */
    private int choose = -1;

    /**
     * Receives the label string, one of A to Z or "#".
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12sp converted to pixels, e.g. 36 px at scaled density 3.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps the rows even: a height of 1080 gives 40 px per row.
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? ContextCompat.getColor(getContext(), R.color.main_color) : ContextCompat.getColor(getContext(), R.color.grey_600));
            // The baseline sits half a text size below the row's middle, which roughly centres
            // capitals: 40 px rows with 36 px text put row 0's baseline at 38.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + (rowHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing choose on up lets the same letter be reported again on the next touch.
            choose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // The tint is set only on down; moves keep it until up or cancel.
            setBackgroundColor(Color.parseColor("#20000000"));
        }
        float y = event.getY();
        // y is truncated to a row: y 85 in a 1080 px view gives 85*27/1080 = 2.125, row 2, "C". A
        // y at or past the height gives 27 or more, and the range check below drops it.
        int index = y < 0 || getHeight() <= 0 ? -1 : (int) (y * LETTERS.length / getHeight());
        // The same row as before sends nothing, so the listener hears each letter once per entry
        // into its row.
        if (index >= 0 && index < LETTERS.length && index != choose) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        // Returns true for every event so the bar keeps receiving the rest of the gesture.
        return true;
    }
}
