/*
 * Sends meeting actions to LinkService (leave, attend, bind a user to a link code, fetch attendee
 * user ids) and reports each result to LinkVideoPresenter. Every request applies
 * applySchedulersAndHandleError, and any error is turned into AppErrorInfo by ThrowableUtil before
 * the matching failure callback runs. logoutMeeting, bindUserLink and getAttendUserId keep their
 * own subscription fields, which detachModel cancels; attendMeeting writes the inherited
 * mSubscription.
 */
package com.galmetra.android.defaults.link.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.presenter.LinkVideoPresenter;

import java.util.List;

import rx.Observer;
import rx.Subscription;

public class LinkVideoModel extends BaseMVPModel {

	private LinkVideoPresenter linkVideoPresenter;

	/**
	 * Each field holds the latest subscription for its request; calling the same request again
	 * overwrites the field without cancelling the earlier subscription.
	 */
	private Subscription mLogoutMeetingSubscription;
	private Subscription mBindUserLinkSubscription;
	private Subscription mAttendUserIdSubscription;
	
	public LinkVideoModel(LinkVideoPresenter presenter){
		this.linkVideoPresenter =  presenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
		// The null checks allow detach before a request has ever been made; the isUnsubscribed
		// checks skip streams that have already ended.
		if (mLogoutMeetingSubscription != null && !mLogoutMeetingSubscription.isUnsubscribed()) {
			mLogoutMeetingSubscription.unsubscribe();
		}
		if (mBindUserLinkSubscription != null && !mBindUserLinkSubscription.isUnsubscribed()) {
			mBindUserLinkSubscription.unsubscribe();
		}
		if (mAttendUserIdSubscription != null && !mAttendUserIdSubscription.isUnsubscribed()) {
			mAttendUserIdSubscription.unsubscribe();
		}
	}
	/**
	 * @param meetingId 会议id
	 * @param corpCode 企业编码
	 * @param userId 用户id
	 */
	public void logoutMeeting(String meetingId,String corpCode,String userId){
		// Success is reported only from onNext, so if the Void stream completes without emitting
		// an item, logoutMeetingSuccess is never called.
		mLogoutMeetingSubscription = ServiceManager.getService(LinkService.class).logoutMeeting(meetingId,corpCode,userId)
		.compose(RxJavaUtil.<Void>applySchedulersAndHandleError()).subscribe(new Observer<Void>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				linkVideoPresenter.logoutMeetingFailed(appErrorInfo);
			}

			@Override
			public void onNext(Void bean) {
				linkVideoPresenter.logoutMeetingSuccess();
			}
		});
	}
	
	public void attendMeeting(String meetingId, String corpCode, String userId) {
		// This one goes into the inherited mSubscription, not a dedicated field, so detachModel
		// here does not cancel it by name.
		mSubscription = ServiceManager.getService(LinkService.class).attendMeeting(meetingId,corpCode,userId)
		.compose(RxJavaUtil.<Void>applySchedulersAndHandleError()).subscribe(new Observer<Void>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				linkVideoPresenter.attendMeetingFailed(appErrorInfo);
			}

			@Override
			public void onNext(Void bean) {
				linkVideoPresenter.attendMeetingSuccess();
			}
		});
	}
	
	public void bindUserLink(String linkCode,String corpCode,String userId){
		// Binding reports through the attendMeeting callbacks, so the presenter sees a bind
		// exactly like an attend; the String the server returns is ignored.
		mBindUserLinkSubscription = ServiceManager.getService(LinkService.class).bindUserLink(linkCode,corpCode,userId)
		.compose(RxJavaUtil.<String>applySchedulersAndHandleError())
		.subscribe(new Observer<String>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				linkVideoPresenter.attendMeetingFailed(appErrorInfo);
			}

			@Override
			public void onNext(String bean) {
				linkVideoPresenter.attendMeetingSuccess();
			}
		});
	}
	
	public void getAttendUserId(String linkCode){
		// The list of user ids is passed to getAttendUserIdSuccess without filtering, so an empty
		// or null list arrives unchanged.
		mAttendUserIdSubscription = ServiceManager.getService(LinkService.class).getAttendUserId(linkCode)
		.compose(RxJavaUtil.<List<String>>applySchedulersAndHandleError())
		.subscribe(new Observer<List<String>>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				linkVideoPresenter.getAttendUserIdFailed(appErrorInfo);
			}

			@Override
			public void onNext(List<String> beanList) {
				linkVideoPresenter.getAttendUserIdSuccess(beanList);
			}
		});
	}
}
