/*
 * Screen that lists meetings and, when a meeting that has started is tapped, launches an external
 * conference app with that meeting's key, password and the current user name. If the app is
 * missing, it offers a download instead. The adapter loads the list and reports each tap through
 * one of three callbacks, chosen by meeting state. Valid taps go to openHongShanShu or the
 * download dialog. mContext must be set before any listener or dialog runs, which onCreate ensures
 * by calling initData first.
 */
package com.galmetra.android.defaults.vm.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ApplicationUtil;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.vm.adapter.MeetingListAdapter;
import com.galmetra.android.defaults.vm.domain.VmInfo;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class VmActivity extends BaseAppCompatActivity {
	private Context mContext;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs before the layout and components so that mContext is non-null by the time
		// the click listeners and dialogs built in initComponents use it.
		this.initData();
		setContentView(R.layout.vm_activity);
		this.initComponents();
	}

	private void initData() {
		this.mContext = this;
	}

	private void initComponents() {
		this.initFinishBtn(R.id.return_btn);
		TextView tv = (TextView) this.findViewById(R.id.vm_main_title_tv);
		// The title view may be absent from the layout, so the app-name lookup is applied only
		// when it exists.
		if (tv != null) {
			tv.setText(MobileAppUtil.getAppName("vm_user"));
		}
		this.initMeetingList();
	}

	private void initMeetingList() {
		TbcListView mMeetingList = (TbcListView) findViewById(R.id.vm_index_list);
		final MeetingListAdapter mMeetingListAdapter = new MeetingListAdapter(mMeetingList, VmActivity.this);
		mMeetingList.setAdapter(mMeetingListAdapter);
		// Loading starts before the click listener is attached; taps only do something once the
		// listener below is set.
		mMeetingListAdapter.updateData(true);
		mMeetingListAdapter.setOnMeetingItemClickListener( new MeetingListAdapter.OnMeetingItemClickListener() {
			@Override
			public void onValidMeetingItemClick(VmInfo tcVmInfo) {
				// Only the phone package is checked here, even on tablets; openHongShanShu handles
				// the tablet package itself.
				if(ApplicationUtil.isExistApp("com.infowarelab.conference", mContext)) {
					openHongShanShu(tcVmInfo);
				} else {
					showDownloadConfirmDialog();
				}
			}

			@Override
			public void onNotStartMeetingItemClick(VmInfo tcVmInfo) {
				ActivityUtils.showShortToast(mContext, R.string.vm_index_meeting_not_start);
			}

			@Override
			public void onFinishedMeetingItemClick(VmInfo tcVmInfo) {
				ActivityUtils.showShortToast(mContext, R.string.vm_index_meeting_end);
			}
		});
	}

	private void openHongShanShu(VmInfo tcVmInfo) {
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent();
		// Tablets get a separate package name, so the launch intent is resolved per device type.
		// The empty Intent created above is always replaced.
		if(!ApplicationUtil.isPad(mContext)) {
			intent = packageManager.getLaunchIntentForPackage("com.infowarelab.conference");
		} else {
			intent = packageManager.getLaunchIntentForPackage("com.infowarelab.conference.ui4hd");
		}
		// If the chosen package is not installed, getLaunchIntentForPackage returns null and the
		// download is offered instead; isExistApp checked only the phone package.
		if (intent == null) {
			showDownloadConfirmDialog();
			return;
		}
		// The receiving app reads these extras by key: meeting key as "confid", enter key as
		// "password", the logged-in user name, a fixed site address and state 1.
		intent.putExtra("confid", tcVmInfo.getMeetingKey());
		intent.putExtra("password", tcVmInfo.getEnterKey());
		intent.putExtra("userName", MainApplication.getUserName());
		intent.putExtra("site", "http://talk.conference.example");
		intent.putExtra("state", 1);
		startActivity(intent);
	}

	private void showDownloadConfirmDialog() {
		new TbcDialog.Builder()
				.context(mContext)
				.setTitle("提示")
				.setContent("您还没有安装红杉树会议应用，是否下载？")
				.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
				.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
					@Override
					public void itemSelected(String s, int i, Dialog dialog) {
						// Index 1 is the second entry of the button list, R.string.app_ok, so only
						// the confirm button starts a download. The phone or tablet build is
						// chosen by the same isPad test used when launching.
						if(i == 1) {
							if(!ApplicationUtil.isPad(mContext)) {
								ActivityUtils.downloadFile(VmActivity.this,
										"http://180.153.93.43/imtt.dd.qq.com/16891/16E4F92A795652AF4A0F4FDE48E7DD52.apk?mkey=57d8d8a1717dc490&f=b110&c=0&fsname=com.infowarelab.conference_5.5.5.1_18.apk&hsr=4d5s&p=.apk&n");
							} else {
								ActivityUtils.downloadFile(VmActivity.this,
										"http://180.153.105.141/imtt.dd.qq.com/16891/CF3BEA1AC9CE5351554BACCB92CF4C66.apk?mkey=57d8d85d717dc490&f=d410&c=0&fsname=com.infowarelab.conferenceHD_5.5.5_17.apk&hsr=4d5s&p=.apk");
							}
						}
						// Runs for every button, so cancel just closes the dialog.
						dialog.dismiss();
					}
				}).setShadow(true).build().show();
	}
}
