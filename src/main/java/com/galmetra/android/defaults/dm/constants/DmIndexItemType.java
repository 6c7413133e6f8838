/*
 * Integer view-type codes separating rows still downloading from rows already downloaded.
 */
package com.galmetra.android.defaults.dm.constants;

public class DmIndexItemType {

    public static final int DOWNLOADING_ITEM_TYPE = 0;
    public static final int DOWNLOADED_ITEM_TYPE = 1;

}
