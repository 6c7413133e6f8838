/*
 * Runs the combined keyword search for the search screen and reports the outcome back to its
 * presenter. The request goes out through the service manager's SearchService, and RxJavaUtil
 * applies the schedulers and error handling. Exactly one presenter callback follows: success with
 * the result and keyword, or failure with an error converted to AppErrorInfo.
 */
package com.galmetra.android.defaults.search.model;

import com.galmetra.android.defaults.app.business.base.BaseMVPModel;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.search.api.SearchService;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.presenter.SearchMainPresenter;
import com.galmetra.android.mc.comp.listview.Page;

import rx.Observer;

public class SearchMainModel extends BaseMVPModel {

	private SearchMainPresenter mSearchMainPresenter;

	public SearchMainModel(SearchMainPresenter searchPresenter) {
		this.mSearchMainPresenter = searchPresenter;
	}

	/**
	 * The keyword is final so the callback can pass it back along with the result.
	 */
	public void searchSourceByKeyword(final String keyword) {
		SearchService service = ServiceManager.getService(SearchService.class);
		Page<SearchResult> page = new Page<>();
		page.setPageNo(1);
		// Only page 1 with a page size of 1 is requested. The activity uses this result only to
		// see which category lists are non-empty, and each tab's fragment receives just the
		// keyword.
		page.setPageSize(1);
		// Stored in the inherited subscription field, so the base model can manage its lifetime.
		mSubscription = service
				.searchByKeyword(
						page,
						keyword,
						"KM|COURSE|SUBJECT|QUESTION")
				.compose(RxJavaUtil.<SearchResult> applySchedulersAndHandleError())
				.subscribe(new Observer<SearchResult>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Errors become AppErrorInfo before reaching the presenter, so the view
						// never sees a raw Throwable.
						mSearchMainPresenter.searchResultFailed(ThrowableUtil
								.throwableToAppErrorInfo(e));
					}

					@Override
					public void onNext(SearchResult result) {
						mSearchMainPresenter.searchResultSuccess(result,
								keyword);
					}
				});
	}

	@Override
	protected void detachModel() {
		super.detachModel();
	}
}
