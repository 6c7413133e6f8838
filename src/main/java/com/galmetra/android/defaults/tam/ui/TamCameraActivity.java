/*
 * Sign-in photo screen. A SurfaceView shows the camera preview, and TamCameraCtrl opens,
 * configures, switches, saves and releases the camera. The back camera is opened when the surface
 * is created and released when it is destroyed, so the camera's life follows the surface. Taking a
 * picture saves the JPEG data and returns its path under MODIFY_PORTRAIT before the screen closes.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.tam.util.TamCameraCtrl;
import com.galmetra.android.mc.util.DensityUtils;

import java.io.IOException;

/**
 * 签到拍照：预览相机画面，拍照后把照片路径以 MODIFY_PORTRAIT 返回给调用方
 */
public class TamCameraActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback {

	private TamCameraCtrl mCameraCtrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_camera);
		SurfaceView surfaceView = findViewById(R.id.tam_camera_surface);
		// The callback is registered before the controller is built; the camera opens only in
		// surfaceCreated, once the surface exists.
		surfaceView.getHolder().addCallback(this);
		mCameraCtrl = new TamCameraCtrl(this, surfaceView.getHolder(), null, null,
				DensityUtils.getScreenWidth(this));
		initFinishBtn(R.id.return_btn);
		findViewById(R.id.tam_camera_take_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				takePicture();
			}
		});
		findViewById(R.id.tam_camera_switch_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraCtrl.switchCamera();
				// After switching, setCamera applies the settings to the newly chosen camera.
				mCameraCtrl.setCamera();
			}
		});
	}

	private void takePicture() {
		// Only the JPEG callback is given; the shutter and raw callbacks are null.
		mCameraCtrl.camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				try {
					Intent intent = new Intent();
					// saveToSDCard writes the data and returns the stored path, which is placed
					// under MODIFY_PORTRAIT.
					intent.putExtra("MODIFY_PORTRAIT", mCameraCtrl.saveToSDCard(data));
					setResult(RESULT_OK, intent);
				} catch (IOException e) {
					// On failure no result is set, so the caller gets RESULT_CANCELED with no
					// data.
					LogUtil.error("保存签到照片失败", e);
				}
				// The screen closes whether or not saving worked.
				finish();
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Every new surface starts on the back camera, whichever side was chosen before.
		mCameraCtrl.openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
		mCameraCtrl.setCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mCameraCtrl.releaseCamera(mCameraCtrl.camera);
		// Cleared after release, so the controller no longer holds the released camera.
		mCameraCtrl.camera = null;
	}
}
