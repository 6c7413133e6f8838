/*
 * Shows the knowledge results for one keyword in a list, following the same lifecycle as the
 * course results fragment. Its adapter takes the activity and keyword and is told to load. Tapping
 * an item builds a detail link and opens it in AppWebViewActivity. The link comes from the
 * knowledge id and file type under the km_user app code, then gets the SEARCH source tag.
 */
package com.galmetra.android.defaults.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.search.adapter.SearchMainViewMoreKnowledgeAdapter;
import com.galmetra.android.defaults.search.constants.SearchConstants;
import com.galmetra.android.defaults.search.domain.Knowledge;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class SearchKmFragment extends BaseAppFragment {

	private View mRootView;
	private String keyword;
    private Unbinder unbinder;

	/**
	 * The keyword goes through the arguments Bundle so it survives fragment recreation.
	 */
	public static SearchKmFragment newInstance(String keyword){
		SearchKmFragment kmFragment = new SearchKmFragment();
		Bundle bundle = new Bundle();
		bundle.putString(SearchConstants.KEYWORD, keyword);
		kmFragment.setArguments(bundle);
		return kmFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on newInstance having set the arguments.
		keyword = getArguments().getString(SearchConstants.KEYWORD);
		System.out.println("----SearchCourseFragment.onCreate---" + keyword);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.search_result_fragment, container, false);
		unbinder = ButterKnife.bind(this, mRootView);
		initComponents();
		return mRootView;
	}

	private void initComponents() {
		TbcListView kmListView = mRootView.findViewById(R.id.search_result_fragment_listview);
		kmListView.setFocusable(false);
		// The argument order here is list view, activity, keyword, which differs from the course
		// adapter.
		SearchMainViewMoreKnowledgeAdapter adapter = new SearchMainViewMoreKnowledgeAdapter(kmListView,getActivity(),keyword);
		kmListView.setAdapter(adapter);
		adapter.updateData(true);
		adapter.setOnItemClickListener(new SearchMainViewMoreKnowledgeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(Knowledge knowledge) {
				//跳转到知识详情
				String appCode = "km_user";
				String sourceFrom = "SEARCH";
				String knowledgeId = knowledge.getKnowledgeId();
				String fileType =knowledge.getFileType();
				// The link is built from the item's id and file type, and LinkUtil then formats it
				// with the SEARCH source tag.
				String redirectUrl = MobileAppUtil.getModelDetailLink(appCode, knowledgeId, fileType);
				String url = LinkUtil.getFormatLink(redirectUrl, sourceFrom);
				String title = MobileAppUtil.getAppDefaultName(appCode, null);
				Intent intent = new Intent(getActivity(), AppWebViewActivity.class);
				// The extra names url, title and appCode are the keys the receiving activity
				// reads.
				intent.putExtra("url", url);
				intent.putExtra("title", title);
				intent.putExtra("appCode", appCode);
				getActivity().startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the ButterKnife binding made when the view was created.
		unbinder.unbind();
	}
}
