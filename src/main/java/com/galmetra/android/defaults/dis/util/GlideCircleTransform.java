package com.galmetra.android.defaults.dis.util;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an image to a circle (head portraits): Glide's own circle crop, under the name the circle
 * screens use.
 */
public class GlideCircleTransform extends CircleCrop {
}
