package com.galmetra.android.defaults.qsm.constants;

/**
 * @ClassName: QsmConstants
 * @Description: 调查问卷常量定义
 */
public class QsmConstants {
}
