/*
 * A read-only snapshot with getters only. The unread count arrives as a String rather than a
 * number, so whoever reads it shows it or parses it.
 */
package com.galmetra.android.defaults.dis.domain;

import java.io.Serializable;

/**
 * The colleague circle's entry on the discover page: the count of unread comments and the face of
 * the colleague who replied last (or NO_FACE_URL).
 */
public class WorkmateCircle implements Serializable {
    //未读数
    private String count;
    //最后回复人头像
    private String face;

    public String getCount() {
        return count;
    }

    public String getFace() {
        return face;
    }
}
