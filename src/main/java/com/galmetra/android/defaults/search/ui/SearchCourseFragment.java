/*
 * Shows the course results for one keyword in a list. The keyword arrives through the fragment
 * arguments, and a SearchResultElsListAdapter bound to the list view is told to load. Tapping a
 * course passes its id to ElsNativeUtil to check whether the user can open it. The ButterKnife
 * binding is made when the view is created and released when it is destroyed.
 */
package com.galmetra.android.defaults.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.search.adapter.SearchResultElsListAdapter;
import com.galmetra.android.defaults.search.constants.SearchConstants;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class SearchCourseFragment extends BaseAppFragment {
	
	private View mRootView;
	private String keyword;
    private Unbinder unbinder;
    
    /**
     * Puts the keyword into the arguments Bundle, which Android keeps when it recreates the
     * fragment; a plain constructor field would be lost.
     */
    public static SearchCourseFragment newInstance(String keyword){
    	SearchCourseFragment courseFragment = new SearchCourseFragment();
		Bundle bundle = new Bundle();
		bundle.putString(SearchConstants.KEYWORD, keyword);
		courseFragment.setArguments(bundle);
		return courseFragment;
	}
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// The arguments are present only when the fragment was built through newInstance.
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
        TbcListView tbcListView = mRootView.findViewById(R.id.search_result_fragment_listview);
        tbcListView.setFocusable(false);
        // The adapter receives the list view itself along with the keyword, so it can drive the
        // list from its own data.
        SearchResultElsListAdapter adapter = new SearchResultElsListAdapter(tbcListView,keyword,getActivity());
        tbcListView.setAdapter(adapter);
        // Starts loading through the adapter, with true as the flag argument.
        adapter.updateData(true);
        adapter.setOnItemClickListener(new SearchResultElsListAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(ElsCourseInfo info) {
				// Only the course id and the hosting activity are passed on; the check itself
				// happens in ElsNativeUtil.
				ElsNativeUtil.checkUserCanLoadCourse(info.getId(), getActivity());
			}
		});
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView, so the destroyed view is no longer
        // referenced.
        unbinder.unbind();
    }
    
}
