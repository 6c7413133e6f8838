/*
 * A plain holder whose public fields callers set directly. The commentType value tells whether
 * commentPosition and replyUser apply.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * Where a comment being written goes: the message (messageId, and circlePosition in the list),
 * and for a reply the comment answered (commentPosition in the message's comment list, replyUser).
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public String messageId;
    public ColleagueComment replyUser;

    @Override
    public String toString() {
        // A null replyUser is printed as null instead of being dereferenced for its nickname.
        return "circlePosition = " + circlePosition + "; commentPosition = " + commentPosition
                + "; commentType = " + commentType + "; messageId = " + messageId
                + "; replyUser = " + (replyUser == null ? null : replyUser.getNickName());
    }
}
