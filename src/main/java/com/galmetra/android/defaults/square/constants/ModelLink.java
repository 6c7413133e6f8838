/*
 * Collects fragments used to build mobile web links: short module keys such as "myCourse", hash
 * routes ending in a slash such as "#/courseInfo/", server paths starting with a slash, and query
 * prefixes ending in "=" that expect a value after them.
 */
package com.galmetra.android.defaults.square.constants;

public class ModelLink {

    public static final String QA_ASK = "#/toAskQuestion/"; // 我要提问
    /**
     * Identical to AppCode.QA_WENDA_DETAIL; appending a question id gives, for example,
     * "#/toQuestionDetail/42".
     */
    public static final String QA_WENDA_DETAIL = "#/toQuestionDetail/"; // 问答详情

    public static final String INDEX_BODY = "/index.do";
    public static final String Race_Main_BODY = "/race-mobile/mobile";

    public static final String WX_Main_BODY = "/wx/html/front";

    public static final String IMALL_BODY = "/imall/html/user/mobile"; //我的二维码

    public static final String SUBJECT = "mySubject"; // 我的专题
    /**
     * Unlike ELS_DETAIL, this route already includes the "/index.do" page before the hash.
     */
    public static final String SUBJECT_DETAIL = "/index.do#/subjectDetail/"; // 专题详情

    /**
     * OA and RACE hold the same "titleName=" prefix, so the string alone cannot tell them apart.
     */
    public static final String OA = "titleName="; // 旧版OA
    public static final String RACE = "titleName=";
    /**
     * Ends with "elsSign=", so the signing value is concatenated directly after it.
     */
    public static final String OA_BODY = "/oa/html/workflowInstanceMobile/workflowInstanceMobile.toBudgetab.do?elsSign="; //OA链接

    public static final String QSM = "myQuestionnaire"; // 我的问卷
    public static final String QSM_DETAIL = "#/qsmInfo/"; // 我的问卷详情

    public static final String ELS = "myCourse"; // 我的课程
    public static final String ELS_DETAIL = "#/courseInfo/"; // 我的课程详情
    public static final String ELS_DETAIL_ALI = "/courseCenter/#/course/appOnlineDoc/"; // 公文包链接

    public static final String QUICKMYSUBJECT = "quickMySubject"; // 快速选课

    public static final String CMS = "myNews"; // 我的新闻


    // IM(信息发信)
    public static final String IM = "myMsg"; // 信息

    public static final String EMS = "myExam"; // 我的考试
    public static final String EMSJ = "myJudge"; // 阅卷中心
    public static final String EMS_DETAIL = "/index.do#/examInto/"; // 我的考试
    public static final String EMS_DETAIL_HTLJ = "/index.do#/myExam/examTrans/";// 我的考试
    public static final String EMSJ_DETAIL = "/index.do#/toMarking/"; // 阅卷中心

    public static final String KM = "myKm"; // 知识库
    /**
     * Two routes to knowledge detail: a server page taking knowledgeId as a query value, and a
     * hash route taking the id as a path segment.
     */
    public static final String KM_DETAIL = "/km/kmView.do?knowledgeId="; // 知识库详情
    public static final String KM_MP4_DETAIL = "#/toKnowledgeView/"; // 知识库详情

    public static final String OEM_DETAIL = "/oem/objectList.do?projectId="; // 内训详情
    public static final String OEM = "myOem"; // 内训商

    public static final String WB = "myWb"; // 我的微博

    public static final String QA = "myQa"; // 问答

    /**
     * DISCOUNT_COUPONS, GIFT_CARDS and myShipping_address are single ".do" pages with no parameter
     * tail.
     */
    public static final String DISCOUNT_COUPONS = "/mobileCouponList.do"; // 优惠券

    public static final String GIFT_CARDS = "/mobileCards.do"; // 礼品卡

    public static final String myShipping_address = "/cardAddress.do"; // 配送地址

    public static final String IS = "myIsStore"; // 自营商城

    public static final String Study_Mall_Body = "/xmall/mobile/index"; //我的课程
    public static final String MY_STUDY_MALL = "/index.html";

    public static final String AF = "myAf"; //  审批
    public static final String AF_DETAIL = "/index.do#/myAf/"; // 审批详情

    public static final String MAP = "myLeanRoadMap"; //学习地图
    /**
     * Ends with "rmProjectId=" so a project id follows; ELS_LEARNING_MAP below is the
     * parameterless map page.
     */
    public static final String MAP_DETAIL = "/elsMap/difStage.do?rmProjectId=";// 学习地图详情

    public static final String MY_ERM = "myErm"; //个人待阅

    public static final String mySign = "mySign"; // 签到

    public static final String IS_NEIGOU_USER = "/is/html/neigou/neigou.user.do"; //内购商城扫码使用

    public static final String ELS_LEARNING_MAP = "/elsMap/selectMap.do"; // 学习地图
    public static final String MY_TMS = "myTms"; // 培训期别
}
