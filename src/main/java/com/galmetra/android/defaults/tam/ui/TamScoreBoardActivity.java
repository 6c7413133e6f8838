/*
 * Shows the score board for the activity id passed in the launching intent and opens a user's
 * score screen when a row is tapped. initData runs before initComponents because the adapter is
 * built with mActivityId and mContext.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.tam.adapter.TamScoreBoardAdapter;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TamScoreBoardActivity extends BaseAppCompatActivity{
    private String mActivityId;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_score_board);
        initData();
        initComponents();
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        mActivityId = intent.getStringExtra("activityId");
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        TbcListView listView = (TbcListView) findViewById(R.id.tam_score_board_listview);
        // The board is only set up when the layout contains the list view.
        if(listView !=null ){
            TamScoreBoardAdapter adapter = new TamScoreBoardAdapter(listView,mActivityId,mContext);
            listView.setAdapter(adapter);
            // updateData(true) loads the scores for mActivityId into the list.
            adapter.updateData(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 仅第三项及之后的条目可跳转到个人得分
                    if(position>1){
                        // The row's UserScoreInfo supplies the user id and face URL for the next
                        // screen. A tapped position with no item does nothing.
                        UserScoreInfo obj = (UserScoreInfo)parent.getItemAtPosition(position);
                        if (obj == null) {
                            return;
                        }
                        navigateToUserScoreActivity(obj.getUserId(),obj.getFaceUrl());
                    }
                }
            });
        }
    }
    /**
     * Passes the activity id, the user id and the face URL on to TamUserScoreAcitvity.
     */
    private void navigateToUserScoreActivity(String userId,String faceUrl) {
        Intent intent = new Intent(mContext, TamUserScoreAcitvity.class);
        intent.putExtra("activityId",mActivityId);
        intent.putExtra("userId", userId);
        intent.putExtra("faceUrl", faceUrl);
        // isManager is always true when the user screen is opened from this board.
        intent.putExtra("isManager",true);
        startActivity(intent);
    }

}
