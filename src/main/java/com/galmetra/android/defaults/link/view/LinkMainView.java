/*
 * View contract for the link main screen, through which a presenter pushes its results. It covers
 * the terminal list, the contacts list, a failure signal for the terminal lookup, and an Integer
 * value.
 */
package com.galmetra.android.defaults.link.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.link.domain.OpenLinkTerminal;

import java.util.List;

public interface LinkMainView extends BaseMVPView {
    /**
     * 构造显示页面终端信息的列表项数据。
     */
    void showTerminalInfoList(List<OpenLinkTerminal> openLinkTerminalList);

    /**
     * 显示联系人列表。
     */
    void showContactsList(List<EimContacts> eimContactsList);

    /**
     * 获取所有类型终端信息列表失败。
     */
    void showTerminalInfoListFail();



    /**
     * The parameter is a boxed Integer, so implementations may receive null.
     */
    void setLinkBingFaShu(Integer bingFaShu);
}
