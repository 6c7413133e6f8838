/*
 * Groups the click callbacks of the activity chat's extension toolbar into three nested
 * interfaces, one per set of buttons, each implementable on its own.
 */
package com.galmetra.android.defaults.tam.util;

/**
 * 活动群聊扩展工具栏的点击回调：学员功能、管理员常规功能、管理员进行中功能
 */
public interface TamExtendFuncListener {

	/**
	 * 学员：行动回顾
	 */
	interface StudentFunction {
		void onActionReviewClick();
	}

	/**
	 * 管理员：行动设计、on墙
	 */
	interface ManagerNormalFunction {
		void onDesignClick();

		void onWallClick();
	}

	/**
	 * 管理员（活动进行中）：签到、投票、公告
	 */
	interface ManagerInProgressFunction {
		void onSignClick();

		void onVoteClick();

		void onNoticeClick();
	}
}
