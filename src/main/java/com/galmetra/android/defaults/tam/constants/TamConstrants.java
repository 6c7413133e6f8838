/*
 * String keys and integer codes for the tam module. Most strings name parameters or extras such as
 * activityId and signId, and several match the query names in TamService. The integer groups are
 * plain values with no enum behind them, so nothing stops a code from one group being passed where
 * another is expected.
 */
package com.galmetra.android.defaults.tam.constants;

public class TamConstrants {

	/**
	 * 展示微活动文的activityId跟我的活动里面的activit里面传递的activityId为同一个activityId字段
	 */
	public static final String ACTIVITYID = "activityId";
	public static final String ACTMATID = "actMatId";
	public static final String MATERIALID = "materialId";
	public static final String ACTIVITYNAME = "activityName";
	public static final String MATERIALCONTENT = "material_content";
	/**
	 * 主要是用来辨别什么样的微活动，是进入什么样的模式 （微活动阶段)
	 */
	public static final String MIRCOSET = "mircoSet";

	/**
	 * 表示当前微活动是否可以进行签到
	 */
	public static final String SIGNSTATUS = "signStatus";


	//customContrants
	public static final String CUSTOM_CONSTRANTS = "custom_constrants";

	public static final String IS_MANAGER = "isManager";
	public static final String IS_EXTENSION = "is_extension";
	/**
	 * The six codes 130 to 135 are distinct from one another, so a handler comparing against them
	 * can tell each case apart.
	 */
	public static final int LAUNCH_VOTE_CODE = 132;
	public static final int SCAN_WALL_CODE = 135;
	public static final int LAUNCH_PUBLIC_NOTICE_CODE = 134;
	public static final int LAUNCH_AUTHORIZE_CODE = 133;
	public static final int LAUNCH_SIGN_IN_CODE = 131;
	public static final int PUBLISH_MICRO_ACT_CODE = 130;

	public static final String USERNAME = "userName";
	/**
	 * Same value as AppConstants.USERID, so either constant names the same key.
	 */
	public static final String USERID = "userId";
	public static final String FACEURL = "faceUrl";
	public static final String VOTETYPE = "voteType";
	public static final String SIGNID = "signId";
	public static final String SIGNEFFECTTIME = "signEffectTime";
	/**
	 * Its value starts with a capital S, unlike the other keys here. Keys are compared
	 * case-sensitively, so the writer and the reader must both use this constant.
	 */
	public static final String SIGNCREATETIME = "SignCreateTime";
	public static final String ACTION_START_TIME = "startTime";

	public static final String LAUNCHSIGNINFO_ENTITY = "signInfo";

	public static final String ACTIVITY_STATE = "activityState";
	public static final String IS_TITLE_FIXED = "isTitleFixed";

	/**
	 * The USER_NUMBER, CUP and INTEGRAL constants share the values 1 to 3, so a stored 2 alone
	 * does not say which group it came from.
	 */
	public static final int USER_NUMBER_ONE = 1;
	public static final int USER_NUMBER_TWO = 2;
	public static final int USER_NUMBER_THREE = 3;

	public static final int GOLDEN_CUP = 1;
	public static final int SILVER_CUP = 2;
	public static final int COPPER_CUP = 3;

	public static final int ONE_INTEGRAL = 1;
	public static final int TWO_INTEGRAL = 2;
	public static final int THREE_INTEGRAL = 3;
	public static final int FOUR_INTEGRAL = 4;
	public static final int FIVE_INTEGRAL = 5;

	public static final String NORMALCHATENABLE = "normalChatEnable";
	public static final String ACTIVITY_GROUPID = "activity_group_id";
	public static final String ACTIVITY_CHARGE_PRESON_ID = "activity_charge_preson_id";
	public static final String MATERIALINFO = "materialInfo";

	public static final int TEXT_MAX_LENGTH = 500;//微活动备注字符上限

	public static final String ONWALL_PARAMS = "onwall_params";
	public static final String NEED_AUTHORITY = "need_authority";


	public static final String ONWALL_REDIRECT_URL = "redirectUrl";
	public static final String ONWALL_SESSION_ID = "sessionId";
	public static final String ACTIONTYPE = "actionType";

	public static final String ONWALL_QRCODE_EXTRA_PARAM = "extra_param";
	public static final String TMS_ONWALL_QRCODE_EXTRA_PARAM = "tms_extra_param";
	public static final String IMMEDIATELY_FINISHED_MATERIAL_ID = "IMMEDIATELY_FINISHED_MATERIAL_ID";
	public static final String WEB_URL = "web_url";
	public static final String WEB_TITLE = "web_title";
	public static final String ISMANAGERTOTAMALUMNIACTIVITY = "isManagerToTamAlumniActivity";
}
