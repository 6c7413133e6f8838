/*
 * Type tags telling course documents from knowledge documents; presenters compare them with
 * equals.
 */
package com.galmetra.android.defaults.dm.constants;

public class DmFileType {

    public static final String COURSE = "course";
    public static final String KM     = "km";

}
