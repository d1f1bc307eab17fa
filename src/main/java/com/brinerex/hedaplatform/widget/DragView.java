/*
 * Layout that takes every touch inside it for itself and turns it into either a tap or a drag. On
 * down, onTouchEvent records the raw finger position and the starting translation. Once the finger
 * moves beyond the touch slop it switches to dragging and moves the view by translation, clamped
 * to the parent by moveTo. An up without a drag calls performClick, which also calls the listener
 * given to setListener.
 */
package com.brinerex.hedaplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Floating ball that the finger can move around inside its parent. A touch that moves less than
 * the touch slop is a tap and goes to the listener; a longer move only drags the view.
 */
public class DragView extends RelativeLayout {
    private View.OnClickListener listener;
    /**
     * Touch slop in pixels; a movement up to this distance still counts as a tap.
     */
    private int touchSlop;
    private float downX, downY;
    private float startTranslationX, startTranslationY;
    private boolean dragging;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps touches from child views, so the whole ball acts as one
        // touch target.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the translation moves the view under the
                // finger, which would shift view-local coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Distance is measured from the down point: with a slop of 24, a move of (15, 20)
                // gives 25 and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Position is the starting translation plus the total offset since down, so
                    // each move is absolute rather than added step by step.
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends a drag without producing a click.
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onClick(this);
        }
        // Returns true whether or not a listener is set.
        return true;
    }

    /**
     * Moves by translation, kept inside the parent's bounds.
     */
    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the view inside the parent: -getLeft() puts its left edge at 0, and parent
            // width minus getRight() puts its right edge at the parent's width. With left 100,
            // right 200 and parent width 1080, tx stays within -100..880.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
