/*
 * Shows the user's collected materials in a list that the adapter loads, with a search box that
 * hands a keyword to that adapter. A tap opens the material's URL and title in TamWebViewActivity.
 * A long press asks for confirmation and then passes the material id to the presenter's
 * cancelCollect. The presenter is created through initPresenter and calls back through
 * showAllCollections, which reloads the list.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamCollectAdapter;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.presenter.TamCollectPresenter;
import com.galmetra.android.defaults.tam.view.TamCollectView;
import com.galmetra.android.mc.comp.listview.TbcListView;

/**
 * 我的收藏：收藏的活动素材列表，可按关键字搜索；点击打开素材，长按取消收藏
 */
public class TamCollectActivity extends BaseMVPActivity<TamCollectPresenter> implements TamCollectView {

	private TamCollectAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initListView and initSearch, because both find their views
		// with findViewById.
		setContentView(R.layout.tam_collect);
		initFinishBtn(R.id.return_btn);
		initListView();
		initSearch();
	}

	@Override
	protected TamCollectPresenter initPresenter() {
		return new TamCollectPresenter(this);
	}

	private void initListView() {
		TbcListView listView = findViewById(R.id.tam_collect_listview);
		// Kept in a field so the search box and showAllCollections can reload the same adapter
		// later.
		mAdapter = new TamCollectAdapter(listView, this);
		mAdapter.setMaterialSelectedListener(new TamCollectAdapter.OnMaterialSelectedListener() {
			@Override
			public void OnMaterialLongClick(final String materialId, String materialTitle) {
				new TbcDialog.Builder().context(TamCollectActivity.this)
						.setContent(ResourcesUtils.getString(R.string.tam_collect_cancel_confirm, materialTitle))
						.setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
						.setBtnSelectListener(new TbcDialog.BtnSelectListener() {
							@Override
							public void itemSelected(String text, int index, Dialog dialog) {
								// Index 1 is the second button, app_ok. app_cancel at index 0 only
								// closes the dialog.
								if (index == 1) {
									mPresenter.cancelCollect(materialId);
								}
								dialog.dismiss();
							}
						}).setShadow(true).build().show();
			}

			@Override
			public void OnMaterialClick(String url, String materialTitle) {
				Intent intent = new Intent(TamCollectActivity.this, TamWebViewActivity.class);
				intent.putExtra(TamConstrants.WEB_URL, url);
				intent.putExtra(TamConstrants.WEB_TITLE, materialTitle);
				startActivity(intent);
			}
		});
		listView.setAdapter(mAdapter);
		// Asks the attached adapter for its data, the same call the search and showAllCollections
		// make.
		mAdapter.updateData(true);
	}

	private void initSearch() {
		final EditText searchEt = findViewById(R.id.tam_collect_search_et);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a query, using the box's text, which may
				// be empty, as the keyword. Returning false for other actions leaves them to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mAdapter.setKeyword(searchEt.getText().toString());
					mAdapter.updateData(true);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void showAllCollections() {
		mAdapter.updateData(true);
	}
}
