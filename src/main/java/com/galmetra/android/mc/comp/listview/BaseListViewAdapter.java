/*
 * Paged adapter bound to a TbcListView that drives loading from three triggers: the list entering
 * the LOADING refresh state, a scroll that settles on the last row, and a click on the footer.
 * updateData marks a load in progress and runs the subclass's loadData on a new thread with the
 * Page returned by getPage. The result is posted to loadDataHandler, which merges it in
 * updateItemData, lets the subclass update its view, then resets the footer, the list state and
 * the loading flag. While itemList is empty the adapter reports one placeholder row showing a
 * loading or empty view.
 */
package com.galmetra.android.mc.comp.listview;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.galmetra.android.bq.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewAdapter<T> extends BaseAdapter
{

    /**
     * Message.what codes telling the handler whether the result extends the list or replaces it.
     */
    public static final int appendData = 0;
    public static final int reloadData = 1;
    public TbcListView listView;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built the adapter.
     */
    Handler loadDataHandler = null;
    protected List<T> itemList;
    Resources mResources;
    /**
     * Single Page object reused for every request; getPage changes its page number in place before
     * each load.
     */
    private Page<T> page;
    /**
     * Set when a request starts and cleared in the handler's finally block; it blocks appends, but
     * a reload proceeds anyway.
     */
    protected boolean loading;

    public BaseListViewAdapter(TbcListView listView)
    {
        this.listView = listView;
        itemList = new ArrayList<T>();
        this.mResources = listView.getResources();
        this.initListener();
        this.initHandler();
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public List<T> getData()
    {
        return itemList;
    }

    /**
     * 设置数据
     *
     * @param data data
     */
    public void setData(List<T> data)
    {
        // 如果数组不为空则清空
        if (itemList != null && itemList.size() > 0)
        {
            // Replaces the contents without calling notifyDataSetChanged, so the caller must
            // refresh the list.
            itemList.clear();
        }
        itemList.addAll(data);
    }

    /**
     * 初始化监听器
     */
    private void initListener()
    {

        listView.setOnStateChangeListener(new TbcListView.OnStateChangeListener()
        {

            @Override
            public void stateChanged(TbcListView listView,
                TbcListView.State currentState)
            {
                // 调用重新取得数据的方法
                if (currentState == TbcListView.State.LOADING)
                {
                    // The list reports LOADING after its release animation ends, so a pull-down
                    // always reloads from page 1.
                    updateData(true);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Fires once scrolling stops with the last position, which includes the footer
                // row, in view.
                if (scrollState == SCROLL_STATE_IDLE
                    && view.getLastVisiblePosition() == view.getCount() - 1)
                {
                    // More pages: show the loading text, keep the footer and fetch the next page;
                    // otherwise set the text and drop the footer.
                    if (page != null && page.isHasNext())
                    {
                        listView.updateFooter(
                            mResources.getString(R.string.listview_loading),
                            false);
                        updateData(false);
                    }
                    else
                    {
                        listView.updateFooter(mResources
                                .getString(R.string.listview_load_more),
                            true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount)
            {
            }

        });

        listView.footerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listView.updateFooter(
                    mResources.getString(R.string.listview_loading), false);
                // A click during a running load is ignored by updateData, because reload is false.
                updateData(false);
            }
        });

    }

    private void initHandler()
    {
        loadDataHandler = new Handler()
        {

            @Override
            public void handleMessage(Message msg)
            {
                try
                {
                    updateItemData(msg);
                    updateMainView(msg);
                }
                catch(Exception e)
                {
                    // Errors from updateItemData or the subclass's updateMainView are logged so
                    // the cleanup below still runs.
                    Log.e(this.getClass().getName(), "", e);
                }
                finally
                {

                    // Both branches set the same text and differ only in whether the footer is
                    // removed, which happens when no next page exists.
                    if (page != null)
                    {
                        if (page.isHasNext())
                        {
                            listView.updateFooter(
                                mResources
                                .getString(R.string.listview_load_more),
                                false);
                        }
                        else
                        {
                            listView.updateFooter(
                                mResources
                                .getString(R.string.listview_load_more),
                                true);
                        }
                    }
                    // Returns the header to its hidden DONE position and reopens updateData for
                    // appends.
                    listView.updateState(TbcListView.State.DONE);
                    loading = false;
                }

            }
        };
    }

    /**
     * 更新列表数据
     */
    public void updateData(final boolean reload)
    {
        // Example: a scroll-triggered append during any load returns here, while a pull-down
        // reload starts a second thread even if an append is still running.
        if (loading && !reload)
        {
            return;
        }
        loading = true;
        //此处在loading状态时候清除footerView
        if (reload)
        {
            // The footer is taken off during a reload; the handler's finally block puts it back
            // through updateFooter only if another page follows.
            if (listView.getFooterViewsCount() > 0)
            {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(TbcListView.State.LOADING);
        }

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // getPage runs on the worker thread and edits the shared page field; loadData also
                // runs off the UI thread and receives that same object.
                Page<T> page = loadData(getPage(reload));
                Message msg = Message.obtain();
                msg.obj = page;
                msg.what = reload ? reloadData : appendData;
                loadDataHandler.sendMessage(msg);
            }
        }).start();
    }

    public Handler getLoadDataHandler()
    {
        return loadDataHandler;
    }

    /**
     * 加载数据
     *
     * @param page Page
     * @return Page<T> Page<T>
     */
    public abstract Page<T> loadData(Page<T> page);

    /**
     * 更新itemList
     *
     * @param msg 加载结果消息
     */
    protected void updateItemData(Message msg)
    {
        // A loaded page replaces the stored one, so its hasNext and page number drive the next
        // request. A null result keeps the old items on append, but empties them on reload.
        Page<T> loaded = (Page<T>) msg.obj;
        // Example: pageNo is 3, getPage moves it to 4, and loadData returns null; the number goes
        // back to 3, so the next append asks for page 4 again. A null reload sets page to null, so
        // getPage builds a fresh one.
        if (loaded != null || msg.what == reloadData)
        {
            page = loaded;
        }
        else if (page != null)
        {
            page.setPageNo(page.getPageNo() - 1);
        }
        if (msg.what == reloadData)
        {
            itemList.clear();
        }

        if (loaded != null)
        {
            List<T> list = loaded.getRows();
            if (list != null)
            {
                // Rows are appended after any cleared or existing items; a page whose rows list is
                // null adds nothing.
                itemList.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract void updateMainView(Message msg);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The single placeholder row that getCount reports for an empty list: the footer and
        // dividers go, and the row is sized to fill the whole list. The default view shows while a
        // refresh is running; otherwise the list's configured empty view is shown.
        if (itemList.size() == 0)
        {
            if (listView.getFooterViewsCount() > 0)
            {
                listView.removeFooterView(listView.footerView);
            }
            listView.setDivider(null);
            listView.setFooterDividersEnabled(false);
            View emptyView = listView.getDefalutEmptyView();
            View tipView = listView.getEmptyView();
            if (listView.currentState == TbcListView.State.LOADING && emptyView != null)
            {
                emptyView.setClickable(false);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(
                    listView.getWidth(), listView.getHeight()));
                return emptyView;
            }
            else
            {
                tipView.setClickable(false);
                tipView.setLayoutParams(new AbsListView.LayoutParams(listView
                        .getWidth(), listView.getHeight()));
                return tipView;
            }
        }
        // Placeholder views must not be recycled as item rows, so getItemView gets null and
        // inflates a fresh row.
        if (convertView == listView.getEmptyView() || convertView == listView.getDefalutEmptyView())
        {
            convertView = null;
        }
        listView.setFooterDividersEnabled(true);
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public boolean isEnabled(int position)
    {
        if (itemList.size() == 0)
        {
            // Keeps the placeholder row from being clicked.
            return false;
        }
        return super.isEnabled(position);
    }

    public Page<T> getPage(boolean reload)
    {
        // First call creates the page with the list's configured page size.
        if (this.page == null)
        {
            this.page = new Page<T>();
            this.page.setPageSize(listView.getPageSize());
        }
        if (reload)
        {
            this.page.setPageNo(1);
        }
        else
        {
            // Example: after page 2 this asks for 3. A reload always restarts at 1.
            this.page.setPageNo(this.page.getPageNo() + 1);
        }
        return this.page;

    }

    @Override
    public int getCount()
    {
        if (itemList.size() == 0)
        {
            // Reports one row even with no data, so getView is called to draw the empty or loading
            // placeholder.
            return 1;
        }
        return itemList.size();
    }

    @Override
    public Object getItem(int position)
    {
        if (itemList.size() == 0)
        {
            return null;
        }
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        if (itemList.size() == 0)
        {
            // Id for the placeholder row; real rows use their position.
            return 1;
        }
        return position;
    }

    public void setPage(Page<T> page)
    {
        this.page = page;
    }

}
