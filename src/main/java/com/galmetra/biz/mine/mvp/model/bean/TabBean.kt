/*
 * Pairs a fixed tab name with a mutable selection flag.
 */
package com.galmetra.biz.mine.mvp.model.bean

class TabBean(val tabName : String) {
    var isSelected = false
}
