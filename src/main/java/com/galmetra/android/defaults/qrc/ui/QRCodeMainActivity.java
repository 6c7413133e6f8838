/*
 * Launches an external QR scanner through an implicit intent, once automatically on first creation
 * and again whenever the scan button is tapped. onActivityResult forwards the decoded text; a
 * cancelled or empty scan closes the screen.
 */
package com.galmetra.android.defaults.qrc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.qrc.util.QrcResultDispenseCenter;

/**
 * 扫一扫：二维码由设备上的扫码应用识别，识别结果交给 QrcResultDispenseCenter 分发。
 * 电子屏上墙（enter_from = TAM_WALL）时，intent 中的 activityId 作为上墙的资源ID一起分发。
 */
public class QRCodeMainActivity extends BaseAppCompatActivity {

	private static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	private static final int REQUEST_SCAN = 1;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrc_main_activity);
		initFinishBtn(R.id.return_btn);
		findViewById(R.id.qrc_main_scan_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startScan();
			}
		});
		// Runs only on first creation, so recreating the activity, for example after rotation,
		// does not launch a second scan.
		if (savedInstanceState == null) {
			startScan();
		}
	}

	private void startScan() {
		Intent intent = new Intent(SCAN_ACTION);
		intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
		// Without an app that handles this action, startActivityForResult would throw
		// ActivityNotFoundException, so a toast is shown instead.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_SCAN);
		} else {
			ActivityUtils.showShortToast(mContext, R.string.qrc_no_scanner);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are left to the superclass.
		if (requestCode != REQUEST_SCAN) {
			return;
		}
		if (resultCode == RESULT_OK && data != null) {
			String result = data.getStringExtra("SCAN_RESULT");
			QrcResultDispenseCenter.dispenseResult(result, this, result,
					getIntent().getStringExtra("activityId"));
		} else {
			finish();
		}
	}
}
