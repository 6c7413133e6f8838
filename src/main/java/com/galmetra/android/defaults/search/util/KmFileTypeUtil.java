/*
 * Maps a file extension, ignoring case, to a drawable icon id, falling back to the unknown icon.
 */
package com.galmetra.android.defaults.search.util;

import com.galmetra.android.defaults.R;

public class KmFileTypeUtil {
	public static int getFileTypeCover(String fileType){
		// The default holds for null or unmatched types: "DOCX" gives ic_km_word, but "txt" or
		// null gives ic_km_unknown.
		int icon=  R.drawable.ic_km_unknown;
		if ("doc".equalsIgnoreCase(fileType) || "docx".equalsIgnoreCase(fileType)) {
			icon=R.drawable.ic_km_word;
		} else if("pptx".equalsIgnoreCase(fileType) || "ppt".equalsIgnoreCase(fileType)){
			icon=R.drawable.ic_km_ppt;
		} else if("pdf".equalsIgnoreCase(fileType)){
			icon=R.drawable.ic_km_pdf;
		} else if("mp4".equalsIgnoreCase(fileType)){
			icon=R.drawable.ic_km_video;
		} else if("mp3".equalsIgnoreCase(fileType)){
			icon=R.drawable.ic_km_audio;
		} else if("zip".equalsIgnoreCase(fileType)){
			icon=R.drawable.ic_km_h5;
		}
		return icon;
	}
}
