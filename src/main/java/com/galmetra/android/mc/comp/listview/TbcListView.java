/*
 * ListView with a pull-down refresh header and a load-more footer. Touch events run a state
 * machine in which a pull from the top goes DONE, then PULL_DOWN_ING, then RELEASE once the finger
 * has travelled pullDownMaxHeight. Lifting in RELEASE starts moveListView, whose timed steps end
 * in LOADING and notify the OnStateChangeListener. Pulling back up, or lifting early, gives
 * CANCEL. updateState moves the header every call and redraws its arrow and text only on a real
 * state change. The header is hidden by a negative top padding equal to its measured height, and
 * an adapter ends each refresh by calling updateState(DONE).
 */
package com.galmetra.android.mc.comp.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.bq.R;

/**
 *
 * TbcListView.java
 *
 * @Description: 自定义带headerViewFooterView的ListView
 *
 */
public class TbcListView extends ListView
{

    private View headerView;

    private ImageView imageIcon;

    /**
     * Arrow and loading images come from the view's attributes and may be null if unset.
     */
    private Drawable arrowDownImg;

    private Drawable arrowUpImg;

    public View footerView;

    /**
     * Stays 0 until the first onMeasure that measures a non-zero header; initHeaderView runs
     * before that, so its first hiding padding is 0.
     */
    private int headerHeight;

    /**
     * Threshold on raw finger travel (currentY minus startY) in pixels that switches to RELEASE;
     * the attribute default is 10.
     */
    private int pullDownMaxHeight;

    /**
     * Y of an ACTION_DOWN made while the list is at the top; 0 means no pull is being tracked, and
     * ACTION_MOVE then ignores the pull logic.
     */
    private float startY;

    private float currentY;

    private boolean pullDownRefreshAble = true;

    private View emptyView;
    private View defalutEmptyView;

    private AnimationDrawable loadingAnim;

    private Drawable loadingImg;

    private String loadingText;

    private int pageSize;

    private OnStateChangeListener onStateChangeListener;

    /**
     * Public so the adapter can read it, for example to choose the loading placeholder.
     */
    public State currentState = State.DONE;

    private Context context;

    /**
     * DONE is idle, PULL_DOWN_ING is pulling below the threshold, RELEASE is past it, LOADING is
     * refreshing, and CANCEL is an abandoned pull.
     */
    public enum State
    {
        DONE,

        PULL_DOWN_ING,

        RELEASE,

        LOADING,

        CANCEL
    }

    public interface OnStateChangeListener
    {
        void stateChanged(TbcListView listView, State currentState);
    }

    public TbcListView(Context context)
    {
        super(context);
        this.context = context;
        this.init(context, null);
    }

    public TbcListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.init(context, attrs);
    }

    public TbcListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        initListView(context, attrs);
        initHeaderView();
        initFooterView();
        initAnim();
    }

    private void initListView(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            com.galmetra.android.defaults.R.styleable.TbcListView);

        // 按 TbcListView 样式属性的下标读取
        pageSize = typedArray.getInteger(com.galmetra.android.defaults.R.styleable.TbcListView_lvPageSize, 10);

        pullDownMaxHeight = typedArray.getInteger(
            com.galmetra.android.defaults.R.styleable.TbcListView_lvPullDownMaxHeight, 10);

        arrowUpImg = typedArray
            .getDrawable(com.galmetra.android.defaults.R.styleable.TbcListView_lvArrowUpImg);
        arrowDownImg = typedArray
            .getDrawable(com.galmetra.android.defaults.R.styleable.TbcListView_lvArrowDownImg);
        loadingImg = typedArray
            .getDrawable(com.galmetra.android.defaults.R.styleable.TbcListView_lvLoadingImg);

        LayoutInflater inflater = LayoutInflater.from(context);
        // 使用自定义的emptyView,默认为全部加载完的布局对应的emptyView
        int emptyViewId = typedArray.getResourceId(
            com.galmetra.android.defaults.R.styleable.TbcListView_lvEmptyView, R.layout.tbc_list_view_empty);
        // emptyView can come from the attribute; defalutEmptyView always uses the default layout,
        // and the adapter shows it while a refresh is running.
        emptyView = inflater.inflate(emptyViewId, null);
        defalutEmptyView = inflater.inflate(R.layout.tbc_list_view_empty, null);
        loadingText = getResources().getString(R.string.listview_refreshing);

        typedArray.recycle();
    }

    private void initHeaderView()
    {
        headerView = LayoutInflater.from(context).inflate(
            R.layout.tbc_list_view_header, null);
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.setVisibility(View.INVISIBLE);
        // Added as not selectable, so the header row ignores item clicks.
        this.addHeaderView(headerView, null, false);
    }

    private void initFooterView()
    {
        footerView = LayoutInflater.from(context).inflate(
            R.layout.tbc_list_view_footer, null);
        // Added as not selectable; updateFooter later re-adds it with the one-argument overload.
        this.addFooterView(footerView, null, false);
    }

    private void initAnim()
    {
        loadingAnim = new AnimationDrawable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerHeight == 0 && headerView != null)
        {
            // Runs until a non-zero height is obtained. Before layout both sizes are 0, which as
            // measure specs means UNSPECIFIED, so the header reports its natural height.
            headerView.measure(headerView.getWidth(), headerView.getHeight());
            headerHeight = headerView.getMeasuredHeight();
            if (currentState == State.DONE)
            {
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (!this.isPullDownRefreshAble())
        {
            // With pull-down disabled, touches get the plain ListView behaviour.
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();

        currentY = ev.getY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // A pull can only begin when the first row, the header, is on screen and no
                // refresh is running. Returning true skips super, so ListView itself does not see
                // this down event.
                if (getFirstVisiblePosition() == 0)
                {
                    if (currentState != State.LOADING)
                    {
                        currentState = State.DONE;
                        startY = currentY;
                        headerView.setVisibility(View.VISIBLE);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getFirstVisiblePosition() == 0)
                {
                    // LOADING or CANCEL end the gesture and clear startY. RELEASE starts the slide
                    // into LOADING. DONE or PULL_DOWN_ING become CANCEL and hide the header.
                    if (currentState == State.LOADING
                        || currentState == State.CANCEL)
                    {
                        startY = 0;
                        break;
                    }

                    if (currentState == State.RELEASE)
                    {
                        this.moveListView(currentY);
                        return true;
                    }
                    this.updateState(State.CANCEL);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (getFirstVisiblePosition() == 0)
                {
                    if (startY == 0)
                    {
                        break;
                    }

                    if (currentState == State.LOADING)
                    {
                        break;
                    }
                    // Moving above the start point cancels. CANCEL matches none of the branches
                    // below, so the pull cannot resume until the next ACTION_DOWN.
                    if (currentY < startY)
                    {
                        this.updateState(State.CANCEL);
                        break;
                    }

                    // Example: startY 200 and currentY 260 give 60, which at the default threshold
                    // of 10 moves PULL_DOWN_ING to RELEASE.
                    float movePY = currentY - startY;
                    // 判断拖动距离状态
                    if (currentState == State.RELEASE)
                    {
                        if (movePY < pullDownMaxHeight)
                        {
                            this.updateState(State.PULL_DOWN_ING);
                        }
                        else
                        {
                            this.updateState(State.RELEASE);
                        }
                        return true;
                    }

                    if (currentState == State.PULL_DOWN_ING)
                    {
                        if (movePY >= pullDownMaxHeight)
                        {
                            this.updateState(State.RELEASE);
                        }
                        else
                        {
                            this.updateState(State.PULL_DOWN_ING);
                        }
                        return true;
                    }

                    if (currentState == State.DONE)
                    {
                        this.updateState(State.PULL_DOWN_ING);
                        return true;
                    }

                }
                break;
            default:
        }

        try
        {
            // Errors from ListView's own touch handling are logged and the event is reported as
            // not handled.
            return super.onTouchEvent(ev);
        }
        catch (Exception e)
        {

            Log.e(TbcListView.class.getName(), "自定义TbcListView中监听触摸事件时出错", e);
            return false;
        }
    }

    /**
     * 更新下拉刷新的状态
     *
     * @param scrollState 新状态
     */
    public void updateState(State scrollState)
    {
        // updateHeader runs every call so the header follows the finger even without a state
        // change. updateView runs before currentState is assigned, so it can still read the
        // previous state.
        this.updateHeader(scrollState);
        if (currentState != scrollState)
        {
            this.updateView(scrollState);
            currentState = scrollState;
        }
    }

    /**
     * 改变header的状态
     *
     * @param state state void
     */
    private void updateHeader(State state)
    {
        // PULL_DOWN_ING and RELEASE both place the header by finger distance through
        // getTopPadding.
        if (state == State.PULL_DOWN_ING)
        {
            int topPadding = getTopPadding();
            headerView.setPadding(0, topPadding, 0, 0);
        }
        else if (state == State.RELEASE)
        {
            int topPadding = getTopPadding();
            headerView.setPadding(0, topPadding, 0, 0);
        }
        else if (state == State.LOADING)
        {
            headerView.setVisibility(View.VISIBLE);
            headerView.setPadding(0, 0, 0, 0);
        }
        else if (state == State.DONE)
        {
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
            headerView.setVisibility(View.INVISIBLE);
        }
        else if (state == State.CANCEL)
        {
            headerView.setVisibility(View.INVISIBLE);
            headerView.setPadding(0, -1 * headerHeight, 0, 0);
        }
    }

    /**
     * 改变footer的状态
     *
     * @param text footer显示的文字
     * @param removeFooter 为true时移除footer
     */
    public void updateFooter(String text, boolean removeFooter)
    {
        // Expects the footer layout to contain a TextView with this id.
        TextView moreView = (TextView) this.footerView
            .findViewById(R.id.list_view_footer_more);
        moreView.setText(text);
        if (removeFooter)
        {
            this.removeFooterView(footerView);
        }
        else
        {
            // Re-adds only when no footer is attached, so repeated calls do not stack copies.
            if (getFooterViewsCount() == 0)
            {
                this.addFooterView(footerView);
            }
        }
    }

    /**
     * Starts at what getTopPadding returns during construction, when currentY, startY and
     * headerHeight are all still 0, which is 0. moveListView lowers it by movePixel per step and
     * clamps at 0.
     */
    int padding = this.getTopPadding();
    /**
     * Delay in milliseconds between steps of moveListView.
     */
    int sleepTime = 35;
    // 每次移动的像素距离
    int movePixel = 25;

    /**
     * The header moves half as far as the finger. Example: headerHeight 120 and a 100px pull give
     * movePY 50 and padding -70, so 50px of the header shows. Past twice headerHeight the padding
     * turns positive and pushes the header down.
     */
    private int getTopPadding()
    {
        // 下拉1/2距离
        int movePY = (int) ((currentY - startY) / 2);
        return (headerHeight - movePY) * -1;
    }

    /**
     * 更新listView的显示状态
     *
     * @param currentState currentState void
     */
    private void updateView(State currentState)
    {
        // The header is a child of the list, so this search finds the header's views.
        TextView tips = (TextView) this.findViewById(R.id.list_view_header_refreshTips);
        ImageView arrowIcon = (ImageView) this
            .findViewById(R.id.list_view_header_arrowDownIcon);
        arrowIcon.clearAnimation();
        switch (currentState)
        {
            case PULL_DOWN_ING:
                // 如果不是从响应状态转换过来的重新绘制向下箭头
                if (this.currentState != State.RELEASE)
                {
                    arrowIcon.setImageDrawable(arrowDownImg);
                }
                tips.setText(getResources().getString(
                    R.string.listview_pull_down_refresh));
                break;
            case RELEASE:
                arrowIcon.setImageDrawable(arrowUpImg);
                tips.setText(getResources().getString(
                    R.string.listview_release_refresh));
                break;
            case LOADING:
                arrowIcon.setImageDrawable(loadingImg);
                // loadingImg must be an AnimationDrawable or this cast throws; with no image set,
                // getDrawable returns null and nothing is started.
                loadingAnim = (AnimationDrawable) arrowIcon.getDrawable();
                if (loadingAnim != null)
                {
                    loadingAnim.start();
                }
                tips.setText(loadingText);
                break;
            default:

                break;
        }
    }

    /**
     * 向上移动列表
     *
     * @param currentY currentY void
     */
    private void moveListView(float currentY)
    {
        // Posts to the calling thread's Looper, normally the UI thread from onTouchEvent, stepping
        // every sleepTime ms.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                padding = padding - movePixel;
                if (padding <= 0)
                {
                    padding = 0;
                }
                headerView.setPadding(0, padding, 0, 0);
                if (padding > 0)
                {
                    handler.postDelayed(this, sleepTime);
                }
                else
                {
                    // Reaching the top enters LOADING and then notifies the listener, which in
                    // BaseListViewAdapter triggers a reload.
                    TbcListView.this.updateState(State.LOADING);
                    if (onStateChangeListener != null)
                    {
                        onStateChangeListener.stateChanged(
                            TbcListView.this, TbcListView.State.LOADING);
                    }
                }
            }
        }, sleepTime);
    }

    public OnStateChangeListener getOnStateChangeListener()
    {
        return onStateChangeListener;
    }

    public void setOnStateChangeListener(
        OnStateChangeListener onStateChangeListener)
    {
        this.onStateChangeListener = onStateChangeListener;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

    public int getPullDownMaxHeight()
    {
        return pullDownMaxHeight;
    }

    public void setPullDownMaxHeight(int pullDownMaxHeight)
    {
        this.pullDownMaxHeight = pullDownMaxHeight;
    }

    /**
     * 获取上箭头图标
     *
     * @return Drawable arrowTopImg Drawable
     */
    public Drawable getArrowTopImg()
    {
        return arrowUpImg;
    }

    /**
     * 设置上箭头图标
     *
     * @param arrowUpImg void
     */
    public void setArrowTopImg(Drawable arrowUpImg)
    {
        this.arrowUpImg = arrowUpImg;
    }

    /**
     * 获取下箭头图标
     *
     * @return Drawable arrowDownImg Drawable
     */
    public Drawable getArrowDownImg()
    {
        return arrowDownImg;
    }

    /**
     * 设置下箭头图标
     *
     * @param arrowDownImg void
     */
    public void setArrowDownImg(Drawable arrowDownImg)
    {
        this.arrowDownImg = arrowDownImg;
    }

    /**
     * 获取加载图标
     *
     * @return Drawable loadingImg Drawable
     */
    public Drawable getLoadingImg()
    {
        return loadingImg;
    }

    /**
     * 设置加载图标
     *
     * @param loadingImg void
     */
    public void setLoadingImg(Drawable loadingImg)
    {
        this.loadingImg = loadingImg;
    }

    /**
     * Kept in this class only, without calling the AdapterView versions, so ListView never
     * switches to this view by itself; the adapter returns it as a row instead.
     */
    @Override
    public View getEmptyView()
    {
        return emptyView;
    }

    @Override
    public void setEmptyView(View emptyView)
    {
        this.emptyView = emptyView;
    }

    public View getDefalutEmptyView()
    {
        return defalutEmptyView;
    }

    public void setDefalutEmptyView(View defalutEmptyView)
    {
        this.defalutEmptyView = defalutEmptyView;
    }

    /**
     * 获取加载中文字
     *
     * @return String loadingText String
     */
    public String getLoadingText()
    {
        return loadingText;
    }

    /**
     * 设置加载中文字
     *
     * @param loadingText void
     */
    public void setLoadingText(String loadingText)
    {
        this.loadingText = loadingText;
    }

    /**
     * 获取设置是否能下拉刷新
     *
     * @return boolean pullDownRefreshAble boolean
     */
    public boolean isPullDownRefreshAble()
    {
        return pullDownRefreshAble;
    }

    /**
     * 设置设置是否能下拉刷新
     *
     * @param pullDownRefreshAble void
     */
    public void setPullDownRefreshAble(boolean pullDownRefreshAble)
    {
        this.pullDownRefreshAble = pullDownRefreshAble;
    }
}
