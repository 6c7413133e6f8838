/*
 * Lists the stages of one activity, with their materials, in an expandable list where opening one
 * stage collapses the others. onCreate reads activityId and asks TamDesignPresenter for the
 * stages. showDesignList builds the adapter and restores the open or closed stage remembered in
 * TamStorage for that activityId, or opens the first stage when nothing is stored. Tapping a
 * published material opens its result page in TamWebViewActivity. Tapping an unpublished one asks
 * for confirmation and then asks the presenter to publish it; backToTamChat returns the material
 * to the caller as an OK result.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.eim.ui.EimChatActivity;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamDesignListAdapter;
import com.galmetra.android.defaults.tam.domain.ActMatRel;
import com.galmetra.android.defaults.tam.domain.ActStage;
import com.galmetra.android.defaults.tam.domain.MaterialInfo;
import com.galmetra.android.defaults.tam.presenter.TamDesignPresenter;
import com.galmetra.android.defaults.tam.util.TamStorage;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamDesignView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TamDesignActivity extends BaseAppCompatActivity implements TamDesignView {
	private Context mContext;
	private String mActivityId;
	
	private ExpandableListView designList;
	private TbcProgressBar progressBar;
	
	private TamDesignPresenter mDesignPresenter;
	
	/**
	 * Status codes stored with a stage index in TamStorage: COLLAPSE when that stage was last
	 * closed, EXPAND when it was last opened.
	 */
	public static final int COLLAPSE = 0;
	public static final int EXPAND = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tam_design);
		initData();
		initComponents();
		// initData must run first because it creates the presenter, and initComponents finds
		// designList before showDesignList sets its adapter.
		loadDesignList();
	}

	private void initData() {
		mContext = this;
		mActivityId = getIntent().getStringExtra("activityId");
		mDesignPresenter = new TamDesignPresenter(this);
	}

	private void initComponents() {
		ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);
		if (returnBtn != null) {
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		designList = findViewById(R.id.tam_design_lv);
	}

	private void loadDesignList() {
		mDesignPresenter.getDesignList(mActivityId);
	}

	@Override
	public void showDesignList(final List<ActStage> stageList) {
		final TamDesignListAdapter designListAdapter = new TamDesignListAdapter(stageList, mContext, new TamDesignListAdapter.DesignItemClickListener() {
			@Override
			public void onPublishedActClick(ActMatRel actMatRel) {
				// Builds the result link from the material's source type, the activity id, the
				// material and relation ids, and the title; the same title becomes the web page
				// title.
				String url = TamUtil.getActionResultLink(actMatRel.getSourceType(), mActivityId, actMatRel.getMaterialId(), actMatRel.getActMatId(), actMatRel.getMaterialTitle());
				String title = actMatRel.getMaterialTitle();
				navigateToActDetail(url, title);
			}

			@Override
			public void onUnPublishedActiClick(ActMatRel actMatRel) {
				showPublishConfirmDialog(actMatRel);
			}
		});
		// The adapter is set before setExpandStatus runs, because expandGroup needs the groups to
		// exist.
		designList.setAdapter(designListAdapter);
		//设置默认展开、展开键听事件、收起监听事件
		setExpandStatus(stageList);
	}

	/**
	 * 设置展开状态
	 * @param stageList
	 */
	private void setExpandStatus(final List<ActStage> stageList) {
		if (ListUtil.isNotEmptyList(stageList)) {
			//是否已找到缓存
			boolean hasFind = false;
			Map<String, Integer[]> designStageMemoryIndex = TamStorage.getInstance().getDesignStageMemoryIndex();
			if (designStageMemoryIndex != null) {
				// The cache maps an activityId to a pair of stage index and status; for example,
				// [2, 1] reopens the third stage.
				Integer[] beforeSelect = designStageMemoryIndex.get(mActivityId);
				if (beforeSelect != null) {
					int handleIndex = beforeSelect[0].intValue();
					int status = beforeSelect[1].intValue();

					if (EXPAND == status) {
						// On the first call the listeners below are not yet attached, so restoring
						// the state does not write it back.
						designList.expandGroup(handleIndex);
					} else {
						designList.collapseGroup(handleIndex);
					}
					hasFind = true;
				}
			}
			// With no stored state for this activity, the first stage opens by default.
			if (!hasFind) {
				//初始化默认展开第一项
				designList.expandGroup(0);
			}
		}
		//展开时，把其他项收起
		designList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int position1) {
				//当展开当前项是要收起其它项
				for (int position = 0; position < stageList.size(); position++) {
					// Each collapseGroup call fires onGroupCollapse, even for a group that is
					// already closed, and that saves COLLAPSE; saving EXPAND after the loop
					// overwrites it, so the open stage is what stays stored.
					if (position1 != position) {
						designList.collapseGroup(position);
					}
				}
				//保存缓存
				saveHandleIndex(position1, EXPAND);
			}
		});
		//收起时
		designList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				//保存缓存
				saveHandleIndex(groupPosition, COLLAPSE);
			}
		});
	}

	/**
	 * 保存缓存
	 * @param currentIndex
	 */
	private void saveHandleIndex(int currentIndex, Integer statusOnHandle) {
		Map<String, Integer[]> designStageMemoryIndex = TamStorage.getInstance().getDesignStageMemoryIndex();
		// A missing map is created here; the map keeps one entry per activityId, and each save
		// replaces the previous entry.
		if (designStageMemoryIndex == null) {
			designStageMemoryIndex = new HashMap<>();
		}
		Integer[] beforeSelect = {currentIndex, statusOnHandle};
		designStageMemoryIndex.put(mActivityId, beforeSelect);
		// Written back so the same stage state is found the next time this activity's design list
		// is shown.
		TamStorage.getInstance().setDesignStageMemoryIndex(designStageMemoryIndex);
	}

	private void navigateToActDetail(String url, String title) {
		Intent intent = new Intent(mContext, TamWebViewActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		startActivity(intent);
	}
	
	private void showPublishConfirmDialog(final ActMatRel actMatRel) {
		new TbcDialog.Builder()
		.context(mContext)
		.setTitle(R.string.tam_design_publish_confirm)
		.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
		.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
			@Override
			public void itemSelected(String tag, int index, Dialog dialog) {
				// Index 1 is the OK button, in the same order as setBtnList. TbcDialog dismisses
				// itself after either button.
				if (index == 1) {
					// Publishing starts only when OK is chosen; choosing Cancel leaves the
					// material unpublished.
					mDesignPresenter.publishAct(actMatRel.getActMatId(), actMatRel.getMaterialInfo());
					dialog.dismiss();
				}
			}
		})
		.setShadow(true)
		.build()
		.show();
	}
	
	
	@Override
	public void backToTamChat(String actMatId, MaterialInfo materialInfo) {
		Intent intent = new Intent();
		intent.setClass(mContext, EimChatActivity.class);
		intent.putExtra("materialInfo", materialInfo);
		intent.putExtra("actMatId", actMatId);
		
		// The Intent only carries result data for setResult, so EimChatActivity is not started
		// here; the caller receives materialInfo and actMatId with RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void showProgress() {
		// Each call builds a new progress bar and replaces the field, so hideProgress dismisses
		// only the most recent one.
		progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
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

}
