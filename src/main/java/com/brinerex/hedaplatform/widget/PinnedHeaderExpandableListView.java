package com.brinerex.hedaplatform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose top group stays pinned: while the rows of an expanded group scroll by, a
 * copy of its group row (the header view) is drawn at the top; the next group row pushes it up.
 * The adapter, a {@link HeaderAdapter}, says for the first visible row which of the three
 * states applies and fills the header. A tap on the pinned header opens or closes its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * The header state for the row at groupPosition/childPosition (childPosition -1: the group
         * row itself) when it is the first visible row.
         */
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;
    private int headerGroup = -1;
    private HeaderAdapter headerAdapter;
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
    }

    /**
     * Places the header for the first visible row, as the adapter's state for that row says.
     */
    private void configureHeaderView() {
        headerVisible = false;
        if (headerView == null || headerAdapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) {
            return;
        }
        headerGroup = group;
        int y = 0;
        int alpha = 255;
        switch (headerAdapter.getHeaderState(group, child)) {
            case HeaderAdapter.PINNED_HEADER_VISIBLE:
                break;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                int bottom = getChildAt(0).getBottom();
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = 255 * (headerHeight + y) / headerHeight;
                }
                break;
            default:
                return;
        }
        headerAdapter.configureHeader(headerView, group, child, alpha);
        if (headerView.getTop() != y) {
            headerView.layout(0, y, headerWidth, headerHeight + y);
        }
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        configureHeaderView();
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (headerVisible && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() <= headerView.getBottom()) {
            headerTouched = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerTouched || (headerVisible && ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getY() <= headerView.getBottom())) {
            headerTouched = ev.getActionMasked() != MotionEvent.ACTION_UP && ev.getActionMasked() != MotionEvent.ACTION_CANCEL;
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && headerVisible && ev.getY() <= headerView.getBottom()) {
                toggleHeaderGroup();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Closes the pinned group (opens it when closed) and brings its group row back to the top.
     */
    private void toggleHeaderGroup() {
        if (isGroupExpanded(headerGroup)) {
            collapseGroup(headerGroup);
            headerAdapter.setGroupClickStatus(headerGroup, 0);
        } else {
            expandGroup(headerGroup);
            headerAdapter.setGroupClickStatus(headerGroup, 1);
        }
        setSelectedGroup(headerGroup);
    }
}
