package com.galmetra.android.defaults.ugc.domain;

/**
 * A comment on user-made content, as the comment lists return it. No screen reads its fields.
 */
public class SocietyCommentInfo {
}
