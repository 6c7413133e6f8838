/*
 * Opens course screens after a permission check, keeps course list adapters in step with
 * enrollment state, and supplies helpers for URLs, dimensions, option styling and score text.
 * checkUserCanLoadCourse asks ElsService whether the user may open a course and shows a loading
 * dialog while the request runs. On success it opens either the web course page through
 * openElsMainActivity or the native detail screen. The changeStatus overloads write SELECTED or
 * UNCHECKED into matching list items and refresh the adapter.
 */
package com.galmetra.android.defaults.els.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.els.adapter.ElsCategoriesAdapter;
import com.galmetra.android.defaults.els.adapter.ElsCategoriesListAdapter;
import com.galmetra.android.defaults.els.adapter.ElsListAdapter;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.ElsCourseVerification;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.ui.ElsMainActivity;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.uc.domain.AppClientInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.AppInfoUtil;
import com.galmetra.lib.base.utils.LoadingUtils;

import java.util.List;

import rx.Observer;
import rx.functions.Action0;

public class ElsNativeUtil {

	/**
	 * 描述：检测课程是否需要权限验证
	 */
	public static boolean getCheckUserCanLoadCourse(String status) {
		// Only these three statuses block loading; any other value, including an unknown one,
		// allows it. status must be non-null, because equals is called on it.
		if(status.equals("UNCHECKED") || status.equals("APPLYING") || status.equals("REPULSE")) {
			return false;
		}
		return true;
	}

	/**
	 * 描述：用户是否已申请报名课程
	 */
	public static void checkUserCanLoadCourse(String courseId, final Activity activity) {
		AppClientInfo appClientInfo = new AppClientInfo();
		appClientInfo.setClientVersion(AppInfoUtil.getVersionName());
		appClientInfo.setOsFlag("and");
		ServiceManager.getService(ElsService.class)
				.checkUserCanLoadCourseForMobile(courseId, appClientInfo)
				.compose(RxJavaUtil.<ElsCourseVerification>applySchedulersAndHandleError())
				.doOnSubscribe(new Action0() {
					@Override
					public void call() {
						LoadingUtils.INSTANCE.showLoading(activity);
					}
				})
				.doAfterTerminate(new Action0() {
					@Override
					public void call() {
						LoadingUtils.INSTANCE.dismissLoading();
					}
				})
				.subscribe(new Observer<ElsCourseVerification>() {
					@Override
					public void onError(Throwable throwable) {
						// Errors are turned into AppErrorInfo and their cause is shown as a
						// centered toast; nothing is shown if activity is null.
						AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(throwable);
						if (activity != null){
							ActivityUtils.showCenterShortToast(activity, appErrorInfo.getCause());
						}
					}

					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(final ElsCourseVerification verification) {
						if (activity != null) {
							// A null hasAuth counts as no permission.
							boolean hasAuth = verification.getHasAuth() != null && verification.getHasAuth();
							if (!hasAuth) {
								ActivityUtils.showShortToast(activity, R.string.have_no_permission);
								return;
							}
							ElsCourseInfo courseInfo = new ElsCourseInfo();
							courseInfo.setId(courseId);

							// 特定企业的非点播视频课程打开网页版课程页
							if (MainApplication.isIsZoDZCorp()
									&& !"ONLINEVIDEOCOURSE".equals(verification.getCourseStandard())) {
								// Both the standard tested above and the protocol passed here come
								// from the verification response; getLink uses the protocol to
								// rewrite the page link's scheme.
								openElsMainActivity(activity, courseInfo, verification.getResourceProtocol());
							} else {
								Intent intent = new Intent();
								intent.setClass(activity, ElsDetailNewActivity.class);
								intent.putExtra("courseId", courseInfo.getId());
								// The screen is started for a result with request code 0x201, so
								// the calling activity's onActivityResult must check that code to
								// react when the detail screen closes.
								activity.startActivityForResult(intent, 0x201);
							}
						}
					}
				});
	}

	/**
	 * Builds the up_my_course detail link for the course id, formats it for android_banner and
	 * adjusts its scheme with getLink. The fragment must be attached, because getActivity supplies
	 * both the context and the starter.
	 */
	public static void openElsMainActivity(Fragment fragment, ElsCourseInfo courseInfo, String resourceProtocol) {
		Intent intent = new Intent(fragment.getActivity(), ElsMainActivity.class);
		intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
		String url = MobileAppUtil.getModelDetailLink("up_my_course", courseInfo.getId());
		url = LinkUtil.getFormatLink(url, "android_banner");
		intent.putExtra("ELS", courseInfo);
		intent.putExtra("url", getLink(url, resourceProtocol));
		fragment.getActivity().startActivity(intent);
	}

	public static void openElsMainActivity(Activity activity, ElsCourseInfo courseInfo, String resourceProtocol) {
		Intent intent = new Intent(activity, ElsMainActivity.class);
		intent.putExtra("ELS", courseInfo);
		intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
		String url = MobileAppUtil.getModelDetailLink("up_my_course", courseInfo.getId());
		url = LinkUtil.getFormatLink(url, "android_banner");
		intent.putExtra("url", getLink(url, resourceProtocol));
		activity.startActivity(intent);
	}

	/**
	 * Launches nothing when from is empty; otherwise it does the same as the three-argument
	 * Activity overload and adds the FROM extra.
	 */
	public static void openElsMainActivity(Activity activity, ElsCourseInfo courseInfo, String resourceProtocol, String from) {
		Intent intent = new Intent(activity, ElsMainActivity.class);
		if (StringUtils.isNotEmpty(from)) {
			intent.putExtra("ELS", courseInfo);
			intent.putExtra("title", MobileAppUtil.getAppName("up_my_course"));
			String url = MobileAppUtil.getModelDetailLink("up_my_course", courseInfo.getId());
			url = LinkUtil.getFormatLink(url, "android_banner");
			intent.putExtra("url", getLink(url, resourceProtocol));
			intent.putExtra(ElsMainActivity.FROM, from);
			activity.startActivity(intent);
		}
	}

	/**
	 * 在线课堂课程报名完改变list列表的内容，调用notifyDataSetChanged刷新界面
	 */
	public static void changeStatus(boolean hasSelectCourse, String courseId, ElsListAdapter adapter) {
		// Every item with a matching id is updated, not just the first, and each item's id must be
		// non-null. Only this overload tolerates a null adapter or null data.
		if (adapter != null && adapter.getData() != null) {
			List<ElsCourseInfo> courseInfos = adapter.getData();
			String courseStatus = hasSelectCourse ? "SELECTED" : "UNCHECKED";

			for (ElsCourseInfo elsCourseInfo : courseInfos) {
				if (elsCourseInfo.getId().equals(courseId)) {
					elsCourseInfo.setCourseStatus(courseStatus);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 在线课堂课程报名完改变list列表的内容，调用notifyDataSetChanged刷新界面
	 */
	public static void changeStatus(boolean hasSelectCourse, String courseId, ElsCategoriesAdapter adapter) {
		List<ElsCourseInfo> courseInfos = adapter.getData();
		String courseStatus = hasSelectCourse ? "SELECTED" : "UNCHECKED";

		for (ElsCourseInfo elsCourseInfo : courseInfos) {
			if (elsCourseInfo.getId().equals(courseId)) {
				elsCourseInfo.setCourseStatus(courseStatus);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 在线课堂课程报名完改变list列表的内容，调用notifyDataSetChanged刷新界面
	 */
	public static void changeStatus(boolean hasSelectCourse, String courseId, ElsCategoriesListAdapter adapter) {
		List<ElsCourseInfo> courseInfos = adapter.getData();
		String courseStatus = hasSelectCourse ? "SELECTED" : "UNCHECKED";

		for (ElsCourseInfo elsCourseInfo : courseInfos) {
			if (elsCourseInfo.getId().equals(courseId)) {
				elsCourseInfo.setCourseStatus(courseStatus);
			}
		}
		adapter.notifyDataSetChanged();
	}

	// 按站点设置的协议替换链接的协议：http时把https换为http，https时把http换为https
	public static String getLink(String url, String resourceProtocol) {
		String newUrl = url;
		if (("http").equals(resourceProtocol)) {
			// replaceFirst changes only the first occurrence. A protocol other than http or https
			// returns the url unchanged, and so does a url that lacks the scheme being replaced.
			newUrl = url.replaceFirst("https://", resourceProtocol + "://");
		} else if (("https").equals(resourceProtocol)) {
			newUrl = url.replaceFirst("http://", resourceProtocol + "://");
		}
		return newUrl;
	}

	public static float px2dip(Context context, float pxValue) {
		// Divides by the screen density, so 30 px on a density-2.0 screen gives 15 dp.
		final float scale = context.getResources().getDisplayMetrics().density;
		return pxValue / scale;
	}

	public static void checkBg(View resourse, TextView textView, boolean isSelect) {
		if(isSelect){
			textView.setBackground(resourse.getResources().getDrawable(R.drawable.els_shape_choice_down));
			// Padding is set again after setBackground in both branches, because a background
			// drawable can replace the view's padding with its own; both states keep the same 15dp
			// inset on every side.
			textView.setPadding((int)resourse.getResources().getDimension(R.dimen.mc_dp_15), (int)resourse.getResources().getDimension(R.dimen.mc_dp_15), (int)resourse.getResources().getDimension(R.dimen.mc_dp_15),
				(int)resourse.getResources().getDimension(R.dimen.mc_dp_15));
			textView.setTextColor(resourse.getResources().getColor(R.color.color_679FE4));
		} else {
			textView.setBackground(resourse.getResources().getDrawable(R.drawable.els_shape_choice));
			textView.setPadding((int)resourse.getResources().getDimension(R.dimen.mc_dp_15), (int)resourse.getResources().getDimension(R.dimen.mc_dp_15), (int)resourse.getResources().getDimension(R.dimen.mc_dp_15),
				(int)resourse.getResources().getDimension(R.dimen.mc_dp_15));
			textView.setTextColor(resourse.getResources().getColor(R.color.praise_item_default));
		}

	}

	public static void checkElsEvaluateChoiceBg(View resourse, TextView textView, boolean isSelect) {
		if(isSelect) {
			textView.setBackground(resourse.getResources().getDrawable(R.drawable.els_evaluate_choice_selected));
			textView.setTextColor(resourse.getResources().getColor(R.color.white));
		} else {
			textView.setBackground(resourse.getResources().getDrawable(R.drawable.els_evaluate_choice_normal));
			textView.setTextColor(resourse.getResources().getColor(R.color.app_text_black));
		}
	}


	public static String getScore(String score) {
		// Trailing zeros are trimmed only when a dot appears after the first character. So 100
		// stays 100, 85.50 becomes 85.5, and 90.00 becomes 90 once the left-over dot is removed,
		// while .5 is returned unchanged.
		if(score.indexOf(".") > 0) {
			score = score.replaceAll("0+?$", "");
			score = score.replaceAll("[.]$", "");
		}
		return score;
	}


}
