/*
 * Drives a legacy camera preview on a surface and post-processes captured photos. openCamera
 * releases any open camera, opens a new one, sets the display rotation from getPreviewDegree and
 * starts the preview. setCamera then picks preview and picture sizes from the camera's supported
 * lists and applies them. switchCamera toggles between the front and back cameras using
 * cameraPosition. saveToSDCard writes a capture to a fresh QaAndWbCommunal file and mirrors it
 * when the front camera took it. The camera, its parameters and cameraPosition are shared by all
 * these calls.
 */
package com.galmetra.android.defaults.tam.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class TamCameraCtrl {

	private Activity activity;
	private SurfaceHolder holder;
	public Camera camera = null;
	private Parameters parameters;
	private int screenWidth;

	/**
	 * Set to 1 while the back camera is in use and 0 for the front one; saveToSDCard mirrors only
	 * on 0.
	 */
	public int cameraPosition = 1;
	public int orientations;

	public TamCameraCtrl(
			Activity activity,
			SurfaceHolder holder,
			Camera camera,
			Parameters parameters,
			int screenWidth
	)
	{
		this.activity = activity;
		this.holder = holder;
		this.camera = camera;
		this.parameters = parameters;
		this.screenWidth = screenWidth;
	}

	public String saveToSDCard(byte[] data) throws IOException {
		File file = QaAndWbCommunal.generateFile();
		FileOutputStream outStream = new FileOutputStream(file);
		outStream.write(data);
		outStream.close();
		// Front-camera shots are mirrored horizontally and rewritten in place at the same path.
		if(cameraPosition == 0){
			saveToLocal(file.getPath());
		}
		return file.getPath();
	}

	public String saveToLocal(String filePath){
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		Matrix m = new Matrix();
		// An x scale of -1 flips the image left to right. createBitmap applies it to the region
		// from 0,0 up to the configured picture size, which assumes the decoded file has those
		// dimensions.
		m.postScale(-1, 1);   //镜像水平翻转
		int w = parameters.getPictureSize().width;
		int h = parameters.getPictureSize().height;
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(filePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.close();
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}

	/**
	 * 获取 预览图片旋转的角度
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
			case Surface.ROTATION_0:
				degree = 90;
				break;
			case Surface.ROTATION_90:
				degree = 0;
				break;
			case Surface.ROTATION_180:
				degree = 270;
				break;
			case Surface.ROTATION_270:
				degree = 180;
				break;
		}
		return degree;
	}

	/**
	 * @Description 设置拍照相片大小数值
	 */
	public void setPictureSize(int w) {
		List<Size> sizeList = parameters.getSupportedPictureSizes();
		// With more than two sizes, an entry whose width equals w wins. Otherwise the first pair
		// of neighbouring entries that differ shows the list order: descending picks the first
		// entry and ascending picks the last, so the largest size is chosen either way. For
		// example, widths 640, 1280, 1920 with w 1080 give 1920. With two or fewer sizes, the
		// first entry is used. If every entry is equal, no size is set.
		if(sizeList.size()>2){
			for(int i=0;i<sizeList.size();i++){
				Size size = sizeList.get(i);
				if((w-size.width)==0){
					parameters.setPictureSize(size.width, size.height);
					return;
				}
			}
			for(int i=0;i<sizeList.size();i++){
				Size curSize = sizeList.get(i);
				if(sizeList.size()>(i+1)){
					Size afterSize = sizeList.get(i+1);
					if((curSize.width-afterSize.width)>0){
						parameters.setPictureSize(curSize.width, curSize.height);
						return;
					}else if((curSize.width-afterSize.width)<0){
						Size lastSize = sizeList.get(sizeList.size()-1);
						parameters.setPictureSize(lastSize.width, lastSize.height);
						return;
					}else if((curSize.height-afterSize.height)>0){
						parameters.setPictureSize(curSize.width, curSize.height);
						return;
					}else if((curSize.height-afterSize.height)<0){
						Size lastSize = sizeList.get(sizeList.size()-1);
						parameters.setPictureSize(lastSize.width, lastSize.height);
						return;
					}
				}
			}
		}else{
			Size size = sizeList.get(0);
			parameters.setPictureSize(size.width, size.height);
		}
	}


	/**
	 * 设置摄像头
	 */
	public void setCamera() {
		parameters = camera.getParameters();
		parameters.setPictureFormat(ImageFormat.JPEG);
		int previewWidth = 0;
		int previewHeight = 0;
		List<Size> sizeList = parameters.	getSupportedPreviewSizes();
		// Every size has non-negative dimensions, so this takes the first supported preview size,
		// just as the single-entry branch does.
		if(sizeList.size()>1){
			Iterator<Size> itos = sizeList.iterator();
			while(itos.hasNext()){
				Size curSize = itos.next();
				if ((curSize.width >= 0)&&(curSize.height >= 0)){
					previewWidth = curSize.width;
					previewHeight = curSize.height;
					break;
				}
			}
		}else{
			Size size = sizeList.get(0);
			previewWidth = size.width;
			previewHeight = size.height;
		}

		parameters.setPreviewSize(previewWidth, previewHeight);
		// The picture width is matched against the screen width. All parameters are then applied
		// in one setParameters call.
		setPictureSize(screenWidth);
		camera.setParameters(parameters);
	}

	public Camera switchCamera(){

		Camera.CameraInfo info =new Camera.CameraInfo();
		int numberCameras = Camera.getNumberOfCameras();
		for(int i=0; i<numberCameras;i++){
			Camera.getCameraInfo(i, info);
			// With two or more cameras and the back one active, the front camera is opened;
			// otherwise the back camera is.
			if((numberCameras >=2) && (cameraPosition == 1)){
				if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
					camera = openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
					// This must come after openCamera, which resets cameraPosition to 1.
					cameraPosition = 0;
					break;
				}

			}else{
				if(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
					camera = openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
					cameraPosition = 1;
					// Replaces the screen-based rotation from openCamera with a fixed 90 degrees
					// for the back camera.
					orientations = 90;
					break;
				}
			}
		}
		return camera;
	}

	public Camera openCamera(int position){
		// Any open camera is stopped and released first, so the device can be opened again.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		camera = Camera.open(position);
		orientations = TamCameraCtrl.getPreviewDegree(activity);
		camera.setDisplayOrientation(orientations);
		try {
			// A failure to attach the preview surface is only logged, and the preview is started
			// anyway.
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		camera.startPreview();
		// Always 1 here; switchCamera overwrites it afterwards when it opened the front camera.
		cameraPosition = 1;
		return camera;
	}

	/**
	 * Releases the given camera but leaves the camera field as it is.
	 */
	public void releaseCamera(Camera c){
		if(c != null){
			c.setPreviewCallback(null);
			c.stopPreview();
			c.release();
		}
	}
}
