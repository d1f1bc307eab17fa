/*
 * Stand-in for SmartRefreshLayout 1.x (no served artifact of the 1.x API): a layout wrapping one
 * content view. Pulling the content down at its top edge past 60dp and letting go refreshes
 * (onRefresh); pulling it up at its bottom edge loads more (onLoadMore), at once when auto
 * load-more is on, which also loads more when the content is scrolled to its end. The layout stays
 * refreshing / loading, with the content moved aside and a line of state text shown, until
 * finishRefresh / finishLoadMore. Which edge the content is at is asked of the
 * ScrollBoundaryDecider, about the content or, as the library's content wrapper finds it, the list
 * shown inside it. Load-more is off until a load-more listener is set or it is enabled.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, which lays out header and footer views and takes nested scrolls from its
 * content itself, this stub uses only its first child as content, draws the state line straight
 * onto its canvas and consumes no nested scrolling of its own.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ScrollBoundaryDecider decider = new ScrollBoundaryDeciderAdapter();

    private final int touchSlop;
    private final float threshold;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private boolean dragging;
    private float offset;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = scrollable(getContent());
            if (enableAutoLoadMore && enableLoadMore && !refreshing && !loading && !dragging && content != null
                    && content.canScrollVertically(-1) && decider.canLoadMore(content)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The content, or the first list shown inside it. */
    private static View scrollable(View view) {
        // Looks only for an AbsListView, so a RecyclerView or other scrolling view inside the
        // content is not found and the content itself is asked; the library's content wrapper also
        // recognises those views.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof AbsListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = scrollable(((ViewGroup) view).getChildAt(i));
            if (list instanceof AbsListView && list.isShown()) {
                return list;
            }
        }
        return view;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Only sets the platform's nested-scrolling flag on this view; nothing here reacts to nested
     * scrolls, whereas the library drives its pull from them.
     */
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        this.decider = decider != null ? decider : new ScrollBoundaryDeciderAdapter();
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Snaps the content back at once; the library animates it back instead.
        refreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // Snaps the content back at once, where the library animates the footer closed.
        loading = false;
        moveContent(0);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    private void startRefresh() {
        refreshing = true;
        moveContent(threshold);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        moveContent(-threshold);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void moveContent(float y) {
        offset = y;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(y);
        }
        invalidate();
    }

    /** Starts a drag when the finger moved past the slop towards an edge the content is at. */
    private boolean startDrag(float y) {
        View content = scrollable(getContent());
        if (content == null || refreshing || loading || !isEnabled()) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && enableRefresh && decider.canRefresh(content)) {
            dragging = true;
        } else if (dy < -touchSlop && enableLoadMore && decider.canLoadMore(content)) {
            if (enableAutoLoadMore) {
                startLoadMore();
                return false;
            }
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev.getY())) {
                    float dy = (ev.getY() - downY) / 2;
                    moveContent(offset >= 0 && dy > 0 || offset <= 0 && dy < 0 ? dy : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= threshold) {
                        startRefresh();
                    } else if (offset <= -threshold) {
                        startLoadMore();
                    } else {
                        moveContent(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        String text;
        float y;
        if (offset > 0) {
            text = refreshing ? "正在刷新..." : offset >= threshold ? "释放立即刷新" : "下拉可以刷新";
            y = offset / 2;
        } else if (offset < 0) {
            text = loading ? "正在加载..." : offset <= -threshold ? "释放立即加载" : "上拉加载更多";
            y = getHeight() + offset / 2;
        } else {
            return;
        }
        canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
