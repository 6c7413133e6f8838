/*
 * Orders DmDocument values by creation time, oldest first, comparing the two long timestamps
 * directly so that no subtraction can overflow.
 */
package com.galmetra.android.defaults.dm.util;

import com.galmetra.android.defaults.dm.domain.DmDocument;

import java.util.Comparator;

/**
 * <p><b>主要功能:</b></p>
 * 课程资源根据创建时间进行排序
 */
public class DmDocumentComparator implements Comparator<DmDocument> {

    @Override
    public int compare(DmDocument o1, DmDocument o2) {
        long x = o1.getCreateTime();
        long y = o2.getCreateTime();
        if (x > y) {
            return 1;
        }else if(x < y) {
            return -1;
        }else {
            return 0;
        }
    }
}
