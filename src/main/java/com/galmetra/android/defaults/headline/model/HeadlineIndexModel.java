/*
 * Loads the channel list for the headline tabs and reports it to the presenter. Both the request
 * result and its failure are turned into a list that starts with a fixed "main_news" channel. The
 * presenter therefore receives at least that one channel on success and on error alike.
 */
package com.galmetra.android.defaults.headline.model;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.headline.api.HeadlineService;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.presenter.HeadlineIndexPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 文件名：HeadlineIndexModel
 * 描述：新闻栏目加载的相关请求处理
 */

public class HeadlineIndexModel extends BaseMVPModel {

    private HeadlineIndexPresenter mHeadlineIndexPresenter;

    public HeadlineIndexModel(HeadlineIndexPresenter headlineIndexPresenter) {
        this.mHeadlineIndexPresenter = headlineIndexPresenter;
    }

    /**
     * 文件描述：请求栏目列表
     */
    public void getHeadlineCategorys() {
      HeadlineService service = ServiceManager.getService(HeadlineService.class);
      // The returned subscription is stored in the inherited mSubscription field, and the composed
      // transformer runs before the observer below is called.
      mSubscription = service.listFirstChannel()
            .compose(RxJavaUtil.applySchedulersAndHandleError())
            .subscribe(new Observer<List<HeadlineChannel>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // On failure the error is converted for the presenter and sent along with a list
                // holding only the fixed channel.
                AppErrorInfo errorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                List<HeadlineChannel> categorys = new ArrayList<>();
                setDefaultHealineCategory(categorys);
                mHeadlineIndexPresenter.getHeadlineCategorysFailed(errorInfo, categorys);
              }

              @Override
              public void onNext(List<HeadlineChannel> list) {
                // A null result is replaced with an empty list, so the fixed channel becomes the
                // only tab.
                if(list == null){
                  list = new ArrayList<>();
                }
                setDefaultHealineCategory(list);
                mHeadlineIndexPresenter.getHeadlineCategorysSuccess(list);
              }
            });
    }

    /**
     * 文件描述：设置新闻快讯固定栏目
     * 文件参数：@param list
     */
    private void setDefaultHealineCategory(List<HeadlineChannel> list){
        HeadlineChannel headlineChannel = new HeadlineChannel();
        headlineChannel.setChannelId("main_news");
        headlineChannel.setChannelName(ResourcesUtils.getString(R.string.headline_main_news));
        // Inserting at index 0 makes the fixed channel the first tab and requires a mutable list;
        // its id matches the "main_news" value that the news list adapter checks.
        list.add(0, headlineChannel);
    }

    @Override
    protected void detachModel() {

    }

}
