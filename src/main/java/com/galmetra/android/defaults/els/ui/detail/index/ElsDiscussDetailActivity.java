/*
 * Shows one comment passed in the intent through DiscussDetailRecyclerAdapter and posts replies to
 * it through ElsDiscussDetailPresenter. The presenter answers with commentReplySuccess,
 * updateEditTextBodyVisible and deleteReplySuccess, which change the held comment in place and
 * refresh the adapter. Any change sets RESULT_OK so the caller knows to reload.
 */
package com.galmetra.android.defaults.els.ui.detail.index;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.els.adapter.DiscussDetailRecyclerAdapter;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.presenter.ElsDiscussDetailPresenter;
import com.galmetra.android.defaults.els.view.ElsDiscussDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论详情: one course comment with all its replies, and a box to reply to it. Deleting the comment
 * itself closes the screen with RESULT_OK; the comment list refreshes on return.
 */
public class ElsDiscussDetailActivity extends BaseMVPActivity<ElsDiscussDetailPresenter> implements ElsDiscussDetailView {

    /**
     * The comment on screen. New replies are appended to its discussList and deleted ones are
     * removed from it, so the adapter always shows this one object.
     */
    private ElsCourseCommentReply mComment;
    private String mCourseId;
    private DiscussDetailRecyclerAdapter mAdapter;
    private View mEditBody;
    private EditText mReplyEt;
    /**
     * The current reply target. It starts as a reply to the comment and can be replaced by
     * updateEditTextBodyVisible.
     */
    private CommentConfig mCommentConfig;

    @Override
    protected ElsDiscussDetailPresenter initPresenter() {
        return new ElsDiscussDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_els_discuss_detail);
        mComment = (ElsCourseCommentReply) getIntent().getSerializableExtra("elsCourseCommentReply");
        mCourseId = getIntent().getStringExtra("courseId");
        // The comment's row in the caller's list, 0 when absent; it is handed to the adapter and
        // to the reply config.
        int position = getIntent().getIntExtra("position", 0);

        mAdapter = new DiscussDetailRecyclerAdapter(this, mPresenter, position);
        List<ElsCourseCommentReply> datas = new ArrayList<>();
        // The adapter gets a single-item list holding the comment.
        datas.add(mComment);
        mAdapter.setDatas(datas);
        RecyclerView listView = (RecyclerView) findViewById(R.id.els_discuss_detail_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);

        mEditBody = findViewById(R.id.els_discuss_detail_edit_layout);
        mReplyEt = (EditText) findViewById(R.id.els_discuss_detail_reply_et);
        mReplyEt.setHint(getString(R.string.els_comment_et_reply_hints, mComment.getCreator().getUserName()));
        mCommentConfig = new CommentConfig();
        mCommentConfig.commentType = CommentConfig.Type.REPLY;
        // The reply is addressed by the comment's idPath.
        mCommentConfig.messageId = mComment.getIdPath();
        mCommentConfig.circlePosition = position;
        findViewById(R.id.els_discuss_detail_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mReplyEt.getText().toString().trim();
                // Text that is empty after trimming is not sent, and the box keeps its text until
                // the reply succeeds.
                if (content.length() > 0) {
                    mPresenter.addReplyCourse(content, mCommentConfig, mCourseId);
                }
            }
        });
        initFinishBtn(R.id.els_discuss_detail_back);
    }

    @Override
    public void commentReplySuccess(ElsCourseCommentReply commentReply, CommentConfig commentConfig) {
        mReplyEt.setText("");
        // A comment with no replies yet may have a null list, so one is created before adding.
        if (mComment.getDiscussList() == null) {
            mComment.setDiscussList(new ArrayList<ElsCourseCommentReply>());
        }
        mComment.getDiscussList().add(commentReply);
        mAdapter.notifyDataSetChanged();
        setResult(RESULT_OK);
    }

    @Override
    public void updateEditTextBodyVisible(int type, CommentConfig commentConfig) {
        // type is a View visibility value, set on the edit box as given.
        mEditBody.setVisibility(type);
        // A null config keeps the previous reply target.
        if (commentConfig != null) {
            mCommentConfig = commentConfig;
        }
    }

    /** A replyPosition of -1 is the comment itself; otherwise reply commentPos of row replyPosition. */
    @Override
    public void deleteReplySuccess(int commentPos, int replyPosition) {
        // RESULT_OK is set first so that it still holds when the screen closes right after.
        setResult(RESULT_OK);
        if (replyPosition == -1) {
            finish();
            return;
        }
        mComment.getDiscussList().remove(commentPos);
        mAdapter.notifyDataSetChanged();
    }
}
