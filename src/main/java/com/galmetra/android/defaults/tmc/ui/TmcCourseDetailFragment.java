/*
 * Shows one course page inside an X5WebView. There are two ways to create it: from a
 * TimeMicroCourse plus an item position, or from a detail-fragment tag plus the course id, the
 * name and a ready-made URL. In onCreate, initData uses TmcUtil.isDetalFragment on the tag to
 * choose the data source, and onCreateView then builds the title bar and loads the URL.
 * Full-screen video swaps the web view out of its parent for the player view and swaps it back on
 * exit. The resume, pause and destroy callbacks are forwarded to the web view.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.domain.TmcMaterialInfo;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;

public class TmcCourseDetailFragment extends BackHandledFragment {

    private X5WebView webView;
    private TimeMicroCourse timeMicroCourse;
    private String title;
    private String url;
    private String courseId;
    private int position;
    private String detail_fragment;
    private FrameLayout videoview;
    private boolean isExistView=false;

    /**
     * position indexes the course's item list and must be in range when initData reads it.
     */
    public static TmcCourseDetailFragment newInstance(TimeMicroCourse mTimeMicroCourse, int position) {
        TmcCourseDetailFragment tmcCourseDetailFragment = new TmcCourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("item_position", position);
        bundle.putParcelable("TimeMicroCourse", mTimeMicroCourse);
        tmcCourseDetailFragment.setArguments(bundle);
        return tmcCourseDetailFragment;
    }

    /**
     * args must hold at least three values, in order: course id, course name, detail URL. Fewer
     * values throw ArrayIndexOutOfBoundsException.
     */
    public static TmcCourseDetailFragment newInstance(String detail_fragment, String... args) {
        TmcCourseDetailFragment fragment = new TmcCourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail_fragment", detail_fragment);
        bundle.putString("courseId", args[0]);
        bundle.putString("courseName", args[1]);
        bundle.putString("detail_url", args[2]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Loading about:blank replaces the current page, so its content stops before the web view
        // is paused.
        webView.loadUrl("about:blank");
        webView.onPause();
        return false;
    }
    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        initData();

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tmc_detail_activity, null);
        initComponents(view);
        return view;
    }

    private void initData() {
        Bundle bundle = this.getArguments();
        // In the tag-based case this is null, and the else branch below is never reached.
        timeMicroCourse = bundle.getParcelable("TimeMicroCourse");
        position = bundle.getInt("item_position", 0);
        detail_fragment = bundle.getString("detail_fragment", null);
        // In the course-based case, timeMicroCourse must be non-null and position must be valid
        // for getCourseItems.
        if (TmcUtil.isDetalFragment(detail_fragment)) {
            courseId = bundle.getString("courseId");
            title = bundle.getString("courseName");
            url = bundle.getString("detail_url");
        } else {
            courseId = timeMicroCourse.getId();
            title = timeMicroCourse.getCourseTitle();
            TmcMaterialInfo materialInfo = timeMicroCourse.getCourseItems()
                    .get(position).getMaterialInfo();
            // If the item has no material info, url stays null and that null value is passed to
            // loadUrl.
            if (materialInfo != null) {
                url = TmcUtil
                        .getTmcLink(materialInfo.getSourceType(),
                                timeMicroCourse.getId(), timeMicroCourse.getCurrentItemId(),
                                timeMicroCourse.getCourseItems().get(position)
                                        .getResourceId(), materialInfo.getMaterialId());
            }
        }

    }

    private void initComponents(View view) {
        initTitle(view);
        initVideoView(view);
        initWebview(view);
    }

    private void initTitle(View view) {
        ((TextView) view.findViewById(R.id.return_btn))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This requires the static instance of
                        // TmcCourseMultitaskAndDetailsActivity to be non-null. When details were
                        // entered directly, the activity finishes; otherwise this fragment is
                        // popped from the back stack.
                        if (TmcCourseMultitaskAndDetailsActivity.instance.isEndterDetails) {
                            getActivity().finish();
                        } else {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                });
        ((TextView) view.findViewById(R.id.tmc_detail_title_tv)).setText(title);
        TextView rightButtton = (TextView) view.findViewById(R.id.right_btn);
        // Visibility depends on the tag and the host activity's state (see isShowReviewBtn).
        isShowReviewBtn(rightButtton);
        rightButtton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        TmcActionReviewActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", title);
                startActivity(intent);
                // Opens the review screen and then finishes the host activity.
                getActivity().finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview(View view) {
        webView = (X5WebView) view.findViewById(R.id.tmc_detail_webview);
        webView.setWebChromeClient(new WebChromeClient(){
			View myVideoView;
            View myNormalView;
            IX5WebChromeClient.CustomViewCallback callback;
            @Override
            //进入全屏
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            	// Looks up the web view by id in the activity and swaps it out of its parent for
            	// the full-screen player view. The normal view and the callback are kept so
            	// onHideCustomView can restore them.
            	FrameLayout video_normal_view = (FrameLayout) getActivity().findViewById(R.id.tmc_detail_webview);
                ViewGroup viewGroup=(ViewGroup) video_normal_view.getParent();
                viewGroup.removeView(video_normal_view);
                viewGroup.addView(view);
                myVideoView=view;
                myNormalView=video_normal_view;
                callback=customViewCallback;
            }

            @Override
            //退出全屏
            public void onHideCustomView() {
                // Tells the engine the custom view is gone, and clears the callback so it fires
                // only once.
                if(callback!=null){
                    callback.onCustomViewHidden();
                    callback=null;
                }
                // myVideoView is cleared after the swap back, so a repeated hide does nothing.
                if(myVideoView!=null){
                    // Puts the web view back into the parent the player view occupied.
                    ViewGroup viewGroup=(ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                    myVideoView=null;
                }
            }
        });
        webView.loadUrl(url);
    }

    private void isShowReviewBtn(View right_btn) {
        // "activity_review" hides the button but keeps its space. Direct entry to details or
        // "today_task" shows it. Any other case removes it from the layout.
        if (StringUtils.isNotEmpty(detail_fragment) && detail_fragment.equals("activity_review")) {
            right_btn.setVisibility(View.INVISIBLE);
        } else if (TmcCourseMultitaskAndDetailsActivity.instance.isEndterDetails || (StringUtils.isNotEmpty(detail_fragment) && detail_fragment.equals("today_task"))) {
            right_btn.setVisibility(View.VISIBLE);
        } else {
            right_btn.setVisibility(View.GONE);
        }
    }

    private void initVideoView(View view) {
        // Only stored; nothing else in this fragment reads it.
        videoview = (FrameLayout) view.findViewById(R.id.tmc_video_view);

    }

	@Override
	public void onResume() {
		// Guards against a resume before onCreateView has assigned the web view.
		if(webView!=null){
			webView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if(webView!=null){
			webView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if(webView!=null){
			// The web view is detached from its parent and its child views are removed before
			// destroy() frees it.
			ViewParent parent = webView.getParent();  
	        if (parent != null) {  
	            ((ViewGroup) parent).removeView(webView);  
	        }  
	  
	        webView.removeAllViews();  
	        webView.destroy();
			}
		super.onDestroy();
		
	}
}
