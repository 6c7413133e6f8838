/*
 * String codes for survey states; QsmUtil compares incoming states against ACCOMPLISH and ABOLISH
 * case-insensitively.
 */
package com.galmetra.android.defaults.qsm.constants;

/**
 * @ClassName: QsmState
 * @Description: 调查问卷状态
 */
public class QsmState {
    
    public static final String DRAFT = "DRAFT";
    public static final String PUBLISH = "PUBLISH";
    public static final String ABOLISH = "ABOLISH";
    public static final String ACCOMPLISH = "ACCOMPLISH";
}
