/*
 * Two string codes that tell a public comment from a reply.
 */
package com.galmetra.android.defaults.els.constants;

public interface ElsCommentType {
    /** 公共评论 */
    String PUBLIC = "public";

    /** 回复评论 */
    String REPLY = "reply";
}
