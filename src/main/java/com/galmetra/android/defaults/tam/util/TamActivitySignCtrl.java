/*
 * Looks up the current user's sign-in record for an activity through the remote service and opens
 * the screen that fits the answer. No record leads to a camera-gated QR scanner; otherwise a sign
 * result screen or a not-joined screen opens. The hosting activity and activity name are fixed at
 * construction. goToSign and goToReViewSign differ only in the origin tag, which matters when the
 * record has no picture. goToSignMonitor skips the lookup and opens the sign management screen.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.content.Intent;

import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.qrc.ui.QRCodeMainActivity;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignResult;
import com.galmetra.android.defaults.tam.ui.TamActivityNoJoinActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignActivity;
import com.galmetra.android.defaults.tam.ui.TamSignManageActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.PermissionUtils;

import rx.Observer;

public class TamActivitySignCtrl {

	/**
	 * Holds the sign id of the latest lookup for the response callback. A second lookup started
	 * before the first one answers overwrites it.
	 */
	String pic_signId;

	Activity activity;
	String   activityName;

	private TamActivitySignCtrl(){}

	public TamActivitySignCtrl(Activity activity, String activityName){
		this.activity = activity;
		this.activityName = activityName;
	}

	public void goToSign(String activityId, String signId, String userId){
		getUserSign(activityId, signId, userId, null);
	}

	public void goToReViewSign(String activityId, String signId, String userId){
		// The origin tag makes a record without a picture open the result screen instead of the
		// not-joined screen.
		getUserSign(activityId, signId, userId, "ACTIVITY_REVIEW");
	}

	public void goToSignMonitor(String activityId){
		Intent intent = new Intent();
		intent.setClass(activity, TamSignManageActivity.class);
		intent.putExtra("activityId", activityId);
		activity.startActivity(intent);
	}

	private void getUserSign(final String activityId, String signId, String userId, final String fromType){
		pic_signId = signId;
		// Scheduling and error handling come from the shared compose step. The local onError is
		// empty, so a failed lookup opens no screen.
		ServiceManager.getService(TamService.class).findUserSign(activityId, signId, userId)
				.compose(RxJavaUtil.<UserSignInfo>applySchedulersAndHandleError())
				.subscribe(new Observer<UserSignInfo>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(UserSignInfo result) {
						// No record means the user has not signed in yet. Once camera permission
						// is granted, the QR scanner opens, tagged as a sign-in entry.
						if(result == null){
							PermissionUtils.INSTANCE.requestCamera(() -> {
								Intent intent = new Intent();
								intent.setClass(activity, QRCodeMainActivity.class);
								intent.putExtra("enter_from", "TAM_SIGN");
								activity.startActivity(intent);
								return null;
							});
						}else{
							result.setActivityId(activityId);
							UserSignResult userSignResult = new UserSignResult();
							userSignResult.setActivityId(result.getActivityId());
							userSignResult.setActivityName(activityName);
							userSignResult.setSignRanking(result.getUserSignRank());
							userSignResult.setSignScore(result.getScore());
							// A blank stored picture id marks the result as having no picture, and
							// only in this case does the origin tag decide the screen.
							if(StringUtils.isBlank(result.getPicStorefileid())){
								userSignResult.setEnablePic(false);
								Intent intent = new Intent();
								if("ACTIVITY_REVIEW".equals(fromType)){
									intent.setClass(activity, TamActivitySignActivity.class);
									intent.putExtra("UserSignResult", userSignResult);
									activity.startActivity(intent);
								}else{
									intent.setClass(activity, TamActivityNoJoinActivity.class);
									intent.putExtra("signId", pic_signId);
									activity.startActivity(intent);
									// Outside review, the current screen is finished, so going
									// back does not return to it.
									activity.finish();
								}
							}else{
								// With a picture, both origins open the result screen with
								// pictures enabled.
								userSignResult.setEnablePic(true);
								Intent intent = new Intent();
								intent.setClass(activity, TamActivitySignActivity.class);
								intent.putExtra("UserSignResult", userSignResult);
								activity.startActivity(intent);
							}
						}
					}
				});
	}
}
