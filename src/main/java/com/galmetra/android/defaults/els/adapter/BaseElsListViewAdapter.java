package com.galmetra.android.defaults.els.adapter;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.ElsTbcListView;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseElsListViewAdapter<T> extends BaseAdapter {
    protected List<T> itemList;

    private Page<T> page;

    private boolean loading = false;

    public ElsTbcListView listView;

    Resources mResources;

    //更新页面的Handler

    Handler loadDataHandler = null;

    //公用Handler常量

    public static final int appendData = 0;

    public static final int reloadData = 1;

    public BaseElsListViewAdapter(ElsTbcListView listView) {
        this.listView = listView;
        itemList = new ArrayList<T>();
        mResources = listView.getResources();
        initListener();
        initHandler();
    }

    public List<T> getData() {
        return itemList;
    }

    public void setData(List<T> itemList) {
        if (this.itemList != null && this.itemList.size() > 0) {
            this.itemList.clear();
        }
        this.itemList.addAll(itemList);
    }

    private void initListener() {
        //设置下拉刷新监听
        listView.setOnStateChangeListener(new ElsTbcListView.OnStateChangeListener() {
            @Override
            public void stateChanged(ElsTbcListView view, ElsTbcListView.State newState) {
                if (newState == ElsTbcListView.State.LOADING) {
                    updateData(true);
                }

            }
        });
        //添加 scroll 监听器，适用于 上拉自动加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //判断是否还有数据
                    if (page != null && page.isHasNext()) {
                        listView.updateFooter(mResources
                                .getString(R.string.listview_loading), false);
                        updateData(false);
                    } else {
                        listView.updateFooter(mResources
                                .getString(R.string.listview_load_more), true);
                    }

                }

            }

            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

            }
        });

        //	添加点击监听，用于点击获取更多数据
        listView.footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listView.updateFooter(
                        mResources.getString(R.string.listview_loading), false);
                updateData(false);
            }
        });
    }


    private void initHandler() {
        loadDataHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    updateItemData(msg);
                    updateMainView(msg);
                } catch (Exception e) {
                    Log.e(this.getClass().getName(), "" , e);
                } finally {
                    if (page != null) {
                        if (!page.isHasNext()) {
                            listView.updateFooter(mResources.getString(R.string.listview_load_more), true);
                        } else {
                            listView.updateFooter(mResources.getString(R.string.listview_load_more), false);
                        }
                    }

                    loading = false;
                    listView.updateState(ElsTbcListView.State.DONE);
                }

            }
        };
    }


    public void updateData(boolean isRefresh) {
        if (!isRefresh && loading) {
            return;
        }
        loading = true;
        if (isRefresh) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.updateState(ElsTbcListView.State.LOADING);
        }
        final Page<T> requestPage = getPage(isRefresh);
        Runnable run = new Runnable() {
            public void run() {
                Page<T> page = loadData(requestPage);

                Message msg = Message.obtain();
                msg.obj = page;
                if (isRefresh) {
                    msg.what = BaseElsListViewAdapter.reloadData;
                } else {
                    msg.what = BaseElsListViewAdapter.appendData;
                }
                loadDataHandler.sendMessage(msg);
            }
        };
        new Thread(run).start();
    }


    public abstract Page<T> loadData(Page<T> page);

    public Handler getLoadDataHandler() {
        return loadDataHandler;
    }

    protected void updateItemData(Message msg) {
        Page<T> loaded = (Page<T>) msg.obj;
        if (loaded != null || msg.what == reloadData) {
            page = loaded;
        } else if (page != null) {
            page.setPageNo(page.getPageNo() - 1);
        }

        if (msg.what == reloadData) {
            itemList.clear();
        }
        if (loaded != null && loaded.getRows() != null) {
            itemList.addAll(loaded.getRows());
        }
        this.notifyDataSetChanged();
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    //可用于设置空数据时的主界面
    protected abstract void updateMainView(Message msg);


    public View getView(int position, View convertView, ViewGroup parent) {
        if (itemList.size() == 0) {
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(listView.footerView);
            }
            listView.setDivider(null);
            listView.setFooterDividersEnabled(false);
            View emptyView = listView.getDefalutEmptyView();
            View defalutEmptyView = listView.getEmptyView();
            if (listView.currentState == ElsTbcListView.State.LOADING && emptyView != null) {
                emptyView.setClickable(false);
                return emptyView;
            }

            defalutEmptyView.setClickable(false);
            return defalutEmptyView;
        }
        //防止convertView 是上面view 的情况
        if (convertView == listView
                .getEmptyView() || convertView == listView.getDefalutEmptyView()) {
            convertView = null;
        }
        listView.setFooterDividersEnabled(true);
        return getItemView(position, convertView, parent);
    }

    public boolean isEnabled(int position) {
        if (itemList.size() == 0) {
            return false;
        }
        return super.isEnabled(position);
    }


    /**
     * 处理分页类，设置分页信息
     */

    public Page<T> getPage(boolean isReload) {
        if (page == null) {
            page = new Page<T>();
            page.setPageSize(listView.getPageSize());

        }

        //isReload 为 true 说明是刷新 否则是增加页码数

        if (isReload) {
            page.setPageNo(1);
        } else {
            page.setPageNo(page.getPageNo() + 1);
        }
        return page;
    }

    public int getCount() {
        if (itemList.size() == 0) {
            return 1;
        }
        return itemList.size();
    }

    public Object getItem(int position) {
        if (itemList.size() == 0) {
            return null;
        }
        return itemList.get(position);
    }

    public long getItemId(int position) {
        if (itemList.size() == 0) {
            return 1;
        }
        return position;
    }

    public void setPage(Page<T> page) {
        this.page = page;
    }


}
