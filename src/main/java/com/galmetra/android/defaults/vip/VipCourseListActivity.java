/*
 * Lists VIP courses in a paged list, opens a course's detail screen on tap, and removes a course
 * when its adapter asks. onCreate builds the views, then initEvent attaches the adapter and starts
 * the first load. deleteCourse calls the remove service, shows a progress bar while the call runs
 * and refetches the list with updateData(true) on success. onDestroy unsubscribes that call so its
 * callbacks do not reach a destroyed screen.
 */
package com.galmetra.android.defaults.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.vip.api.VipCourseService;
import com.galmetra.android.defaults.vip.detail.VipCourseDetailActivity;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class VipCourseListActivity extends BaseAppCompatActivity {
    private TbcListView vip_courses_list;
    /**
     * Holds only the latest delete call, which onDestroy cancels if it is still running.
     */
    private Subscription subscription;
    private TbcProgressBar progressBar;
    private VipCourseListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_course_list);
        initView();
        initEvent();
    }

    private void initView() {
        initFinishBtn(R.id.return_btn);
        vip_courses_list = (TbcListView) findViewById(R.id.vip_courses_list);
    }

    private void initEvent() {
        // The adapter keeps this activity so its delete buttons can call deleteCourse.
        mAdapter = new VipCourseListAdapter(this.vip_courses_list, this);
        vip_courses_list.setAdapter(mAdapter);
        vip_courses_list.setOnItemClickListener(new TbcFastClickUtil() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions whose item is null are skipped, so no detail screen opens without a
                // course.
                if (parent.getItemAtPosition(position) == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(VipCourseListActivity.this, VipCourseDetailActivity.class);
                // The course travels as an extra under vip_course_detail, which needs
                // VipCourseInfo to be Serializable or Parcelable for putExtra to take it.
                intent.putExtra("vip_course_detail", (VipCourseInfo) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
        // true marks a first load, so the adapter drops its footer and shows the loading state
        // before fetching.
        mAdapter.updateData(true);
    }

    public void deleteCourse(VipCourseInfo vipCourseInfo) {
        VipCourseService vipCourseService = ServiceManager.getService(VipCourseService.class);
        // The order-item and code-item ids pick the entry to remove, and the stream is composed
        // with RxJavaUtil.applySchedulersAndHandleError before subscribing.
        this.subscription = vipCourseService.removeGoodsBySelf(vipCourseInfo.getOrderItemId(), vipCourseInfo.getCodeItemId())
                .compose(RxJavaUtil.applySchedulersAndHandleError())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The bar appears on subscription and is hidden after completion or error,
                        // so it closes whether the call succeeds or fails.
                        showProgress();
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgress();
                    }
                })
                .subscribe(new Subscriber<VipCourseInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only converts the throwable into app error info and leaves the
                        // list as it was.
                        ThrowableUtil.throwableToAppErrorInfo(e);
                    }

                    @Override
                    public void onNext(VipCourseInfo vipCourseInfo) {
                        // Each successful emission refetches the list as a first load.
                        mAdapter.updateData(true);
                    }
                });
    }

    @Override
    public void showProgress() {
        // A new bar is built on every call, and hideProgress dismisses only the most recent one.
        this.progressBar = new TbcProgressBar.Builder()
                .createOn(this)
                .build();
        this.progressBar.show();
    }

    @Override
    public void hideProgress() {
        // Guards against a null bar when no delete has run and against dismissing a bar already
        // closed.
        if (this.progressBar != null && this.progressBar.isShowing()) {
            this.progressBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }
}
