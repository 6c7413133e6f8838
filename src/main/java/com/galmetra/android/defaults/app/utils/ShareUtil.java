/*
 * Shows the share dialog for a piece of content and routes the chosen option to LiveShare, using
 * the Activity given at construction. Both methods add the corporation code to the target URL,
 * create a LiveShare and an ElsShareDialog, and act on the user's choice: WeChat friend, WeChat
 * moments or the colleague circle. The colleague circle is used only when WelcomeLocalDataSource
 * reports it enabled; otherwise a centered toast shows the colleague_circle_unopened string.
 */
package com.galmetra.android.defaults.app.utils;

import android.app.Activity;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.widget.ElsShareDialog;
import com.galmetra.android.defaults.live.util.LiveShare;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;

/**
 * @desc 描述：分享第三方
 */

public class ShareUtil {

    private Activity mActivity;

    public ShareUtil(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void socializeShare(final String title_km,
                               final String descr_km,
                               final String targetUrl,
                               final String kmShareImageUrl,
                               final String kmShareId,
                               final String kmShareType) {
        //添加企业码后缀
        final String shareUrl = targetUrl + "&corpcode=" + MainApplication.getCorpCode();
        // The corpcode parameter is joined with '&', so targetUrl must already contain a query
        // string. LiveShare is created before the dialog so the listener can use it for any chosen
        // item.
        final LiveShare liveShare = new LiveShare(mActivity);
        new ElsShareDialog(mActivity, new ElsShareDialog.ItemSelectedListener() {
            @Override
            public void itemSelected(int i) {
                switch (i) {
                    case ElsShareDialog.WXFRIEND:
                        liveShare.wxFriendShare(title_km, descr_km, kmShareImageUrl, shareUrl, kmShareType);
                        break;
                    case ElsShareDialog.WXCIRCLE:
                        liveShare.wxCircleShare(title_km, descr_km, kmShareImageUrl, shareUrl, kmShareType);
                        break;
                    case ElsShareDialog.TSCIRCLE:
                        // The flag is read when the item is chosen, not when the dialog opens.
                        boolean enabledColleague = WelcomeLocalDataSource.getEnabledColleague();
                        if (enabledColleague) {
                            liveShare.tsCircleShare(kmShareId, kmShareImageUrl, title_km, shareUrl, descr_km, kmShareType);
                        } else {
                            ActivityUtils.showCenterShortToast(mActivity, ResourcesUtils.getString(R.string.colleague_circle_unopened));
                        }
                        break;
                    // Any other item index does nothing.
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 分享到第三方，按照需求指定链接
     */

    public void shareWXMiniProgram(final String title_km,
                                   final String descr_km,
                                   final String targetUrl,
                                   final String kmShareImageUrl,
                                   final String shareId,
                                   final String sharaType,
                                   final String miniProgramPath,
                                   final String miniProgramUserName) {

        // Same corpcode suffix and dialog as socializeShare; only the WeChat friend option
        // differs.
        final String shareUrl = targetUrl + "&corpcode=" + MainApplication.getCorpCode();
        final LiveShare liveShare = new LiveShare(mActivity);
        new ElsShareDialog(mActivity, new ElsShareDialog.ItemSelectedListener() {
            @Override
            public void itemSelected(int i) {
                switch (i) {
                    case ElsShareDialog.WXFRIEND:
                        // Only this option passes the mini program path and user name; the moments
                        // and colleague-circle options share as in socializeShare.
                        liveShare.wxMiniProgramShare(title_km, descr_km, kmShareImageUrl,
                                shareUrl, sharaType, miniProgramPath, miniProgramUserName);
                        break;
                    case ElsShareDialog.WXCIRCLE:
                        liveShare.wxCircleShare(title_km, descr_km, kmShareImageUrl, shareUrl, sharaType);
                        break;
                    case ElsShareDialog.TSCIRCLE:
                        boolean enabledColleague = WelcomeLocalDataSource.getEnabledColleague();
                        if (enabledColleague) {
                            liveShare.tsCircleShare(shareId, kmShareImageUrl, title_km, shareUrl, descr_km, sharaType);
                        } else {
                            ActivityUtils.showCenterShortToast(mActivity, ResourcesUtils.getString(R.string.colleague_circle_unopened));
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

}
