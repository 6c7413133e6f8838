/*
 * Shows a fixed-size, focusable popup holding a SurveyView web page, a progress bar and a close
 * button. The constructor inflates the layout and wires the progress and close handlers. Callers
 * then attach a listener, load a page with loadView, and call show to center the popup over a
 * parent view.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.galmetra.android.defaults.R;

/**
 * <ul>
 * <li>PopupWindow，用于展示直播/回播的问卷调查</li>
 * </ul>
 */
public class SurveyPopuVss extends PopupWindow {

	private SurveyView wvSurvey;

	private ImageView closeSurvey;

	private ProgressBar progressBar;

	Context context;

	public SurveyPopuVss(Context context) {
		super(context);

		this.context = context;

		// These two dimensions must match the ones used in show, or the centering there will be
		// off.
		setWidth(context.getResources().getDimensionPixelSize(R.dimen.mc_dp_300));
		setHeight(context.getResources().getDimensionPixelSize(R.dimen.mc_dp_400));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);

		View rootView = View.inflate(context, R.layout.survey_vvs_layout, null);
		setContentView(rootView);

		wvSurvey = (SurveyView) rootView.findViewById(R.id.vvs_wv_survey);
		closeSurvey = (ImageView) rootView.findViewById(R.id.iv_close_survey);
		progressBar = (ProgressBar) rootView.findViewById(R.id.vvs_progress_bar);

		wvSurvey.setVisibility(View.VISIBLE);

		wvSurvey.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides only at 100, and reappears for any lower value, so a reload shows
				// it again.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE); // 加载完网页进度条消失
				}
				else {
					progressBar.setVisibility(View.VISIBLE); // 开始加载网页时显示进度条
					progressBar.setProgress(newProgress); // 设置进度值
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		closeSurvey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private SurveyView.EventListener eventListener;

	public void setListener(SurveyView.EventListener listener) {
		this.eventListener = listener;
		// A listener set before the view is found is kept in eventListener but not applied.
		if (wvSurvey != null) {
			wvSurvey.setEventListener(eventListener);
		}
	}

	/**
	 * <ul>
	 * <li>展示问卷页面</li>
	 * </ul>
	 */
	public void loadView(String url, String customConfig) {
		wvSurvey.loadUrl(url);
	}

	public void show(View parentView) {
		int[] location = new int[2];
		parentView.getLocationOnScreen(location);
		// Offsets center the popup on the parent's screen position; e.g. parent at x=0, 1080 px
		// wide, popup 900 px gives x=(1080-900)/2=90.
		showAtLocation(parentView, Gravity.LEFT | Gravity.TOP,
				location[0] + (parentView.getRight() - parentView.getLeft() - context.getResources().getDimensionPixelSize(R.dimen.mc_dp_300)) / 2,
				location[1] + (parentView.getBottom() - parentView.getTop() - context.getResources().getDimensionPixelSize(R.dimen.mc_dp_400)) / 2);
	}
}
