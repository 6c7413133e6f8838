/*
 * String keys for position, image and URL values, plus FILE, the file URI scheme prefix that is
 * placed before a local path.
 */
package com.galmetra.android.defaults.tam.constants;

public class CommonConstrants {

    public static final String POSITION = "position";
    public static final String SHOW_INDEX = "show_index";
    public static final String DELETE_IMAGE = "delete_image";
    public static final String SAVE_IMG = "save_img";
    public static final String URL = "url";
    public static final String FILE = "file://";

}
