/*
 * One result tab: a fixed id and display name, plus a mutable selected flag that the tab adapter
 * rewrites whenever the selection moves.
 */
package com.galmetra.android.defaults.search.domain;

public class TabInfo {
    
    private String tabId;
    private String tabName;
    /**
     * Starts false; only the adapter's selection methods change it.
     */
    private boolean isSelected;
    
    public TabInfo(String tabId, String tabName) {
        super();
        this.tabId = tabId;
        this.tabName = tabName;
    }
    
    public String getTabId() {
        return tabId;
    }
    
    public String getTabName() {
        return tabName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
