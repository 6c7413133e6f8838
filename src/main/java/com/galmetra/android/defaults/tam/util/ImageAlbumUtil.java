/*
 * Reads the file path of every image in the device's external media store and wraps each path in
 * an ImageAlbum, keeping the order in which the store returns the rows.
 */
package com.galmetra.android.defaults.tam.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.galmetra.android.defaults.tam.domain.ImageAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 图库工具类
 */
public class ImageAlbumUtil {

	/**
	 * <p>获取所有图库列表数据</p>
	 * @return List<ImageAlbum>
	 */
	public static  List<ImageAlbum> getAlbumList(Context context) {
		ContentResolver contentResolver  = context.getContentResolver();
		List<ImageAlbum> imageAlbumList = new ArrayList<>();

		String[] projection = new String[] {
				Media._ID,
                Media.DATA
		};
		// With no selection and no sort order, every image row is returned.
		Cursor cursor        = contentResolver.query(Media.EXTERNAL_CONTENT_URI, projection, null, null,null);

		// A null cursor gives an empty list instead of an error.
		if (cursor == null){
			return  imageAlbumList;
		}
		// Only the data column, which holds the file path, is copied into each entry.
		int imageDataColumnId=cursor.getColumnIndexOrThrow(Media.DATA);
		if (cursor.moveToFirst()) {
			do {
				String imagePathString = cursor.getString(imageDataColumnId);
				ImageAlbum ImageAlbum = new ImageAlbum();
				ImageAlbum.setImagePath(imagePathString);
				imageAlbumList.add(ImageAlbum);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return imageAlbumList;
	}
}
