/*
 * Lists subject search results for a keyword and opens a tapped subject's detail page in a web
 * view activity. The keyword goes from newInstance's arguments into onCreate. onCreateView then
 * inflates the shared search result layout and builds the adapter with that keyword.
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
import com.galmetra.android.defaults.els.domain.CourseSubjectInfo;
import com.galmetra.android.defaults.search.adapter.SearchMainViewMoreSubjectAdapter;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class SearchSubjectFragment extends BaseAppFragment {
    private Unbinder unbinder;
    private View mRootView;
    private String keyword;

    /**
     * Callers must create the fragment here, because onCreate reads "KEYWORD" from the arguments
     * this method sets.
     */
    public static SearchSubjectFragment newInstance(String keyword) {

        SearchSubjectFragment fragment = new SearchSubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEYWORD", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getString("KEYWORD");
        System.out.println("----SearchCourseFragment.onCreate---" + keyword);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is the same layout as the question tab; only the adapter and the click handling
        // differ.
        mRootView = inflater.inflate(R.layout.search_result_fragment, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        initComponents();
        return mRootView;
    }

    private void initComponents() {
        TbcListView listView = mRootView.findViewById(R.id.search_result_fragment_listview);
        listView.setFocusable(false);
        // The keyword stored in onCreate is handed to the adapter, so onCreate must have run
        // before this.
        SearchMainViewMoreSubjectAdapter searchMainViewMoreSubjectAdapter = new SearchMainViewMoreSubjectAdapter(listView, getActivity(), keyword);
        listView.setAdapter(searchMainViewMoreSubjectAdapter);
        searchMainViewMoreSubjectAdapter.updateData(true);
        searchMainViewMoreSubjectAdapter.setOnItemClickListener(new SearchMainViewMoreSubjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseSubjectInfo courseSubjectInfo) {
                // The one link type names the module for both the detail link lookup and the page
                // title, which keeps the two consistent.
                String linkType = "els_subject_manage";
                String link = MobileAppUtil.getModelDetailLink(linkType, courseSubjectInfo.getSubjectId());
                // The detail link is formatted with "SEARCH" as its source. It is then passed to
                // AppWebViewActivity as the "url" extra, with the module's default name as
                // "title".
                String url = LinkUtil.getFormatLink(link, "SEARCH");
                String name = MobileAppUtil.getAppDefaultName(linkType, null);
                Intent  intent = new Intent(getActivity(),AppWebViewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title",name);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with ButterKnife.bind in onCreateView, so bindings are released each time the view
        // is destroyed.
        unbinder.unbind();
    }
}
