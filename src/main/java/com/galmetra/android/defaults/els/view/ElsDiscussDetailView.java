/*
 * Callbacks after a discussion reply is posted or deleted, and for switching the comment edit
 * area, each carrying a CommentConfig or positions locating the affected entry.
 */
package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.dis.domain.CommentConfig;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;

/**
 * <p>Title: ElsDiscussDetailView</p>
 */
 public interface ElsDiscussDetailView extends BaseMVPView {
    void commentReplySuccess(ElsCourseCommentReply commentReply, CommentConfig commentConfig);

    void updateEditTextBodyVisible(int type, CommentConfig commentConfig);

    void deleteReplySuccess(int commentPos, int replyPosition);
}
