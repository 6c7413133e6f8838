/*
 * Search screen for live sessions. The upper panel shows the saved keyword history as tags and a
 * list of hot lives, and the lower panel shows search results. A keyword comes from the keyboard's
 * search action or from a tap on a history tag, and goes to LiveSearchPresenter.loadData. The
 * LiveSearchView callbacks showSeacrchLiveList and showSearchLives then switch to the results
 * panel, and tapping the keyword box switches back and rereads the history. History is a JSON list
 * of strings in shared preferences, under LIVE_SEARCH_HISTORY plus the user id, so each user keeps
 * a separate list.
 */
package com.galmetra.android.defaults.live.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.live.adapter.LiveHotLiveAdapter;
import com.galmetra.android.defaults.live.adapter.LiveSearchRecyclerViewAdapter;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.LiveSearchPresenter;
import com.galmetra.android.defaults.live.util.CircleToLiveUtil;
import com.galmetra.android.defaults.live.view.LiveSearchView;
import com.galmetra.android.defaults.live.view.TagCloudView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchAcitivity extends BaseMVPActivity<LiveSearchPresenter> implements LiveSearchView,View.OnClickListener {
	
	private RecyclerView resultsRecyclerView;
	private EditTextWithClear mKeywordEditText;
	private TextView mCancelBtn;
	private TextView mLiveSearchNoresult;
	private LinearLayout mainSourceLiveLinearLayout;
	private LinearLayout tagLiveLinearLayout;
	private LinearLayout hotLiveLinearLayout;
	private LinearLayout resultsLiveLinearLayout;
	private TbcListView hotListView;
	private LiveHotLiveAdapter mLiveHotLiveAdapter;
	private TagCloudView liveHistoryTag;
	/**
	 * In-memory keyword history, newest first. search() edits it, getTags() replaces it with the
	 * stored list, and tag click positions index into it.
	 */
	private List<String> mTagLiveList = new ArrayList<>();
	private ImageView mLiveSearchHistoryancelImg;
	/**
	 * Prefix of the preferences key; the user id is appended at every read and write.
	 */
	private static final String LIVE_SEARCH_HISTORY = "live_search_history";
	/**
	 * True while the history and hot panel is visible, false once results are shown; onClick uses
	 * it to switch panels only when results are showing.
	 */
	private boolean mIsInKeywordsLayout =true;

	@Override
	protected LiveSearchPresenter initPresenter() {
		return new LiveSearchPresenter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.live_search);
		initFinishBtn(R.id.return_btn);
		initViews();
	}
	
	@SuppressWarnings("deprecation")
	private void initViews(){
		resultsRecyclerView=(RecyclerView) findViewById(R.id.live_results_list_view);
		mainSourceLiveLinearLayout=(LinearLayout) findViewById(R.id.live_main_source_ll);
		tagLiveLinearLayout = (LinearLayout)findViewById(R.id.live_search_history_tag_ll);
		hotLiveLinearLayout = (LinearLayout)findViewById(R.id.live_hot_ll);
		resultsLiveLinearLayout = (LinearLayout)findViewById(R.id.live_results_ll);
		hotListView=(TbcListView) findViewById(R.id.live_hot_list_view);
		mLiveSearchNoresult = (TextView) findViewById(R.id.live_search_noresult);
		liveHistoryTag = (TagCloudView)findViewById(R.id.live_search_history_tag);
		mLiveSearchHistoryancelImg = (ImageView)findViewById(R.id.live_search_history_cancel_img);
		mLiveSearchHistoryancelImg.setOnClickListener(this);
		mKeywordEditText = (EditTextWithClear) findViewById(R.id.live_search_keyword_edittext);
		mKeywordEditText.setOnClickListener(this);
		mKeywordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action runs a search. Returning false leaves the event
				// unconsumed, so the editor's default handling still runs.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					//隐藏软键盘
					KeyboardUtils.hideSoftInput(v);
					search();
				}
				return false;
			}
		});
		//设置历史标签
		getTags();
		//标签设置搜索
		liveHistoryTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int position) {
				// A tag tap calls the presenter directly instead of search(), so the history is
				// neither reordered nor saved again.
				String tag = mTagLiveList.get(position);
				mKeywordEditText.setText(tag);
				mPresenter.loadData(tag);
			}
		});
		mLiveHotLiveAdapter=new LiveHotLiveAdapter(hotListView,this);
		hotListView.setAdapter(mLiveHotLiveAdapter);
		hotListView.setPullDownRefreshAble(false);
		this.hotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Drops a tap that the utility reports as too quick after the last one, so a
				// double tap opens the detail screen once.
				if (TbcFastClickUtil.isFastDoubleClick())
					return;
				PelvaDorActivityInfo liveBean = (PelvaDorActivityInfo) parent.getItemAtPosition(position);
				if (liveBean != null) {
					CircleToLiveUtil.enterLiveDetailActivity(liveBean.getRoomId(), LiveSearchAcitivity.this);
				} else {
					ActivityUtils.showShortToast(LiveSearchAcitivity.this, "数据源错误");
				}
			}
		});
		mLiveHotLiveAdapter.updateData(true);
		
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.live_search_keyword_edittext) {
			// The panels switch only when results are showing. The history is reread from storage
			// on every tap, which is how the tag cloud picks up keywords that search() added.
			if(!mIsInKeywordsLayout) {
				this.mainSourceLiveLinearLayout.setVisibility(View.VISIBLE);
				this.resultsLiveLinearLayout.setVisibility(View.GONE);
				this.mIsInKeywordsLayout = true;
			}
			getTags();
		} else if (id == R.id.live_search_history_cancel_img) {
			// Stores an empty string instead of removing the key; getTags treats blank text as no
			// history and hides the tag panel.
			TbcSharedpreferences.save(LIVE_SEARCH_HISTORY + MainApplication.getUserId_2() , "");
			this.mTagLiveList.clear();
			this.tagLiveLinearLayout.setVisibility(View.GONE);
		}
	}

	private void search(){
		
		final Editable text = this.mKeywordEditText.getText();
		// Null or blank text shows a toast and sends nothing to the presenter.
		if(text == null || StringUtils.isBlank(text.toString())){
			ActivityUtils.showShortToast(this,"关键词不能为空");
		} else{
			// Strips every plain space, not only those at the ends: "live show" is sent and stored
			// as "liveshow".
			String keyword = text.toString().replace(" " , "");
			//保存历史记录
			if(!this.mTagLiveList.contains(keyword)) {
				// Caps the history at ten. With ten entries, size() > 9 drops the oldest one at
				// the end, and inserting at index 0 brings the list back to ten.
				if(mTagLiveList.size() > 9) {
					mTagLiveList.remove( mTagLiveList.size() - 1);
				}
				this.mTagLiveList.add(0, keyword);
				// The whole list is rewritten as JSON on each new keyword; the tag cloud itself is
				// not redrawn here.
				TbcSharedpreferences.save(LIVE_SEARCH_HISTORY + MainApplication.getUserId_2() , new Gson().toJson(mTagLiveList));
			}
			mPresenter.loadData(keyword);
		}
	}
	
	private void getTags(){
		final String json = TbcSharedpreferences.get(LIVE_SEARCH_HISTORY + MainApplication.getUserId_2(),"");
		// When the stored text is blank, mTagLiveList keeps its current contents and only the
		// panel is hidden.
		if(!StringUtils.isBlank(json)){

			// Replaces the list object rather than refilling it, so the tag cloud gets the freshly
			// parsed list.
			this.mTagLiveList = new Gson().fromJson(json, new TypeToken<List<String>>() {}.getType());

			this.liveHistoryTag.setTags(mTagLiveList);
			
			this.tagLiveLinearLayout.setVisibility(View.VISIBLE);
		} else {
			this.tagLiveLinearLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showSeacrchLiveList(List<PelvaDorActivityInfo> list) {
		// Builds a new adapter, animator and layout manager on every call, so each result set
		// fully replaces the last one. An empty list shows the no-result text in place of the
		// list.
		this.mIsInKeywordsLayout = false;
		resultsLiveLayoutVisibility();
		if (list.size() > 0) {
			resultsRecyclerView.setVisibility(View.VISIBLE);
			mLiveSearchNoresult.setVisibility(View.GONE);
		}else{
			resultsRecyclerView.setVisibility(View.GONE);
			mLiveSearchNoresult.setVisibility(View.VISIBLE);
		}
		LiveSearchRecyclerViewAdapter adapter =new LiveSearchRecyclerViewAdapter(this, list,resultsRecyclerView);
		resultsRecyclerView.setItemAnimator(new DefaultItemAnimator());
		resultsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		resultsRecyclerView.setAdapter(adapter);
	}

	@Override
	public void showSearchLives(boolean noResult) {
		// Unlike showSeacrchLiveList, this only toggles visibility and keeps whatever adapter is
		// already attached.
		this.mIsInKeywordsLayout = false;
		resultsLiveLayoutVisibility();
		if(noResult){
			resultsRecyclerView.setVisibility(View.GONE);
			mLiveSearchNoresult.setVisibility(View.VISIBLE);
		}else{
			resultsRecyclerView.setVisibility(View.VISIBLE);
			mLiveSearchNoresult.setVisibility(View.GONE);
		}
	}
	
	private void resultsLiveLayoutVisibility(){
		// Callers set mIsInKeywordsLayout to false together with this switch, so the next tap on
		// the keyword box switches back.
		this.resultsLiveLinearLayout.setVisibility(View.VISIBLE);
		this.mainSourceLiveLinearLayout.setVisibility(View.GONE);
	}
}
