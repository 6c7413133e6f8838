package com.galmetra.android.defaults.exam.domain;

/**
 * 子题的一个选项 (ItemChild.itemChildOptions)。
 */
public class ItemChildOption {
}
