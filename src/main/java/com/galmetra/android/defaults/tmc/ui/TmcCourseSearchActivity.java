/*
 * Search screen that switches between a keyword layout (hot and history tags) and a result list,
 * with mIsInKeywordsLayout recording which one is visible. The presenter delivers hot tags through
 * setHotTagList and setRefreshBtn. The editor action and tag taps (onClickText) both go through
 * handleSearchByKey, which shows the results, passes the keyword to the adapter and records it in
 * the history. History is loaded from shared preferences under "HISTORYTABS" in initData and
 * written back in onPause, so between those points the in-memory list is what is shown. Back key
 * and "cancel" share handleReturn.
 */
package com.galmetra.android.defaults.tmc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tmc.adapter.TmcSearchResultAdapter;
import com.galmetra.android.defaults.tmc.domain.TimeMicroCourse;
import com.galmetra.android.defaults.tmc.presenter.TmcCourseSearchPresenter;
import com.galmetra.android.defaults.tmc.util.DynamicArrangeLayout;
import com.galmetra.android.defaults.tmc.util.TmcUtil;
import com.galmetra.android.defaults.tmc.view.TmcCourseSearchView;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.List;

public class TmcCourseSearchActivity extends BaseMVPActivity<TmcCourseSearchPresenter>
		implements TmcCourseSearchView, DynamicArrangeLayout.OnClickTabListener {

	/**
	 * This activity, kept for the anonymous listeners that need a Context.
	 */
	private Context mContext;

	/** 输入法管理对象 */
	private InputMethodManager mInputMethodManager;

	// 关键字界面
	/** 关键字界面 */
	private LinearLayout mKeywordsLayout;

	/** 搜索框 */
	private EditText mSearchEt;

	/** 热门标签以及最近搜索历史布局管理器 */
	private DynamicArrangeLayout mTagsArrangeAdapter;
	/**
	 * Container the hot tags are arranged into.
	 */
	private LinearLayout mHotTagsBar;
	/**
	 * Whole history section, hidden whenever the history list is empty.
	 */
	private LinearLayout mHistoryTagsLayout;
	/**
	 * Container the history tags are arranged into.
	 */
	private LinearLayout mHistoryTagsBar;

	/** 换一批按钮 */
	private TextView mRefreshBtn;
	/**
	 * Last list from the presenter; null until it responds, which the refresh button checks.
	 */
	private List<String> mHotTagList;
	/**
	 * Newest keyword first; shared with the tag layout and persisted in onPause.
	 */
	private List<String> mHistoryTagList;

	// 搜索结果界面
	/** 搜索结果 */
	private TbcListView mResultListview;
	private TmcSearchResultAdapter mResultAdapter;

	/** 当前是否在关键字界面 */
	private boolean mIsInKeywordsLayout = true;

	@Override
	protected TmcCourseSearchPresenter initPresenter() {
		return new TmcCourseSearchPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tmc_course_search);
		// Must run before initComponents, because setHistoryTagsLayout reads mHistoryTagList
		// there.
		initData();// 1、初始化数据
		initComponents();// 初始化组件
		// Requested after the views exist, because the reply arranges tags into mHotTagsBar.
		mPresenter.getHotTags();// 3、请求热门搜索标签
	}

	private void initData() {
		mContext = this;
		mInputMethodManager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
		mTagsArrangeAdapter = new DynamicArrangeLayout(this);
		// 本地加载最近浏览
		mHistoryTagList = TmcUtil.stringToList(TbcSharedpreferences.get("HISTORYTABS", ""));
	}

	private void initComponents() {
		// 初始化关键字界面
		mKeywordsLayout = ((LinearLayout) findViewById(R.id.tmc_search_keywords_layout));

		// 初始化搜索结果界面
		mResultListview = ((TbcListView) findViewById(R.id.tmc_search_result_listview));

		mResultAdapter = new TmcSearchResultAdapter(mResultListview, mContext);
		mResultListview.setAdapter(mResultAdapter);
		// 搜索结果中的Item被点击时，显示微课详情界面
		mResultListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TimeMicroCourse course = (TimeMicroCourse) parent.getItemAtPosition(position);
				// A row with no course item is ignored.
				if (course == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, TmcCourseSummaryActivity.class);
				// Only the id is passed; the summary screen reads it from the "courseId" extra.
				intent.putExtra("courseId", course.getId());
				startActivity(intent);
			}
		});

		// 初始化搜索框
		mSearchEt = ((EditText) findViewById(R.id.tmc_search_edit));
		mSearchEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the box while results are showing returns to the keywords and keeps the
				// typed text.
				if (!mIsInKeywordsLayout) {
					showKeywordLayout();
				}
			}
		});

		// 监听搜索按钮
		mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 获取关键字，进行搜索
				String keyword = mSearchEt.getText().toString();
				// Whatever the box holds, even an empty string, is searched and added to the
				// history.
				handleSearchByKey(keyword);

				// Consumes every editor action, whatever actionId it carries.
				return true;
			}
		});

		// 点击搜索界面中的“取消”
		TextView returnBtn = ((TextView) findViewById(R.id.tmc_search_return));
		if (null != returnBtn) {
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleReturn();
				}
			});
		}

		mHotTagsBar = ((LinearLayout) findViewById(R.id.tmc_search_hot_tags_bar));

		mHistoryTagsLayout = ((LinearLayout) findViewById(R.id.tmc_search_history_tags_layout));
		// Only sets the section's visibility here; the history tags are not arranged until
		// showHistoryTags runs.
		setHistoryTagsLayout();
		mHistoryTagsBar = ((LinearLayout) findViewById(R.id.tmc_search_history_tags_bar));

		// 点击“换一批”重新刷新热门标签
		mRefreshBtn = ((TextView) findViewById(R.id.tmc_search_refresh_btn));
		mRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-arranges the stored list without a new request to the presenter.
				if (null == mHotTagList) {
					showToast("热门标签为空");
				} else {
					setHotTagList(mHotTagList);
				}
			}
		});

		// 清空搜索历史
		TextView deleteHistoryBtn = (TextView) findViewById(R.id.tmc_search_delete_history_btn);
		if (deleteHistoryBtn != null) {
			deleteHistoryBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears only the in-memory list; the preference is overwritten at the next
					// onPause.
					mHistoryTagList.clear();
					setHistoryTagsLayout();
				}
			});
		}
	}

	/**
	 * 处理搜索事件，同时将搜索关键字保存至本地
	 * 
	 * @param keyword
	 *            搜索关键字
	 */
	private void handleSearchByKey(String keyword) {
		// Switching views first hides the keyboard and clears mIsInKeywordsLayout. The text is
		// then set so a tapped tag appears in the box, and updateData(true) reloads the adapter
		// for the new keyword.
		showSearchResult();
		mSearchEt.setText(keyword);
		mResultAdapter.setKeyword(keyword);
		mResultAdapter.updateData(true);

		saveKeywordToHistory(keyword);
		showHistoryTags();
	}

	/**
	 * 在关键字界面时关闭页面，否则返回关键字界面并清空搜索框
	 */
	private void handleReturn() {
		// From the result list, back returns to the keywords and empties the box; a second back
		// then finishes.
		if (mIsInKeywordsLayout) {
			finish();
		} else {
			showKeywordLayout();
			mSearchEt.setText("");
		}
	}

	/**
	 * @description: 隐藏输入法键盘
	 * @param @param editText
	 * @return void 返回类型
	 */
	private void hideSoftKeyboard(EditText editText) {
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * @description: 展示关键字界面
	 * @param void
	 * @return void 返回类型
	 */
	private void showKeywordLayout() {
		mKeywordsLayout.setVisibility(View.VISIBLE);

		mResultListview.setVisibility(View.GONE);
		mIsInKeywordsLayout = true;
	}

	/**
	 * @description: 展示搜索结果界面
	 * @param void
	 * @return void 返回类型
	 */
	private void showSearchResult() {
		mResultListview.setVisibility(View.VISIBLE);
		mKeywordsLayout.setVisibility(View.GONE);

		mIsInKeywordsLayout = false;

		hideSoftKeyboard(mSearchEt);
	}

	/**
	 * @description: 将输入的关键词保存至历史记录中
	 * @param @param keyword 关键词
	 * @return void 返回类型
	 */
	private void saveKeywordToHistory(String keyword) {
		// New keywords go to the front and existing ones do not move. From ["a","b"], searching
		// "c" gives ["c","a","b"], and then searching "b" leaves it unchanged.
		if (mHistoryTagList != null && !mHistoryTagList.contains(keyword)) {
			mHistoryTagList.add(0, keyword);
		}
	}

	@Override
	public void setHotTagList(List<String> hotTagList) {
		mHotTagList = hotTagList;
		mTagsArrangeAdapter.arrangeL(mTagsArrangeAdapter.HOT_TAGS, hotTagList, mHotTagsBar);
	}

	private void setHistoryTagsLayout() {
		if (ListUtil.isEmptyList(mHistoryTagList)) {
			mHistoryTagsLayout.setVisibility(View.GONE);
		} else {
			mHistoryTagsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showHistoryTags() {
		setHistoryTagsLayout();
		mTagsArrangeAdapter.arrangeL(mTagsArrangeAdapter.HISTORY_TAG, mHistoryTagList, mHistoryTagsBar);
	}

	@Override
	public void setRefreshBtn(List<String> list) {
		// With 10 or fewer tags the button is hidden; with 11 it is shown. The list must not be
		// null.
		if (list.size() <= 10) {
			mRefreshBtn.setVisibility(View.GONE);
		} else {
			mRefreshBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickText(String text) {
		handleSearchByKey(text);
	}

	/**
	 * Runs on every pause, so history is saved whether the user leaves, switches app or opens a
	 * course summary.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 退出界面时，将搜索历史保存至本地
		TbcSharedpreferences.save("HISTORYTABS", TmcUtil.listToString(mHistoryTagList));
	}

	////////////////////////////// 添加物理返回键监听 ////////////////////////////////

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through handleReturn and is consumed, so the default handling runs only for
		// other keys or actions.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			handleReturn();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
