package com.galmetra.android.defaults.tam.constants;

/**
 * 默认用户头像和课程封面
 * 
 */
public class AppDefaultImage {

    // 用户默认头象
	public static final int USERPHOTODEFAULTIMG = 2131232818;

	// 课程封面默认图片
	public static final int GRAPHCOVERDEFAULTIMG = 2131231405;
}
