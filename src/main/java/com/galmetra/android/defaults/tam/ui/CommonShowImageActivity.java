/*
 * Full-screen gallery that pages through a list of image URLs passed in the intent, with a
 * position indicator. Each page is a CommonShowBigImageAppFragment from the adapter. In delete
 * mode, a tap on the image toggles a top popup bar whose right button removes the current image.
 * The back key or the bar's return button hands the remaining paths back as the activity result
 * and finishes.
 */
package com.galmetra.android.defaults.tam.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.tam.adapter.CommonShowImageAdapter;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;

public class CommonShowImageActivity extends BaseAppCompatActivity implements CommonShowBigImageAppFragment.DeleteImageListener {
	private ViewPager viewPager;
	private CommonShowImageAdapter adapter;
	private int mPosition;
	private ArrayList<String> imgUrlList;
	private boolean mAllowSaveToLocal;
	/**
	 * Passed to the adapter when it is created, so changing it afterwards has no effect on pages
	 * already built.
	 */
	private boolean mIsClickClose = true;
	private boolean mShowIndex = true;
	FrameLayout frameLayout;
	private PopupWindow popupWindow;
	private boolean isDeleteImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		// Hides the status bar so the images fill the whole screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
	}

	private void init() {
		setContentView(R.layout.common_show_image);
		initData();
		initComponents();
	}

	private void initData() {
		Intent intent = getIntent();
		// Defaults are: saving allowed, delete mode off, first page, index shown. The URL list can
		// be null when the extra is absent.
		mAllowSaveToLocal = intent.getBooleanExtra("save_img", true);
		isDeleteImage = intent.getBooleanExtra("delete_image", false);
		mPosition = intent.getIntExtra("position", 0);
		imgUrlList = intent.getStringArrayListExtra("url");
		mShowIndex = intent.getBooleanExtra("show_index", true);
	}

	private void initComponents() {
		viewPager = (ViewPager) findViewById(R.id.comm_bigpic_viewpager);
		adapter = new CommonShowImageAdapter(this, isClickClose(), mAllowSaveToLocal);
		viewPager.setAdapter(adapter);
		adapter.updateData(imgUrlList);
		viewPager.setCurrentItem(mPosition);
		initDeleteImageWindow();
		frameLayout = (FrameLayout) findViewById(R.id.tam_fr);
		final TextView indicatorTextView = (TextView) findViewById(R.id.comm_bigpic_indicator);
		// The page count is read once here and reused by the page listener below.
		final int adapterCount = viewPager.getAdapter().getCount();
		String indicator = "";
		// An empty or absent list shows 0 as the current number. Otherwise the index is 1-based:
		// position 2 of 5 images passes 3 and 5 to the format.
		if (imgUrlList == null || imgUrlList.size() == 0) {
			indicator = getString(R.string.viewpager_indicator, 0, adapterCount);
		} else {
			indicator = getString(R.string.viewpager_indicator, mPosition + 1, adapterCount);
		}
		indicatorTextView.setText(indicator);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@SuppressLint("StringFormatInvalid")
			@Override
			public void onPageSelected(int position) {
				String text = getString(R.string.viewpager_indicator, position + 1, adapterCount);
				indicatorTextView.setText(text);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		indicatorTextView.setVisibility(mShowIndex ? View.VISIBLE : View.GONE);
	}

	/**
	 * @return the mIsClickClose
	 */
	public boolean isClickClose() {
		return mIsClickClose;
	}

	/**
	 * @param isClickClose
	 *            the mIsClickClose to set
	 */
	public void setClickClose(boolean isClickClose) {
		this.mIsClickClose = isClickClose;
	}

	@Override
	public void isShowWindow() {
		showDeleteImagePopwindow(frameLayout);
	}

	private void showDeleteImagePopwindow(View holderLine) {
		if (!popupWindow.isShowing()) {
			// Offsets the popup by the content view's top so that it sits just below the window
			// decor.
			int top = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
			popupWindow.showAtLocation(frameLayout, Gravity.TOP, 0, top);
		} else {
			dismissPopWindow();
		}
	}

	private void dismissPopWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In delete mode, back returns the current list as the result and finishes. The key is
		// still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && isDeleteImage) {
			dismissPopWindow();
			skipPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initDeleteImageWindow() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.delete_image_title, null);
		popupWindow = createPopWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.style.TopAnimation);
		ImageView returnBtn = (ImageView) contentView.findViewById(R.id.return_btn);
		ImageView rightBtn = (ImageView) contentView.findViewById(R.id.right_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skipPage();
			}
		});
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes every entry equal to the current URL, so duplicates go too. i-- makes up
				// for the shift after each removal: [a, b, a] with current a becomes [b]. An
				// emptied list ends the activity with an empty result.
				String url = imgUrlList.get(viewPager.getCurrentItem());
				if (!StringUtils.isEmpty(url)) {
					for (int i = 0; i < imgUrlList.size(); i++) {
						String item = imgUrlList.get(i);
						if (item.equals(url)) {
							imgUrlList.remove(i);
							i--;
						}
					}
					if (imgUrlList.size() <= 0) {
						skipPage();
					} else {
						adapter.updateData(imgUrlList);
					}
				}
			}
		});
	}

	/**
	 * The popup is not focusable, so key events such as back still reach onKeyDown here. The
	 * background drawable is what lets a PopupWindow react to dismiss touches.
	 */
	public PopupWindow createPopWindow(View contentView, int w, int h, int style) {
		PopupWindow popupwindow = new PopupWindow(contentView, w, h);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(false);
		popupwindow.setAnimationStyle(style);// 设置动画
		popupwindow.update();
		popupwindow.setTouchable(true);
		popupwindow.setFocusable(false);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOnDismissListener(new poponDismissListener());

		return popupwindow;
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			dismissPopWindow();
		}
	}

	private void skipPage() {
		ArrayList<String> resultImgPathList = new ArrayList<>();
		for (int i = 0; i < imgUrlList.size(); i++) {
			String item = imgUrlList.get(i);
			String path = item.substring(7, item.length());
			resultImgPathList.add(path);
		}
		Intent resultIntent = new Intent();
		resultIntent.putStringArrayListExtra("grid_img_path_list", resultImgPathList);
		// The caller reads the remaining paths under grid_img_path_list with result code 16.
		setResult(16, resultIntent);
		finish();
	}
}
