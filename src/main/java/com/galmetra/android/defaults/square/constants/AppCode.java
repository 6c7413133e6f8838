/*
 * Holds the string app codes that identify modules in the app list; the server's MobileApp entries
 * carry these codes, and MobileAppLocalDataSource and AppSquareModel compare or send them.
 */
package com.galmetra.android.defaults.square.constants;

public class AppCode {
	/**
	 * "ALL" is sent as the showWhere query by AppSquareModel and also sits in the local allow
	 * list, so a DEFAULT app with this code survives filtering.
	 */
	public static final String APP_SQUARE = "ALL";//应用中心appCode
	public static final String APP_SETTING = "app_setting";//设置
	public static final String APP_ME = "app_me";//我
	/**
	 * Same value as LIVE_USER, so checks against either constant match the same app.
	 */
	public static final String MY_LIVE = "live_user";//我的直播

	// 消息卡片
	public static final String IM_INFORMATION_MANAGER = "im_information_manager"; // 信息发信
	public static final String IM_INFORMATION_CENTER = "im_information_center"; // 信息中心

	public static final String CMSINNER_USER = "cmsinner_user"; // 新闻
	public static final String QUICK_MY_SUBJECT = "quick_my_subject"; // 快速选课
	public static final String UP_MY_COURSE = "up_my_course"; // 我的课程
	public static final String ELS_SUBJECT_MANAGE = "els_subject_manage"; //管理者专题
	public static final String ELS_VIP_COURSE = "els_vip_course"; //VIP课程库
	public static final String ELS_STUDY_MALL = "els_study_mall"; //学习商城
	public static final String ELS_STUDY_SUBJECT = "els_study_subject"; //学习者专题

	public static final String EMS_MY_EXAM ="ems_my_exam"; // 我的考试
	public static final String EMS_MARKING_CENTER ="ems_marking_center"; //阅卷中心

	public static final String KM_USER ="km_user"; // 我的知识库
	public static final String MY_COS = "my_cos"; //  我的微课
	public static final String QSM_USER ="qsm_user"; // 我的问卷
	public static final String MY_TASK = "my_task"; // 我的任务

	public static final String WB_USER = "wb_user"; // 我的知识分享
	public static final String MY_PUBLISH = "my_publish"; // 我的发布
	public static final String MY_COLLECTION = "my_collection"; // 我的收藏
	public static final String MY_COMMENT = "my_comment"; // 我的评论

	public static final String QA_WENDA = "qa_wenda"; // 问答
	public static final String DOWNLOAD_MANAGER = "download_manager"; // 下载管理
	public static final String QTK = "qtk"; // 拓课+
	public static final String TAM_ACTIVITY_MANAGE = "tam_activity_manage"; // 学习地图
	public static final String COLLEAGUE_CIRCLE = "colleague_circle"; // 同事圈


	public static final String ELS_MOBILE_MY_COURSE = "els_mobile_my_course"; // 我要学
	public static final String VM_USER = "vm_user";
	public static final String EXCHANGE_RECORD = "imall_exchange_record"; //兑换记录
	/**
	 * Not an app code but a hash route prefix, identical to ModelLink.QA_WENDA_DETAIL.
	 */
	public static final String QA_WENDA_DETAIL = "#/toQuestionDetail/"; // 问答详情跳转
	/**
	 * Written in camelCase unlike the other codes; matches ModelLink.DISCOUNT_COUPONS without its
	 * leading slash and ".do" suffix.
	 */
	public static final String DISCOUNT_COUPONS = "mobileCouponList";// 优惠券模块
	/**
	 * Likewise matches ModelLink.GIFT_CARDS minus the slash and ".do".
	 */
	public static final String GIFT_CARD = "mobileCards";// 礼品卡模块
	public static final String AUTH_CENTER = "qlf_manage"; //认证中心
	public static final String OEM_USER = "oem_user"; // 内训商用户
	public static final String GUANG_HUA_FULISHE = "guang_hua_fulishe"; // 企业福利社
	public static final String LIVE_USER = "live_user"; // 直播

	public static final String QTK_SGQT = "qtk_sgqt"; // 商管千堂+
	public static final String MY_LEARNING_FILE = "my_learning_file"; // 我的学习档案
	public static final String ELS_COURSE_CLASSIFICATION =  "els_course_classification"; // 我的培训档案
	public static final String MY_CARD = "my_card";//我的卡包
	public static final String SHIPPING_ADDRESS = "shipping_address";//配送地址

	public static final String MY_LEVEL = "my_level";//我的学分
	public static final String AF_MY_APPROVEFLOW = "af_my_approveflow";//我的审批
	/**
	 * Matching is by value, so the code compared with server entries is "asm_manage", not the
	 * constant's name.
	 */
	public static final String WORK_CENTER = "asm_manage";//工作中心
	/**
	 * LINK, WORK_CENTER, AUTH_CENTER and IS_NEIGOU_USER all belong to the local allow list, so
	 * DEFAULT apps with these codes are kept when saved.
	 */
	public static final String LINK = "link_link";//链接

	public static final String SIGN_CENTER = "sign_center";//签到

	public static final String ELS_MY_ROAD_MAP = "els_my_road_map"; //我的学习地图
	public static final String MY_ERM = "erm_my_erm";  //个人待阅(els-erm)

	public static final String UC_PERSONAL_MANAGE = "uc_personal_manage"; //个人信息

	/**
	 * Shares its constant name with ModelLink.IS_NEIGOU_USER, but this one is an app code while
	 * that one is a URL path.
	 */
	public static final String IS_NEIGOU_USER = "is_neigou_user"; //内购商城

	public static final String ELS_COURSE_CENTER = "els_course_center"; //公文包

	// OA 系统
	public static final String WP_OA = "wp_oa";  //OA系统

	public static final String IS_STORE_USER = "is_store_user"; //自营商城

	public static final String MY_TMS = "tms_my_tms"; //培训期别

	public static final String EMS_RACE_MANAGE = "ems_race_manage";// 競賽管理

}
