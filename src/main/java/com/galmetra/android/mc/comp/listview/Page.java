/*
 * Carries both the request side and the result side of one page request. It is serializable only
 * if T and the rows list are.
 */
package com.galmetra.android.mc.comp.listview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页参数与分页结果：请求时带 pageNo、pageSize、sortName，服务端返回 rows、total、hasNext。
 * 新建的 Page 没有行（rows 为空列表），请求失败时调用方拿到的就是它。
 */
public class Page<T> implements Serializable {

    /**
     * Pages count from 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String sortName;
    /**
     * Starts as an empty list, but setRows accepts null, so getRows can return null after that.
     */
    private List<T> rows = new ArrayList<>();
    /**
     * These have no setters, so they stay 0 and false unless assigned from outside this class's
     * methods.
     */
    private long total;
    private boolean hasNext;

    public Page() {
    }

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public long getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Returns the same value as isHasNext.
     */
    public boolean getHasNext() {
        return hasNext;
    }
}
