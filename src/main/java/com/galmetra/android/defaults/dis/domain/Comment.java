/*
 * Mutable pair of comment text and a CommentConfig; both start null and neither setter checks its
 * argument.
 */
package com.galmetra.android.defaults.dis.domain;

public class Comment {
    private String comment;
    private CommentConfig commentConfig;

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
