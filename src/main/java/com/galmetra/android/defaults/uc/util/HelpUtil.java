/*
 * Finds the guide-page images by resolving drawables named img_guide_1, img_guide_2 and so on in
 * this app's package. It stops at the first name that does not resolve.
 */
package com.galmetra.android.defaults.uc.util;

import android.content.res.Resources;

import com.galmetra.android.defaults.MainApplication;

public class HelpUtil {
	/**
	 * 获取引导页图片资源id
	 */
	public static Integer[] getWelcomeImageRes(){
		
	    Integer[] arrayResIdTemp = new Integer[10];
	    Integer[] arrayResId = new Integer[0];
	    int index = 0;
	    
	    for (int i = 0; i < arrayResIdTemp.length; i++) { 
	        Integer resId = MainApplication.getInstance().getResources().getIdentifier(getWelcomeImagePath() + (i+1), null, null);
	        // getIdentifier returns 0 for an unknown name. With images 1 to 3 present and 4
	        // missing, the first three ids are copied into a length-3 array and returned.
	        if (resId > 0) {
	            arrayResIdTemp[index] = resId;
	            index = index + 1;
            }else{
                arrayResId = new Integer[index];
                for (int j = 0; j < index; j++) {
                    arrayResId[j] = arrayResIdTemp[j];
                }
                break;
            }
        }
	    
		return arrayResId;
	}
	
    private static String getWelcomeImagePath() {
        return MainApplication.getInstance().getPackageName() + ":drawable/img_guide_";
    }
	
}
