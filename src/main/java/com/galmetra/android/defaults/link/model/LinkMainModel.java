/*
 * Loads data for the link main screen and hands each result to LinkMainPresenter callbacks.
 * getAllContacts takes contacts from the server or the local store, fills pinyin, sorts them and
 * caches them; the other three methods call LinkService for terminal lists and a count. Each
 * request is an Rx subscription: two have their own fields, which detachModel cancels, and two
 * write the inherited mSubscription.
 */
package com.galmetra.android.defaults.link.model;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.eim.api.EimService;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.util.PinyinComparator;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.link.api.LinkService;
import com.galmetra.android.defaults.link.domain.OpenLinkTerminal;
import com.galmetra.android.defaults.link.presenter.LinkMainPresenter;
import com.galmetra.android.defaults.uc.repository.ContactsLocalDataSource;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

public class LinkMainModel extends BaseMVPModel {
	
	private LinkMainPresenter mLinkMainPresenter;

	/**
	 * Each field holds only the latest subscription; calling the same method again overwrites it
	 * without unsubscribing the earlier one.
	 */
	private Subscription mAllContactsSubscription;
	private Subscription mListTerminalInfoSubscription;
	
	public LinkMainModel(LinkMainPresenter presenter){
		this.mLinkMainPresenter = presenter;
	}
	
	@Override
	protected void detachModel() {
		super.detachModel();
		// The null and isUnsubscribed checks let detach run before any request was made or after a
		// stream has already finished.
		if (mAllContactsSubscription != null && !mAllContactsSubscription.isUnsubscribed()) {
			mAllContactsSubscription.unsubscribe();
		}
		if (mListTerminalInfoSubscription != null && !mListTerminalInfoSubscription.isUnsubscribed()) {
			mListTerminalInfoSubscription.unsubscribe();
		}
	}

	public void getAllContacts() {
		// Observable.just evaluates isNeedToUpdateContacts at the moment getAllContacts is called,
		// not when the chain is subscribed, so the server-or-local choice is fixed at that point.
		mAllContactsSubscription = Observable.just(EimUtil.isNeedToUpdateContacts()).flatMap(
                new Func1<Boolean, Observable<List<EimContacts>>>() {
                    @Override
                    public Observable<List<EimContacts>> call(Boolean needToUpdateContacts) {
                        if (needToUpdateContacts) {
                            // The server path applies applySchedulersAndHandleError here, and the
                            // outer compose applies applySchedulers again to the merged chain.
                            return ServiceManager.getService(EimService.class).
                                    loadAllContactsWithPinyin(MainApplication.getCorpCode())
                                    .compose(RxJavaUtil.<List<EimContacts>>applySchedulersAndHandleError());
                        } else {
                            // The cached list can be empty, and onNext then reports that as a
                            // failure rather than as an empty success.
                            return Observable.just(ContactsLocalDataSource.getAllContacts());
                        }
                    }
                }).compose(RxJavaUtil.<List<EimContacts>>applySchedulers()).subscribe(new Observer<List<EimContacts>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                mLinkMainPresenter.getAllContactsFailed(appErrorInfo);
            }

            @Override
            public void onNext(List<EimContacts> eimContactsList) {
            	// A null or empty list becomes a failure with a fixed cause message. On success
            	// the presenter receives the pinyin-filled, sorted list before it is saved, so the
            	// store always holds that sorted form, even when the list came from the store
            	// itself.
            	if(ListUtil.isNotEmptyList(eimContactsList)){
	                EimUtil.fillPinYin(eimContactsList);
	                Collections.sort(eimContactsList, new PinyinComparator());
	                mLinkMainPresenter.getAllContactsSuccess(eimContactsList);
	                ContactsLocalDataSource.saveContactsList(eimContactsList);
            	}else{
            		AppErrorInfo appErrorInfo = new AppErrorInfo();
            		appErrorInfo.setCause("获取所有联系人失败");
            		mLinkMainPresenter.getAllContactsFailed(appErrorInfo);
            	}
            }
        });
	}

	public void getLinkTerminal() {
		LinkService linkService = ServiceManager.getService(LinkService.class);
		OpenLinkTerminal bean = new OpenLinkTerminal();
		bean.setSearchType("USER");
		// Stored in the inherited mSubscription rather than a dedicated field, so this class's
		// detachModel does not cancel it directly; getLinkBingFaShu writes the same field, and
		// whichever runs later holds the reference.
		mSubscription = linkService.listTerminal(bean)
		.compose(RxJavaUtil.<List<OpenLinkTerminal>>applySchedulersAndHandleError())
		.subscribe(new Observer<List<OpenLinkTerminal>>() {
			
			@Override
			public void onError(Throwable e) {
				AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
				mLinkMainPresenter.getLInkTerminalFailed(appErrorInfo);
			}
			
			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(List<OpenLinkTerminal> list) {
				// The list goes to the presenter unchecked, so null or empty results reach
				// getLinkTerminalSuccess unchanged.
				mLinkMainPresenter.getLinkTerminalSuccess(list);
			}
		});
	}
	
	public void getListTerminalInfo(){
		mListTerminalInfoSubscription = ServiceManager.getService(LinkService.class).listTerminalInfo()
		.compose(RxJavaUtil.<List<OpenLinkTerminal>>applySchedulersAndHandleError())
		.subscribe(new Observer<List<OpenLinkTerminal>>() {

			@Override
			public void onCompleted() {
				
			}

			// Errors are dropped here, so unlike getLinkTerminal the presenter gets no failure
			// callback for this request.
			@Override
			public void onError(Throwable e) {
				
			}

			@Override
			public void onNext(List<OpenLinkTerminal> list) {
                // Shares getLinkTerminalSuccess with getLinkTerminal, so the presenter cannot tell
                // which request produced a given list.
                mLinkMainPresenter.getLinkTerminalSuccess(list);
            }
		});
	}

	public void getLinkBingFaShu() {
		// Passes the Integer from the service directly to getLinkBingFaShuSuccess. Errors are
		// ignored, and the subscription replaces whatever getLinkTerminal last stored in
		// mSubscription.
		mSubscription = ServiceManager.getService(LinkService.class).getLinkBingFaShu().compose(RxJavaUtil.<Integer>applySchedulersAndHandleError()).subscribe(new Observer<Integer>() {

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(Integer integer) {
				mLinkMainPresenter.getLinkBingFaShuSuccess(integer);
			}
		});
	}
}
