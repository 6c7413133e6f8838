/*
 * Shows question search results for a keyword in a list and opens a tapped question in a web page.
 * The keyword travels from newInstance through the arguments bundle into onCreate, so onCreate
 * must run before onCreateView builds the adapter. A release flag chooses between routing the page
 * through a component call and starting a web activity directly.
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

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.search.adapter.SearchMainViewMoreQuestionAdapter;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.lib.base.constant.WebBizConstant;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.WebUrlUtils;

public class SearchQaFragment extends BaseAppFragment {
    private Unbinder unbinder;
    private View mRootView;
    private String keyword;

    /**
     * Use this factory rather than the constructor, because onCreate reads the "KEYWORD" argument
     * and a fragment built any other way has no arguments bundle.
     */
    public static SearchQaFragment newInstance(String keyword) {

        SearchQaFragment fragment = new SearchQaFragment();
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
        // Inflating with attachToRoot false leaves adding the view to the container to the
        // fragment manager.
        mRootView = inflater.inflate(R.layout.search_result_fragment, container, false);
        // Binding happens before initComponents and is undone in onDestroyView, so it follows the
        // view's lifecycle rather than the fragment's.
        unbinder = ButterKnife.bind(this, mRootView);
        initComponents();
        return mRootView;
    }

    private void initComponents() {
        TbcListView listView = mRootView.findViewById(R.id.search_result_fragment_listview);
        listView.setFocusable(false);
        // The adapter gets the keyword stored in onCreate, so this must run after onCreate.
        SearchMainViewMoreQuestionAdapter questionAdapter = new SearchMainViewMoreQuestionAdapter(listView, getActivity(), keyword);
        listView.setAdapter(questionAdapter);
        questionAdapter.updateData(true);
        questionAdapter.setOnItemClickListener(questionVO -> {
                    // When ENABLE_NEW_QA is released, the question detail URL is packed into a
                    // bundle with the title and the QA bridge type and sent to the "biz_web"
                    // component action. Otherwise the older detail link is formatted with "SEARCH"
                    // as its source and opened in AppWebViewActivity.
                    if(FunctionReleaseUtils.isReleaseFunction(FunctionName.ENABLE_NEW_QA)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_intent_data_title", MobileAppUtil.getAppDefaultName("qa_wenda", null));
                        bundle.putInt("web_intent_data_type", WebBizConstant.WebJSBridgeType.QA.getValue());
                        bundle.putString("web_intent_data_url", WebUrlUtils.INSTANCE.getQADetailUrl(questionVO.getQuestionId()));
                        CC.obtainBuilder("biz_web").
                                setActionName("web_intent_to_tbc_web_activity").
                                setContext(getActivity()).
                                addParam("web_intent_data", bundle).
                                build().
                                call();
                    }else {
                        // This fallback path also sends an "appCode" extra, which the subject
                        // fragment's equivalent path does not send.
                        String link = MobileAppUtil.getModelDetailLink("qa_wenda", questionVO.getQuestionId());
                        String url = LinkUtil.getFormatLink(link, "SEARCH");
                        String name = MobileAppUtil.getAppDefaultName("qa_wenda", null);
                        Intent  intent = new Intent(getActivity(),AppWebViewActivity.class);
                        intent.putExtra("url",url);
                        intent.putExtra("title",name);
                        intent.putExtra("appCode", "qa_wenda");
                        getActivity().startActivity(intent);
                    }

                }

        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases whatever ButterKnife bound to this fragment in onCreateView.
        unbinder.unbind();
    }
}
