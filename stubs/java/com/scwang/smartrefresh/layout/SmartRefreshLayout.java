// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout
// that wraps one content view; pulling the content down past its top refreshes it, and reaching its
// end (by scrolling or pulling up) loads more. Own code, written from the callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    /** Set once setEnableLoadMore is called: then a load-more listener no longer turns load-more on. */
    private boolean loadMoreSetByHand;
    private int state = IDLE;
    /** How far the content is moved: down (> 0) shows the header, up (< 0) the footer. */
    private int spinner;
    private float downY;
    /** The pull under way: 1 down, -1 up, 0 none. */
    private int drag;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatch = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = content();
            if (state == IDLE && loadMoreOn() && content != null && isShown()
                    && canScroll(content, -1) && !canScroll(content, 1)) {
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
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView());
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(footer.getView());
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Unlike SmartRefreshLayout, where a listener can only turn load-more on (unless load-more
        // was set by hand), this stub also turns load-more off when the listener is null.
        if (!loadMoreSetByHand) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByHand = true;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Here the refresh ends with no delay. The library instead waits out a short minimum time,
        // counted from when the refresh began.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // This stub ignores success and ends the refresh at once. SmartRefreshLayout passes the
        // flag to the header, which can then show that the refresh failed.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return end(REFRESHING, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // The load-more ends with no delay here. The library, like its finishRefresh(), first
        // waits out a short minimum time since the load began.
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return end(LOADING, delayed);
    }

    /** After delayed milliseconds, ends the refresh or load-more if it is still under way. */
    private RefreshLayout end(final int working, int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == working) {
                    state = IDLE;
                    header().onStateChanged(false);
                    footer().onStateChanged(false);
                    setSpinner(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    private RefreshHeader header() {
        if (header == null) {
            // With no header set, this stub puts in a plain text header. The library instead uses
            // its own default header, or one from a default creator that the app has registered.
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        return header;
    }

    private RefreshFooter footer() {
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        return footer;
    }

    private boolean loadMoreOn() {
        return enableLoadMore && loadMoreListener != null;
    }

    private void startRefresh() {
        state = REFRESHING;
        header().onStateChanged(true);
        setSpinner(threshold(header().getView()));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            // With no refresh listener, this stub ends the refresh at once. The library keeps it
            // showing for a few seconds before ending it.
            finishRefresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer().onStateChanged(true);
        setSpinner(-threshold(footer().getView()));
        loadMoreListener.onLoadMore(this);
    }

    private int threshold(View view) {
        int min = Math.round(48 * getResources().getDisplayMetrics().density);
        return Math.max(view.getMeasuredHeight(), min);
    }

    private void setSpinner(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /** Whether the view, or a view inside it, can still scroll up (direction -1) or down (1). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts a pull when the move is long enough and the content can't scroll that way itself. */
    private boolean startDrag(float dy) {
        View content = content();
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0 && enableRefresh && !canScroll(content, -1)) {
            drag = 1;
        } else if (dy < 0 && loadMoreOn() && !canScroll(content, 1)) {
            drag = -1;
        }
        return drag != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                drag = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return drag != 0 || startDrag(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                drag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (drag != 0 || startDrag(dy)) {
                    // The content follows the finger at half its speed, and only the pull's way.
                    int offset = (int) (dy - Math.signum(dy) * touchSlop) / 2;
                    setSpinner(drag > 0 ? Math.max(0, offset) : Math.min(0, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag > 0 && spinner >= threshold(header().getView())) {
                    startRefresh();
                } else if (drag < 0 && -spinner >= threshold(footer().getView())) {
                    startLoadMore();
                } else if (state == IDLE) {
                    setSpinner(0);
                }
                drag = 0;
                return true;
            default:
                return true;
        }
    }

    /** The wrapped view: the first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header();
        footer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatch);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatch);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = 0, height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int inner = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) {
                child.measure(inner, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        int left = getPaddingLeft(), top = getPaddingTop();
        int bottom = top + (content == null ? 0 : content.getMeasuredHeight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == content) {
                child.layout(left, top, left + w, top + h);
            } else if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else {
                child.layout(left, bottom, left + w, bottom + h);
            }
        }
    }
}
