/*
 * A bare holder: the picture's url is a public field that is read and set directly.
 */
package com.galmetra.android.defaults.dis.domain;

/**
 * One picture of a colleague-circle post, as the multi-image view shows it.
 */
public class PhotoInfo {
    public String url;
}
