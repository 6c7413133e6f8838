/*
 * Shows one image full screen with pinch zoom, loading it from a URL given in the fragment
 * arguments. A tap either asks the host activity to toggle its delete bar (delete mode) or closes
 * the activity. When saving is allowed, a long press offers to save the picture: a background
 * thread downloads and decodes it, writes a PNG into the DCIM/Camera folder, and posts the file to
 * a main-thread handler. The handler asks the media scanner to index the file and shows a toast.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CommonShowBigImageAppFragment extends BaseAppFragment {
	private String imageUrl;
	private boolean saveImg;
	private boolean deleleImage;

	private DeleteImageListener listener;

	/**
	 * The argument keys written here are the ones read back in onCreate, and a missing bundle
	 * turns into a null URL and false flags.
	 */
	public static CommonShowBigImageAppFragment newInstance(String url, boolean saveLocal, boolean isDeleteImage) {
		CommonShowBigImageAppFragment fragment = new CommonShowBigImageAppFragment();

		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putBoolean("save_img", saveLocal);
		bundle.putBoolean("delete_image", isDeleteImage);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * If the host does not implement DeleteImageListener, the cast error is only logged and
	 * listener stays null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (DeleteImageListener) activity;
		} catch (Exception e) {
			LogUtil.error(activity.toString() + " must implement DeleteImageListener", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read before super.onCreate, so the fields are set before any base
		// class setup runs.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
		saveImg = (getArguments() != null && getArguments().getBoolean("save_img"));
		deleleImage = (getArguments() != null && getArguments().getBoolean("delete_image"));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onCreateView runs before this, so imageView and viewAttacher already exist. Returning
		// false from both callbacks lets Glide handle the result itself.
		Glide.with(this)
				.load(imageUrl)
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						// The attacher is refreshed once the drawable arrives, so that zoom and
						// bounds match the new image size.
						viewAttacher.update();
						return false;
					}
				})
				.apply(new RequestOptions().fitCenter())
				.into(imageView);
		viewAttacher.update();
	}

	private ImageView imageView;
	private PhotoViewAttacher viewAttacher;
	private ProgressBar progressBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.common_show_big_image_detail, container, false);
		imageView = (ImageView) root.findViewById(R.id.common_show_big_image_detail_img);
		viewAttacher = new PhotoViewAttacher(imageView);
		progressBar = (ProgressBar) root.findViewById(R.id.common_show_big_image_detail_loading);
		viewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				// In delete mode, tapping the image toggles the host's delete bar rather than
				// closing the screen.
				if (deleleImage) {
					listener.isShowWindow();
				} else {
					getActivity().finish();
				}
			}

			public void onOutsidePhotoTap() {

			}
		});
		viewAttacher.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// The long press opens the save menu only when saving was allowed. Returning false
				// does not consume the event.
				if (saveImg) {
					showSelectWindow(view, imageUrl);
				}
				return false;
			}
		});
		return root;
	}

	private void showSelectWindow(View view, final String imgUrl) {
		// The menu has a single entry, so index 0 is the save action.
		new TbcMenuDialog.Builder().context(getActivity()).items("保存图片到本地").title(null).itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
			@Override
			public void itemSelected(String item, int index) {
				if (index == 0) {
					// The download runs off the main thread, because opening a network stream on
					// the UI thread is not allowed on Android.
					new Thread(new Runnable() {
						@Override
						public void run() {
							URL url;

							InputStream input = null;
							try {
								url = new URL(imgUrl);
								input = url.openStream();
							} catch (MalformedURLException e) {
								e.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}

							// If opening the URL failed, input stays null and BitmapFactory
							// returns no bitmap, so saveImage returns null and the handler reports
							// failure.
							Bitmap bitmap = BitmapFactory.decodeStream(input);
							File file = saveImage(bitmap);
							Message msg = Message.obtain();
							msg.obj = file;
							// Hands the file, or null, to the handler so that the toast and the
							// broadcast run on the thread that created the handler.
							saveImgHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		}).build().show();

	}

	/**
	 * The handler is built with no looper argument while the fragment is created, so it binds to
	 * that thread's looper.
	 */
	private Handler saveImgHandler = new Handler() {

		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			File file = (File) msg.obj;
			// The fragment may have been detached while the download ran, and then there is no
			// context for the toast or the broadcast.
			if (getActivity() == null) {
				return;
			}
			if (file != null) {
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
				getActivity().sendBroadcast(intent);// 这个广播的目的就是更新图库
				ActivityUtils.showShortToast(getActivity(), "保存图片成功！路径为：" + file.getAbsolutePath());
			} else {
				ActivityUtils.showShortToast(getActivity(), "保存图片失败！");
			}
		}
	};

	/**
	 * Writes the bitmap as a PNG at a fresh random path and returns the file, or null when the
	 * bitmap is null or writing fails.
	 */
	public static File saveImage(Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		OutputStream outStream = null;
		try {
			File file = generateFile(null);
			outStream = new BufferedOutputStream(new FileOutputStream(file));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			return file;
		} catch (Exception e) {
			LogUtil.error(e);
		} finally {
			try {
				outStream.close();
			} catch (Exception e) {
				LogUtil.error(e);
			}
		}
		return null;
	}

	/**
	 * A blank name becomes a random UUID without its dashes plus ".png": 36 characters minus 4
	 * dashes gives a 32-character name. The DCIM/Camera folder is created when absent.
	 */
	public static File generateFile(String imagePath) {
		if (!StringUtils.isNotBlank(imagePath)) {
			imagePath = UUID.randomUUID().toString().replace("-", "") + ".png";
		}
		String storageDirectory = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
		File file = new File(storageDirectory);
		if (!file.exists()) {
			file.mkdirs();
		}
		return new File(storageDirectory + "/" + imagePath);
	}

	/**
	 * Implemented by the host activity, which uses it to toggle its delete bar.
	 */
	public interface DeleteImageListener {
		void isShowWindow();
	}
}
