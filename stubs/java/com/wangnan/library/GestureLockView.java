/*
 * Stand-in for the gesture-lock library's GestureLockView (com.wangnan.library, no served
 * artifact): a 3x3 grid of points joined by dragging a finger. The pattern is reported as the
 * sequence of cells touched, each cell a digit 0-8 counted row by row from the top left
 * ("0124" = top row left, middle, then middle row middle). A cell passed over on a straight line
 * between two chosen cells is taken in too. showErrorStatus shows the pattern in the error colour
 * for the given time, then clears it.
 */
package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.listener.OnGestureLockListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A touch down clears any earlier pattern and its pending clear, starts drawing and keeps the
 * parent from taking the touch. Each down or move point within 0.35 of a cell size from a cell's
 * centre adds that cell once and reports the pattern so far. Lifting or cancelling reports the
 * whole pattern if it has any cells. The grid is the largest square that fits, centred in the
 * view. While drawing, onDraw also runs a line from the last cell to the finger.
 */
public class GestureLockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> cells = new ArrayList<>();
    private int normalColor = Color.rgb(0xBD, 0xBD, 0xBD);
    private int pressColor = Color.rgb(0x42, 0xB2, 0xFA);
    private int errorColor = Color.rgb(0xF4, 0x43, 0x36);
    private OnGestureLockListener listener;
    private boolean drawing;
    private boolean error;
    private float touchX;
    private float touchY;
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearView();
        }
    };

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setPressColor(int color) {
        pressColor = color;
        invalidate();
    }

    public void setGestureLockListener(OnGestureLockListener listener) {
        this.listener = listener;
    }

    /** Shows the current pattern in the error colour, then clears it after {@code millis}. */
    public void showErrorStatus(long millis) {
        error = true;
        invalidate();
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, millis);
    }

    public void clearView() {
        removeCallbacks(clearRunnable);
        cells.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (cell % 3 + 0.5f);
    }

    private float centerY(int cell) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (cell / 3 + 0.5f);
    }

    private int cellAt(float x, float y) {
        float radius = cellSize() * 0.35f;
        for (int cell = 0; cell < 9; cell++) {
            float dx = x - centerX(cell);
            float dy = y - centerY(cell);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return -1;
    }

    private String pattern() {
        StringBuilder sb = new StringBuilder();
        for (int cell : cells) {
            sb.append(cell);
        }
        return sb.toString();
    }

    private void addCell(int cell) {
        if (cell < 0 || cells.contains(cell)) {
            return;
        }
        if (!cells.isEmpty()) {
            int last = cells.get(cells.size() - 1);
            // the middle cell of a straight jump (row, column or diagonal) is passed over
            if ((last % 3 + cell % 3) % 2 == 0 && (last / 3 + cell / 3) % 2 == 0) {
                int middle = (last + cell) / 2;
                if (!cells.contains(middle)) {
                    cells.add(middle);
                }
            }
        }
        cells.add(cell);
        if (listener != null) {
            listener.onProgress(pattern());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearView();
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStarted();
                }
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addCell(cellAt(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    if (listener != null && !cells.isEmpty()) {
                        listener.onComplete(pattern());
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() * 0.3f;
        int active = error ? errorColor : pressColor;
        paint.setStrokeWidth(Math.max(2f, radius / 8));
        for (int cell = 0; cell < 9; cell++) {
            boolean chosen = cells.contains(cell);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(chosen ? active : normalColor);
            canvas.drawCircle(centerX(cell), centerY(cell), radius, paint);
            if (chosen) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(cell), centerY(cell), radius / 3, paint);
            }
        }
        paint.setColor(active);
        for (int i = 1; i < cells.size(); i++) {
            canvas.drawLine(centerX(cells.get(i - 1)), centerY(cells.get(i - 1)),
                    centerX(cells.get(i)), centerY(cells.get(i)), paint);
        }
        if (drawing && !cells.isEmpty()) {
            int last = cells.get(cells.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
