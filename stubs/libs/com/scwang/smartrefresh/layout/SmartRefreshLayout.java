// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a FrameLayout around one scrollable child with pull-to-refresh and load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The content is the first child (from XML). Refresh: a gesture that drags down by PULL_DP while
 * the content is at its top, released. Load more: a gesture that drags up by PULL_DP while the
 * content is at its end, released, or the content being scrolled (dy > 0) to its end
 * (RecyclerView / NestedScrollView, other views from API 23). Load-more works once a listener is
 * set; refresh also needs setEnableRefresh not to be false. Neither starts while one of them runs;
 * a small spinner shows at the top / bottom until finishRefresh / finishLoadMore, which may be
 * called from any thread and are no-ops when nothing runs.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_DP = 64;
    private static final float NONE = Float.NaN;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ProgressBar header;
    private final ProgressBar footer;
    private final int pullDistance;

    private View hooked;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    /** Touch y at which, in the current gesture, the content was seen at its top / its end. */
    private float atTopY = NONE;
    private float atEndY = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        pullDistance = (int) (PULL_DP * density);
        int margin = (int) (8 * density);
        header = spinner(Gravity.TOP | Gravity.CENTER_HORIZONTAL, margin);
        footer = spinner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, margin);
    }

    private ProgressBar spinner(int gravity, int margin) {
        ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        bar.setIndeterminate(true);
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        lp.topMargin = margin;
        lp.bottomMargin = margin;
        addView(bar, lp);
        return bar;
    }

    /** The scrollable child: the first child that is not one of the two spinners. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookScrolling();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookScrolling();
    }

    /** Starts load-more when the content is scrolled down to its end. */
    private void hookScrolling() {
        View content = content();
        if (content == null || content == hooked) {
            return;
        }
        hooked = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (content instanceof NestedScrollView) {
            ((NestedScrollView) content).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
                    if (y > oldY && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            content.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int x, int y, int oldX, int oldY) {
                    if (y > oldY && !view.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /** Watches the gesture on its way to the content, without taking it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    atTopY = NONE;
                    atEndY = NONE;
                }
                if (content != null) {
                    if (content.canScrollVertically(-1)) {
                        atTopY = NONE;
                    } else if (Float.isNaN(atTopY)) {
                        atTopY = y;
                    }
                    if (content.canScrollVertically(1)) {
                        atEndY = NONE;
                    } else if (Float.isNaN(atEndY)) {
                        atEndY = y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!Float.isNaN(atTopY) && y - atTopY >= pullDistance) {
                    startRefresh();
                } else if (!Float.isNaN(atEndY) && atEndY - y >= pullDistance) {
                    startLoadMore();
                }
                atTopY = NONE;
                atEndY = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                atTopY = NONE;
                atEndY = NONE;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        if (!enableRefresh || refreshListener == null || refreshing || loading) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.bringToFront();
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (loadMoreListener == null || refreshing || loading) {
            return;
        }
        loading = true;
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                header.setVisibility(GONE);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                footer.setVisibility(GONE);
            }
        });
        return this;
    }
}
