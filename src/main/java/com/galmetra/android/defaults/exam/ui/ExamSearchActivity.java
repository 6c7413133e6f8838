/*
 * Runs a search screen for exams and exercises. Typing filters a saved keyword history. Submitting
 * a keyword (search button, keyboard search key, a history tap or a tab switch) records it and
 * fills one shared paged list from the searchExamOrTestList endpoint. The history lives in
 * mHistoryList, newest first, holds at most 10 entries, and is written back as JSON under one
 * preferences key after every change. searchType picks which adapter and request type ("exam" or
 * "ex") the next search uses. An exam tap opens its detail screen, while an exercise tap asks the
 * presenter for a paper, whose callbacks hand data on through WeakDataUtils and then navigate.
 */
package com.galmetra.android.defaults.exam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.adapter.SearchHistoryListAdapter;
import com.galmetra.android.defaults.els.util.SearchUtil;
import com.galmetra.android.defaults.exam.adapter.ExamSearchListAdapter;
import com.galmetra.android.defaults.exam.adapter.ExerSearchListAdapter;
import com.galmetra.android.defaults.exam.api.ExamService;
import com.galmetra.android.defaults.exam.domain.ExamInfoNew;
import com.galmetra.android.defaults.exam.domain.ExamOrTestBean;
import com.galmetra.android.defaults.exam.domain.ExamPagerBean;
import com.galmetra.android.defaults.exam.domain.Exercise;
import com.galmetra.android.defaults.exam.presenter.ExamSearchPresenter;
import com.galmetra.android.defaults.exam.view.ExamSearchView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.lib.base.constant.ExamBizConstant;
import com.galmetra.lib.base.net.BaseResponse;
import com.galmetra.lib.base.utils.WeakDataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ExamSearchActivity extends BaseMVPActivity<ExamSearchPresenter> implements ExamSearchView {
	@BindView(R.id.exam_search_et)
	EditText mExamSearchEt;
	@BindView(R.id.exam_search_ll)
	LinearLayout mExamSearchLl;
	@BindView(R.id.return_btn)
	TextView mReturnBtn;
	@BindView(R.id.search_exam_list_view)
	TbcListView mSearchExamListView;
	@BindView(R.id.search_exam_history_empty)
	TextView mSearchExamHistoryEmpty;
	@BindView(R.id.search_exam_main_history_listview)
	ListView mSearchExamMainHistoryListview;
	@BindView(R.id.search_exam_main_history_clear)
	TextView mSearchExamMainHistoryClear;
	@BindView(R.id.search_exam_history_ll)
	LinearLayout mSearchExamHistoryLl;
	@BindView(R.id.mExamSearchSelectExamText)
	TextView mExamSearchSelectExamText;
	@BindView(R.id.mExamSearchSelectExamCursor)
	ImageView mExamSearchSelectExamCursor;
	@BindView(R.id.mExamSearchSelectExamLl)
	LinearLayout mExamSearchSelectExamLl;
	@BindView(R.id.mExamSearchSelectExerText)
	TextView mExamSearchSelectExerText;
	@BindView(R.id.mExamSearchSelectExerCursor)
	ImageView mExamSearchSelectExerCursor;
	@BindView(R.id.mExamSearchSelectExerLl)
	LinearLayout mExamSearchSelectExerLl;
	@BindView(R.id.mExamSearchSelectLl)
	LinearLayout mExamSearchSelectLl;
	@BindView(R.id.mExamSearchLine)
	View mExamSearchLine;

	/**
	 * Preferences key holding the history as a Gson JSON array of strings, read by loadHistory and
	 * rewritten after each add, delete or clear.
	 */
	private static final String EXAM_SEARCH_HISTORY = "exam_search_history";
	private SearchHistoryListAdapter mSearchHistoryListAdapter;
	private ExamSearchListAdapter mExamSearchListAdapter;
	private ExerSearchListAdapter mExerSearchListAdapter;
	//注意 0:考试 -1:练习
	private int searchType = 0;
	
	/**
	 * loadHistory may replace this list with the deserialized one, so code must always go through
	 * the field and never keep an older reference to the list.
	 */
	private List<String> mHistoryList = new ArrayList<String>();
	// The filtered history last shown while typing, or null when the adapter shows mHistoryList.
	private List<String> mShownHistoryList = null;

	/**
	 * Set from the tapped exercise before the presenter is called, because
	 * showEnterMyExercisePaper reads both values later when it builds the launch bundle.
	 */
	private String exerciseId = null;
	private String exerName = null;
	// WeakDataUtils holds what it hands on weakly: these keep the paper and the exercise result
	// until the next screen reads them.
	private BaseResponse<ExamPagerBean> paper;
	private String exerResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_search_activity);
		setComponents();
	}
	
	@Override
	protected ExamSearchPresenter initPresenter() {
		return new ExamSearchPresenter(this);
	}
	/**
	 * The history adapter must exist before loadHistory, which pushes the saved list into it.
	 */
	private void setComponents() {
		initFinishBtn(mReturnBtn);
		initTitleLayout();
		initHistoryListView();
		loadHistory();
	}
	
	private void initTitleLayout() {
		mExamSearchLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchExamExer(searchType);
			}
		});
		// Returning false leaves the editor's default action handling in place after the search
		// has started.
		mExamSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchExamExer(searchType);
				}
				return false;
			}
		});
		mExamSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(mSearchExamMainHistoryListview.getVisibility()!=View.VISIBLE){
					mSearchExamMainHistoryListview.setVisibility(View.VISIBLE);
					mSearchExamListView.setVisibility(View.GONE);
					mExamSearchSelectLl.setVisibility(View.GONE);
					mSearchExamHistoryEmpty.setVisibility(View.GONE);
				}
				List<String> filterHistoryData = SearchUtil.filterHistoryData(s.toString(),mHistoryList);
				mSearchHistoryListAdapter.updateData(filterHistoryData);
				mShownHistoryList = filterHistoryData;
				changeClearBtnState(filterHistoryData);
				// This hides the empty hint again, even when changeClearBtnState has just shown it
				// for an empty filter result.
				mSearchExamHistoryEmpty.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable edit) {
			}
		});
		
		mExamSearchSelectExamLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mExamSearchSelectExamCursor.setVisibility(View.VISIBLE);
				mExamSearchSelectExerCursor.setVisibility(View.INVISIBLE);
				mExamSearchSelectExerText.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
				mExamSearchSelectExamText.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
				// The type is set before the search runs, so the tab's choice applies to the
				// current text straight away.
				searchType = 0;
				searchExamExer(searchType);
			}
		});
		
		mExamSearchSelectExerLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchType = -1;
				mExamSearchSelectExamCursor.setVisibility(View.INVISIBLE);
				mExamSearchSelectExerCursor.setVisibility(View.VISIBLE);
				mExamSearchSelectExamText.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
				mExamSearchSelectExerText.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
				searchExamExer(searchType);
			}
		});
	}
	
	/**
	 * Hides the keyboard and shows the result area. It then moves the keyword to the front of the
	 * history, trims the history, saves it, and runs the search for the given type. For example, a
	 * history of [a, b, c] searched with "b" becomes [b, a, c].
	 */
	private void searchExamExer(int type) {
		KeyboardUtils.hideSoftInput(this);
		mExamSearchEt.getText();
		showresult();
		String keyword = mExamSearchEt.getText().toString();
		// Removing an existing copy first keeps each keyword in the history once.
		if (mHistoryList.contains(keyword)) {
			mHistoryList.remove(keyword);
		}
		mHistoryList.add(0, keyword);
		// Only one entry is added per search, so removing the last entry once brings 11 back down
		// to 10.
		if (mHistoryList.size() > 10) {
			mHistoryList.remove(mHistoryList.size() - 1);
		}
		TbcSharedpreferences.save(EXAM_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
		if(type == 0) {
			searchExam(keyword);

		} else {
			searchExer(keyword);
		}
	}
	
	/**
	 * A new adapter is built for every search so that its load callback captures this keyword. It
	 * replaces whichever adapter, exam or exercise, the shared list view held before.
	 */
	private void searchExam(final String keyword) {
		mExamSearchListAdapter = new ExamSearchListAdapter(mSearchExamListView, this);
		mSearchExamListView.setAdapter(mExamSearchListAdapter);
		
		View emptyView = View.inflate(this, R.layout.native_course_search_empty_view, null);
		mSearchExamListView.setEmptyView(emptyView);
		mExamSearchListAdapter.setOnLoadListener(new ExamSearchListAdapter.onLoadListener() {
			
			@Override
			public Page<ExamInfoNew> onLoad(Page<ExamInfoNew> page) throws Exception {
				// Rows are cleared first, so a null body, an error code or an exception all return
				// the page with null rows and no stale data.
				page.setRows(null);
				try {
					// Asks for page getPageNo() with 30 rows of type "exam". execute() is
					// Retrofit's blocking call.
					Call<ResponseModel<ExamOrTestBean>> call = ServiceManager.getCallService(ExamService.class).
							searchExamOrTestList(-1,page.getPageNo(),
							30,"exam", keyword);
					Response<ResponseModel<ExamOrTestBean>> execute = call.execute();
					ResponseModel<ExamOrTestBean> body = execute.body();
					if(body!=null){
						if(body.getCode() == AppErrorCode.SUCCESS) {
							ExamOrTestBean result = body.getResult();
							if(result!=null&&result.getExamInfoList()!=null){
								page.setRows(result.getExamInfoList());
							}
						}else{
						LogUtil.debug("获取考试列表失败，接口为：exam/searchExamOrTestList.do", body.getMsg());
						}
					}
				} catch (Exception e) {
						LogUtil.error("获取考试列表失败，接口为：exam/searchExamOrTestList.do" , e);
				}
				return page;
			}
		});
		mExamSearchListAdapter.updateData(true);
		// The click listener is set again on each search because the same list view alternates
		// between exam and exercise items.
		mSearchExamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ExamInfoNew item = (ExamInfoNew) parent.getItemAtPosition(position);
				Intent intent = new Intent(ExamSearchActivity.this , ExamDetailActivity.class);
				intent.putExtra("examId",item.getExamId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Mirrors searchExam but asks for type "ex" and reads getExerInfoList instead of the exam
	 * list.
	 */
	private void searchExer(final String keyword) {
		mExerSearchListAdapter = new ExerSearchListAdapter(mSearchExamListView, this);
		mSearchExamListView.setAdapter(mExerSearchListAdapter);
		View emptyView = View.inflate(this, R.layout.native_course_search_empty_view, null);
		mSearchExamListView.setEmptyView(emptyView);
		mExerSearchListAdapter.setOnLoadListener(new ExerSearchListAdapter.onLoadListener() {
			@Override
			public Page<Exercise> onLoad(Page<Exercise> page) throws Exception {
				page.setRows(null);
				try {
					Call<ResponseModel<ExamOrTestBean>> call = ServiceManager.getCallService(ExamService.class).
							searchExamOrTestList(-1, page.getPageNo(),
									30, "ex", keyword);
					Response<ResponseModel<ExamOrTestBean>> execute = call.execute();
					ResponseModel<ExamOrTestBean> body = execute.body();
					if (body != null) {
						if (body.getCode() == AppErrorCode.SUCCESS) {
							ExamOrTestBean result = body.getResult();
							if (result != null && result.getExerInfoList() != null) {
								page.setRows(result.getExerInfoList());
							}
						} else {
							LogUtil.debug("获取练习列表失败，接口为：exam/searchExamOrTestList.do", body.getMsg());
						}
					}
				} catch (Exception e) {
					LogUtil.error("获取练习列表失败，接口为：exam/searchExamOrTestList.do", e);
				}
				return page;
			}
		});
		mExerSearchListAdapter.updateData(true);
		mSearchExamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Exercise item = (Exercise) parent.getItemAtPosition(position);
				exerciseId = item.getExerciseId();
				exerName = item.getExerciseName();
				// An exercise with at least one wrong answer opens its error view. Any other
				// exercise opens its paper. Both results come back through the view callbacks
				// below.
				if (item.getErrorCount() > 0) {//有错题时查看错题
					mPresenter.getExercisePaperErrorView(item.getExerciseId(),item.getVersion());
				} else {
					mPresenter.getEnterMyExercisePaper(item.getExerciseId(),item.getVersion());
				}
			}
		});
	}

	/**
	 * Switches to the result state by showing the list and the tab row and hiding the history
	 * list, the clear button and the empty hint.
	 */
	private void showresult(){
		mSearchExamListView.setVisibility(View.VISIBLE);
		mExamSearchSelectLl.setVisibility(View.VISIBLE);
		mSearchExamMainHistoryListview.setVisibility(View.GONE);
		mSearchExamMainHistoryClear.setVisibility(View.GONE);
		mSearchExamHistoryEmpty.setVisibility(View.GONE);
	}
	/**
	 * With no entries, the history list and clear button are hidden and the empty hint is shown.
	 * Otherwise the reverse holds.
	 */
	private void changeClearBtnState(List<String> data) {
		if (ListUtil.isEmptyList(data)) {
			mSearchExamMainHistoryListview.setVisibility(View.GONE);
			mSearchExamMainHistoryClear.setVisibility(View.GONE);
			mSearchExamHistoryEmpty.setVisibility(View.VISIBLE);
		} else {
			mSearchExamMainHistoryListview.setVisibility(View.VISIBLE);
			mSearchExamMainHistoryClear.setVisibility(View.VISIBLE);
			mSearchExamHistoryEmpty.setVisibility(View.GONE);
		}
	}
	private void initHistoryListView() {
		mSearchHistoryListAdapter = new SearchHistoryListAdapter(this);
		mSearchExamMainHistoryListview.setAdapter(mSearchHistoryListAdapter);
		mSearchHistoryListAdapter.setHistoryClickListener(new SearchHistoryListAdapter.OnHistoryClickListener() {
			@Override
			public void onHistoryClick(String history) {
				mExamSearchEt.setText(history);
				searchExamExer(searchType);
			}

			@Override
			public void onDeleteBtnClick(int index) {
				// The index comes from the history adapter and refers to the list it shows, which
				// may be the filtered list.
				List<String> shown = mShownHistoryList != null ? mShownHistoryList : mHistoryList;
				// The entry is removed from the full history by value. Because searchExamExer
				// keeps keywords unique, this removes exactly the shown entry. Afterwards the
				// adapter shows the whole history again, so the filter is dropped.
				mHistoryList.remove(shown.get(index));
				TbcSharedpreferences.save(EXAM_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
				mSearchHistoryListAdapter.updateData(mHistoryList);
				mShownHistoryList = null;
				changeClearBtnState(mHistoryList);
			}
		});
		// Empties the history, saves the empty JSON array, and shows the empty state.
		mSearchExamMainHistoryClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHistoryList.clear();
				TbcSharedpreferences.save(EXAM_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
				mSearchHistoryListAdapter.updateData(mHistoryList);
				changeClearBtnState(mHistoryList);
			}
		});
	}
	
	/**
	 * A blank stored value keeps the initial empty list. Otherwise the saved JSON array replaces
	 * mHistoryList.
	 */
	private void loadHistory() {
		String historyString = TbcSharedpreferences.get(EXAM_SEARCH_HISTORY, "");
		if (!StringUtils.isBlank(historyString)) {
			Type type = new TypeToken<List<String>>() {}.getType();
			mHistoryList = new Gson().fromJson(historyString, type);
		}
		//显示已保存的搜索历史
		mSearchHistoryListAdapter.updateData(mHistoryList);
		changeClearBtnState(mHistoryList);
	}

	@Override
	public void showEnterMyExercisePaper(BaseResponse<ExamPagerBean> data) {
		// A null or empty response is ignored, and no navigation happens.
		if (ObjectUtils.isEmpty(data)) {
			return;
		}
		// Stores the paper under the shared key and also in the paper field. The bundle then
		// carries the start type together with the id and name saved from the tapped exercise.
		WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXAM_OR_EXER_PAPER_INFO_DATA, paper = data);
		Bundle data2 = new Bundle();
		data2.putInt("exer_jsbridge_intent_data_type", ExamBizConstant.ExerJSBridgeType.EXER_START.getValue());
		data2.putString("exer_jsbridge_intent_data_exer_id", exerciseId);
		data2.putString("exer_jsbridge_intent_data_exer_title", exerName);

		ccIntent2ExamJSBridgeAct(data2);
	}

	@Override
	public void showExercisePaperErrorView(ExamPagerBean detail) {
		if (detail.getExerciseVO() != null) {
			Intent intent = new Intent(this, ExamExerResultActivity.class);
			String serverDateStr = exerResult = GsonUtils.toJson(detail);
			WeakDataUtils.getInstance().put(WeakDataUtils.KEY_EXER_SUBMIT_RESULT_DATA , serverDateStr);
			startActivity(intent);
		} else {
			showToast("数据错误,请刷新重试");
		}
	}

	// 通过CC组件跳转到练习答题页面
	private void ccIntent2ExamJSBridgeAct(Bundle data) {

	    // Starts the answer screen through the CC component "biz_exam" with action
	    // "exer_intent_to_exer_js_bridge_activity". The bundle travels as a single parameter.
	    CC.obtainBuilder("biz_exam")
                .setActionName("exer_intent_to_exer_js_bridge_activity")
                .setContext(mContext)
                .addParam("exer_jsbridge_intent_bundle_data", data)
                .build()
                .call();
    }
}
