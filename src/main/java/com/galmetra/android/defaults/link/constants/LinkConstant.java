/*
 * Holds shared string keys for the link feature, plus an external id value and the current user's
 * display name.
 */
package com.galmetra.android.defaults.link.constants;

import com.galmetra.android.defaults.MainApplication;

public class LinkConstant {
    public static final String externalId = "YOUR_EXTERNAL_ID";
    /**
     * Read once, when the class is first initialized, so it does not follow later user changes. If
     * getUserInfo returns null at that moment, initialization fails with a NullPointerException.
     */
    public static final String DISPLAYNAME = MainApplication.getUserInfo().getUserName();

    //跳转详情界面类型
    public static final String LINKTERMINAL = "linkTerminal";//连云终端
    //是否为呼叫方
    public static final String CALLANSWER ="callAnswer";
    //入会密码类
    public static final String PWD ="pwd";
    //会议号
    public static final String MYNUMBER ="myNumber";
    //软件产品url
    public static final String LINKURL = "linkUrl";
    //终端呼叫有回调
    public static final String ISCALLMEETING = "iscallmeeting";
    //终端ID
    public static final String TERMINALID = "terminalid";
    //终端名称
    public static final String LINKNAME = "linkName";
    //终端号
    public static final String LINKNUMBER = "linkNumber";
    //会议ID
    public static final String MEETINGID = "meetingId";
    //用户ID
    public static final String LINKUSERID = "userId";
    //选择并发界面的联系人列表
    public static final String LINK_CONTACT_LIST = "link_contact_list";
    //是否来自终端
    public static final String ISFROMTERMINAL = "isfromterminal";
}
