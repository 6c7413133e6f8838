package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;

/**
 * <p>Title: ElsDetailCommentView</p>
 */
public interface ElsDetailCommentView extends BaseMVPView{
    /**
     * 刷新评论列表
     * @param commentReply 评论回复
     */
    void updateListAfterAddComment(ElsCourseCommentReply commentReply);

    /**
     * 刷新评论列表
     * @param commentReply 回复
     * @param position 评论位置
     */
    void updateListAfterAddReply(ElsCourseCommentReply commentReply, int position);

    /**
     * 初始化键盘 评论编辑区域
     */
    void initCommentEtState();

    /**
     * 删除评论更新列表
     * @param position 评论位置
     * @param replyPosition 回复位置
     */
    void updateListAfterRemoveReply(int position, int replyPosition);
}
