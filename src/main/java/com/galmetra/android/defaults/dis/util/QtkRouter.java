/*
 * Fetches a URL from DiscoverService and opens it in AppWebViewActivity, titled with the
 * qtk_index_title string. The request passes through RxJavaUtil's scheduler and error composition,
 * and the observer holds the given Activity until the call ends.
 */
package com.galmetra.android.defaults.dis.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.api.DiscoverService;

import rx.Observer;

public class QtkRouter {

    public static void getLinkAndNavigate(final Activity activity) {
        ServiceManager.getService(DiscoverService.class)
                .getXmlyUrl()
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // This observer does nothing on error or completion, so a failed request opens
                    // no page.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Each emitted string starts one web view screen, with the URL passed
                        // unchanged in the url extra.
                        Intent intent = new Intent(activity, AppWebViewActivity.class);
                        String title = ResourcesUtils.getString(R.string.qtk_index_title);
                        intent.putExtra("url",s);
                        intent.putExtra("title",title);
                        activity.startActivity(intent);
                    }
                });
    }

}
