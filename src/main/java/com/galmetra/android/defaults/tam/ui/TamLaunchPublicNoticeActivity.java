/*
 * Lets a user write a public notice of up to TEXT_MAX_LENGTH characters for one activity and
 * publish it. A LengthFilter caps the editor, and a counter shows how many characters are left.
 * The right-hand button sends non-blank text to TamLaunchPublicNoticePresenter with the activityId
 * from the Intent; blank text gets a reminder toast instead. backToTamChat returns the created
 * material's ids and content to the caller as an OK result and closes the screen.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.tam.presenter.TamLaunchPublicNoticePresenter;
import com.galmetra.android.defaults.tam.view.TamLaunchPublicNoticeView;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 发起通知活动页面
 *
 */
public class TamLaunchPublicNoticeActivity extends BaseAppCompatActivity implements TamLaunchPublicNoticeView {
	/**
	 * Used both by the input filter and by the remaining-count text, so changing it changes both.
	 */
	private static final int TEXT_MAX_LENGTH = 500;
	private Context mContext;
	private InputMethodManager inputManager;
	private String mActivityId;
	
	private EditText contentEt;
	
	private TamLaunchPublicNoticePresenter mLaunchPublicNoticePresenter;
	
	private TbcProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_launch_public_notice);
		// ADJUST_RESIZE shrinks the layout while the keyboard is open instead of letting the
		// keyboard cover it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initData();
		// initData must come first, because the presenter and the input manager it creates are
		// used by the launch button and by hideSoftInput.
		initComponents();
	}
	
	private void initData(){
		mContext = this;
		mActivityId = getIntent().getStringExtra("activityId");
		mLaunchPublicNoticePresenter = new TamLaunchPublicNoticePresenter(this);
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	
	private void initComponents(){
		initFinishBtn(R.id.return_btn);
		initEditText();
		initLaunchBtn();
	}

	private void initEditText() {
		final TextView textCount = (TextView) findViewById(R.id.tam_public_notice_text_count_tv);
		if (textCount != null) {
			// 默认显示的字数最大值
			textCount.setText(ResourcesUtils.getString(R.string.app_word_edit_limit, TEXT_MAX_LENGTH));
		}
		contentEt = (EditText) findViewById(R.id.tam_public_notice_content_et);
		// The LengthFilter stops typing or pasting beyond TEXT_MAX_LENGTH, so the remaining count
		// never drops below zero.
		InputFilter[] filters = {new InputFilter.LengthFilter(TEXT_MAX_LENGTH)};
		contentEt.setFilters(filters);
		contentEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(final Editable editable) {
				//最大字数-已编辑字数
				int currentEditLength = TEXT_MAX_LENGTH - editable.length();
				// For example, 120 typed characters leave 500 - 120 = 380, which is shown through
				// the app_word_edit_limit string.
				if (textCount != null) {
					textCount.setText(ResourcesUtils.getString(R.string.app_word_edit_limit, currentEditLength));
				}
			}
		});
	}

	private void initLaunchBtn() {
		TextView launchBtn = (TextView) findViewById(R.id.right_btn);
		if (launchBtn != null) {
			launchBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String content = contentEt.getText().toString();
					// isNotBlank rejects empty or whitespace-only text, which gets the reminder
					// toast instead of a request.
					if (StringUtils.isNotBlank(content)) {
						hideSoftInput();
						launchNotice(content);
					} else {
						// The blank case reuses showErrorMessage by wrapping the reminder text in
						// an AppErrorInfo.
						AppErrorInfo errorInfo = new AppErrorInfo();
						errorInfo.setCause(ResourcesUtils.getString(R.string.tam_public_notice_empty_content_remind));
						showErrorMessage(errorInfo);
					}
				}
			});
		}
	}

	private void hideSoftInput() {
		if (inputManager != null) {
			// Needs contentEt's window token, so it relies on initEditText having run; flag 0 adds
			// no extra hide conditions.
			inputManager.hideSoftInputFromWindow(contentEt.getWindowToken(),0);
		}
	}

	/**
	 * 发布通知
	 */
	private void launchNotice(String content) {
		mLaunchPublicNoticePresenter.launchNotice(mActivityId, content);
	}

	@Override
	public void showProgress() {
		progressBar = new TbcProgressBar.Builder()
				.createOn(mContext)
				.build();
		progressBar.show();
	}

	@Override
	public void hideProgress() {
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	@Override
	public void showErrorMessage(AppErrorInfo errorInfo) {
		ActivityUtils.showShortToast(mContext, errorInfo.getCause());
	}

	@Override
	public void backToTamChat(String materialId, String actMatId, String materialContent) {
		Intent intent = new Intent(mContext, EimChatActivity.class);
		intent.putExtra("materialId", materialId);
		intent.putExtra("actMatId", actMatId);
		intent.putExtra("material_content", materialContent);
		// The Intent only carries result data; with RESULT_OK, the caller receives materialId,
		// actMatId and material_content.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also closes the keyboard whenever the screen pauses, for example when it is left or when
		// backToTamChat finishes it.
		hideSoftInput();
	}

}
