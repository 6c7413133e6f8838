/*
 * Holds URL pieces and page keys. Joined in order, MAIN_BODY, PARAM_CORPCODE, a corp code,
 * PARAM_SESSION, a session id and PARAM_MOBILETYPE give
 * "/wx/html/front/index.do?corp_code=<code>&eln_session_id=<id>&mobileType=android".
 */
package com.galmetra.android.defaults.me.constants;

public class MeFunctionLink {
    public static final String MAIN_BODY = "/wx/html/front/index.do?";
    public static final String PARAM_CORPCODE = "corp_code=";
    public static final String PARAM_SESSION = "&eln_session_id=";
    public static final String PARAM_MOBILETYPE = "&mobileType=android";

    public static final String myCollection = "myCollection";
    public static final String myComment = "myComment";
    public static final String myPortfolio = "myPortfolio";

    public static final String myCos = "myCos";
    public static final String myOrder = "myOrder";

    public static final String myLevel = "myLevel";
    public static final String mySign = "mySign";

    /**
     * Holds the same value as myPortfolio, so the two compare equal.
     */
    public static final String myLearningFile = "myPortfolio";
    public static final String myPublish = "myPublish";

    /**
     * These three page names end in "?" so query parameters can follow, and IMALL_BODY ends in "/"
     * so a page name can be appended directly.
     */
    public static final String fulishe = "mobileIndex.do?";
    public static final String myCards = "myCard.do?";
    public static final String myExchangeRecord = "exchangeRecord.do?";

    public static final String IMALL_BODY = "/imall/html/user/mobile/";
}
