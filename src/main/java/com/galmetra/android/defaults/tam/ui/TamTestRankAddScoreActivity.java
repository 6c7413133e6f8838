/*
 * Lets a user pick several people from a list and give each of them the score chosen on a seekbar,
 * sending the request through a presenter. onCreate reads the ids from the launching intent and
 * creates the presenter, then builds the list adapter. The adapter's selection callback keeps
 * mSelectedUserList in step with the checked rows and relabels the confirm button after every
 * change. The confirm click passes the ids, the seekbar value and that list to the presenter. The
 * presenter then calls back through showSuccessTip, updateAddScoreBtnState and resetOkBtn to
 * report success, reload the list and clear the selection.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamTestRankAddScoreAdapter;
import com.galmetra.android.defaults.tam.presenter.TamTestRankAddScorePresenter;
import com.galmetra.android.defaults.tam.util.TbcScaleSeekbar;
import com.galmetra.android.defaults.tam.view.TamTestRankAddScoreView;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

public class TamTestRankAddScoreActivity extends BaseAppCompatActivity implements
  TamTestRankAddScoreView {
    private Context mContext;
    private TamTestRankAddScorePresenter mPresenter;

    private String mActivityId;
    private String mActMatId;
    private String mMaterialId;
    private TbcScaleSeekbar mScaleSeekbar;
    private TbcProgressBar progressBar;

    private TextView okBtn;
    private TamTestRankAddScoreAdapter addScoreAdapter;
    /**
     * Holds the ids of the checked users. The selection callback, the confirm click and resetOkBtn
     * all share this one list, and its size sets the button label.
     */
    private List<String> mSelectedUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_test_bonus_point);
        // initData has to run first: the adapter constructor reads the id fields, and the
        // selection callback writes into mSelectedUserList.
        initData();
        initComponents();
    }

    private void initData() {
        this.mContext = this;
        Intent intent = getIntent();
        this.mActivityId = intent.getStringExtra("activityId");
        this.mMaterialId = intent.getStringExtra("materialId");
        this.mActMatId = intent.getStringExtra("actMatId");
        this.mSelectedUserList = new ArrayList();
        mPresenter = new TamTestRankAddScorePresenter(this);
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        this.mScaleSeekbar = ((TbcScaleSeekbar) findViewById(R.id.tam_test_rank_add_score_seek));
        TbcListView listView = (TbcListView) findViewById(R.id.tam_test_rank_add_score_listview);
        this.addScoreAdapter = new TamTestRankAddScoreAdapter(listView, this.mActivityId, this.mMaterialId, this.mActMatId, this.mContext);
        this.addScoreAdapter
          .setOnUserSelectedChangeListener(new TamTestRankAddScoreAdapter.OnUserSelectedChangeListener() {
              public void onUserSelectedChanged(boolean isSelected, String userId, Integer position) {
                  if (isSelected) {
                      TamTestRankAddScoreActivity.this.mSelectedUserList.add(userId);
                  } else if (TamTestRankAddScoreActivity.this.mSelectedUserList.contains(userId)) {
                      TamTestRankAddScoreActivity.this.mSelectedUserList.remove(userId);
                  }
                  // Relabels the button after every toggle, so the count it shows follows the
                  // list.
                  TamTestRankAddScoreActivity.this.setOkBtn(TamTestRankAddScoreActivity.this.mSelectedUserList);
              }
          });
        // The list is bound and its first load started only when the list view exists in the
        // layout.
        if (listView != null) {
            listView.setAdapter(this.addScoreAdapter);
            this.addScoreAdapter.updateData(true);
        }
        this.okBtn = ((TextView) findViewById(R.id.right_btn));
        if (this.okBtn != null) {
            this.okBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The seekbar value is read at click time, and the live selection list itself
                    // is passed rather than a snapshot of it.
                    TamTestRankAddScoreActivity.this.mPresenter.addScore(TamTestRankAddScoreActivity.this.mActivityId, TamTestRankAddScoreActivity.this.mActMatId, TamTestRankAddScoreActivity.this.mScaleSeekbar.getCurrentValue(), TamTestRankAddScoreActivity.this.mSelectedUserList);
                }
            });
        }
    }

    /**
     * With 3 ids the button shows the count-formatted confirm text and is enabled; with 0 ids it
     * shows the plain confirm text and is disabled.
     */
    private void setOkBtn(List<String> mSelectedUserList) {
        if (mSelectedUserList.size() != 0) {
            this.okBtn.setText(ResourcesUtils.getString(R.string.tam_add_score_confirm_count, mSelectedUserList
              .size()));
            this.okBtn.setEnabled(true);
        } else {
            this.okBtn.setText(R.string.tam_add_score_confirm);
            this.okBtn.setEnabled(false);
        }
    }

    @Override
    public void showSuccessTip() {
        ActivityUtils.showMiddleShortToast(this.mContext, R.string.tam_add_score_success_tip);
    }

    @Override
    public void updateAddScoreBtnState() {
        // Reloads the list with the same updateData(true) call used at setup, so rows show their
        // state after a score was added.
        this.addScoreAdapter.updateData(true);
    }

    @Override
    public void resetOkBtn() {
        // Clearing before setOkBtn sends the button down its empty branch, which disables it
        // again.
        this.mSelectedUserList.clear();
        setOkBtn(this.mSelectedUserList);
    }

    public void showProgress() {
        // Each call builds a new bar and overwrites the field, so hideProgress can dismiss only
        // the most recently shown one.
        this.progressBar = new TbcProgressBar.Builder().createOn(this.mContext).build();
        this.progressBar.show();
    }

    public void hideProgress() {
        if ((this.progressBar != null) && (this.progressBar.isShowing())) {
            this.progressBar.dismiss();
        }
    }

    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        ActivityUtils.showShortToast(this.mContext, appErrorInfo.getCause());
    }
}
