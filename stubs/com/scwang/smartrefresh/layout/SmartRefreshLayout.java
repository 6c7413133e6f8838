// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout around one content view that shows a refresh
// header when pulled down (or on autoRefresh) and a progress footer when pulled up at the end of the content, calls
// the refresh / load-more listeners, and closes again on finishRefresh / finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final ProgressBar footer;
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private boolean headerInitialized;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private boolean dragging;
    private float downY;
    private int offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The footer is a bare ProgressBar made here, unlike the library, which builds a
        // RefreshFooter (or takes one from a default footer creator), so no footer callbacks exist
        // and nothing outside this class can replace or style it.
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The content is the first child that is no header; a child that is a RefreshHeader is the header. */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child != footer && content == null && !(child instanceof RefreshHeader)) {
                content = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (header != null) {
            measureChild(header.getView(), widthMeasureSpec, unspecified);
        }
        measureChild(footer, widthMeasureSpec, unspecified);
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight(), maxDragHeight());
            }
        }
        int footerLeft = (r - l - footer.getMeasuredWidth()) / 2;
        footer.layout(footerLeft, bottom, footerLeft + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && canRefresh() && !content.canScrollVertically(-1)) {
                startDrag(RefreshState.PullDownToRefresh);
                return true;
            }
            if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
                startDrag(RefreshState.PullUpToLoad);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && state == RefreshState.None) {
                    if (dy > touchSlop && canRefresh()) {
                        startDrag(RefreshState.PullDownToRefresh);
                    } else if (dy < -touchSlop && canLoadMore()) {
                        startDrag(RefreshState.PullUpToLoad);
                    }
                }
                if (dragging && state == RefreshState.PullDownToRefresh) {
                    setOffset((int) Math.max(0, Math.min(dy * DRAG_RATE, maxDragHeight())));
                } else if (dragging && state == RefreshState.PullUpToLoad) {
                    setOffset((int) Math.min(0, Math.max(dy * DRAG_RATE, -MAX_DRAG_RATE * footer.getMeasuredHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canRefresh() {
        return enableRefresh && header != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData;
    }

    private void startDrag(RefreshState pullState) {
        dragging = true;
        if (animator != null) {
            animator.cancel();
        }
        if (pullState == RefreshState.PullUpToLoad) {
            footer.setVisibility(VISIBLE);
        }
        setState(pullState);
    }

    private void release() {
        if (state == RefreshState.PullDownToRefresh && offset >= headerHeight()) {
            header.onReleased(this, headerHeight(), maxDragHeight());
            startRefresh();
        } else if (state == RefreshState.PullUpToLoad && -offset >= footer.getMeasuredHeight()) {
            startLoadMore();
        } else {
            closeToNone();
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight(), null);
        header.onStartAnimator(this, headerHeight(), maxDragHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        footer.setVisibility(VISIBLE);
        animateTo(-footer.getMeasuredHeight(), null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    private void closeToNone() {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                footer.setVisibility(GONE);
                setState(RefreshState.None);
            }
        });
    }

    /**
     * The header only ever sees the states set in this class: a pull that is let go past the
     * header height goes from PullDownToRefresh straight to Refreshing, and one that is not goes
     * back to None, unlike the library, which also passes through ReleaseToRefresh,
     * RefreshReleased or PullDownCanceled.
     */
    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (header != null && oldState != newState) {
            header.onStateChanged(this, oldState, newState);
        }
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        if (content != null) {
            content.setTranslationY(newOffset);
        }
        footer.setTranslationY(newOffset);
        if (header != null) {
            // The header always slides down with the content by the offset, whatever its
            // getSpinnerStyle returns, and setPrimaryColors, isSupportHorizontalDrag and
            // onHorizontalDrag are never called in this stub, unlike the library, which places the
            // header by its spinner style.
            header.getView().setTranslationY(Math.max(0, newOffset));
            if (newOffset >= 0) {
                int height = headerHeight();
                float percent = height > 0 ? 1f * newOffset / height : 0;
                header.onMoving(dragging, percent, newOffset, height, maxDragHeight());
                if (multiPurposeListener != null) {
                    multiPurposeListener.onHeaderMoving(header, dragging, percent, newOffset, height, maxDragHeight());
                }
            }
        }
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean canceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    canceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!canceled) {
                        end.run();
                    }
                }
            });
        }
        animator.start();
    }

    private int headerHeight() {
        return header != null ? header.getView().getMeasuredHeight() : 0;
    }

    private int maxDragHeight() {
        return (int) (headerHeight() * MAX_DRAG_RATE);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** A load-more listener turns loading more on, unless setEnableLoadMore decided it. */
    private void enableLoadMoreFor(Object listener) {
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMoreFor(listener);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMoreFor(listener);
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        enableLoadMoreFor(listener);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && canRefresh()) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                // In this stub onFinish is always told the refresh succeeded, as there is no
                // finishRefresh(boolean) overload like the library's.
                int closeDelay = header.onFinish(SmartRefreshLayout.this, true);
                setState(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeToNone();
                    }
                }, closeDelay);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // In this stub loading closes straight back to None, with no LoadFinish state and no
        // footer finish step as in the library.
        if (state == RefreshState.Loading) {
            closeToNone();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
