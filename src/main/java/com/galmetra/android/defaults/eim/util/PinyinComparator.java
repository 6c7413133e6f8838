package com.galmetra.android.defaults.eim.util;

import com.galmetra.android.defaults.app.mapper.EimContacts;

import java.util.Comparator;

public class PinyinComparator implements Comparator<EimContacts> {

    @Override
    public int compare(EimContacts lhs, EimContacts rhs) {
        int result = lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
        //对#优先排序到尾部
        if (lhs.getPinyin().equals("#") && !rhs.getPinyin().equals("#")) {
            result = 1;
        } else if (!lhs.getPinyin().equals("#") && rhs.getPinyin().equals("#")) {
            result = -1;
        }
        return result;
    }
}
