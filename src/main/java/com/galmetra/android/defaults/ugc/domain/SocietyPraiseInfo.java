package com.galmetra.android.defaults.ugc.domain;

/**
 * A praise of user-made content, as the praise list returns it. No screen reads its fields.
 */
public class SocietyPraiseInfo {
}
