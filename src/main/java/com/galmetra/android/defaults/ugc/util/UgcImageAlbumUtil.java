/*
 * Scans the device's external image store, newest first by date taken, and groups the image files
 * that still exist by their parent directory. cursorAllAlbum fills three collections on one shared
 * instance: a flat list of every image, a list of folder entries, and a map from each folder path
 * to that folder's images. It also places an "all pictures" folder first, keyed by ALL_PIC_TAG.
 * The getters return these live collections, so they stay empty until a scan runs, and
 * getAllImages returns null until then. release empties them and drops the instance.
 */
package com.galmetra.android.defaults.ugc.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ugc.domain.AlbumFolder;
import com.galmetra.android.defaults.ugc.domain.AlbumImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UgcImageAlbumUtil {
    private static UgcImageAlbumUtil mInstance;

    private static Context mContext;

    /**
     * Each call overwrites the shared context with the one passed in, even when the instance
     * already exists, so the next scan uses the latest caller's context.
     */
    public static UgcImageAlbumUtil getInstance(Context context) {
        mContext = context;
        if (mInstance == null) {
            mInstance = new UgcImageAlbumUtil();
        }
        return mInstance;
    }

    /**
     * Serves as the folderPath of the aggregate folder and as its key in folderImageMap, so
     * selecting that folder looks up its images the same way as a real directory.
     */
    public static final String ALL_PIC_TAG = "ALL_PIC_TAG";

    /*
     * 图片列表、图片文件夹以及文件夹对应的图片
     */
    final List<AlbumImage> imageList = new ArrayList<>();
    final List<AlbumFolder> folders = new ArrayList<>();
    final Map<String, List<AlbumImage>> folderImageMap = new HashMap<>();

    public Map<String, List<AlbumImage>> getFolderImageMap() {
        return folderImageMap;
    }

    public List<AlbumFolder> getFolders() {
        return folders;
    }

    public List<AlbumImage> getAllImages() {
        return folderImageMap.get(ALL_PIC_TAG);
    }

    /**
     * 遍历所有图片
     *
     */
    public void cursorAllAlbum() {
        // Nothing is cleared first, so scanning again without release appends every image and
        // folder a second time.
        String[] projections = { MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.ORIENTATION };
        // 按拍摄日期倒序读取
        Cursor cur = mContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projections, null,
                null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC ");
        // A null cursor leaves all three collections untouched, and no aggregate folder is added.
        if (cur == null) {
            return;
        }
        while (cur.moveToNext()) {
            String path = cur.getString(cur
                    .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            File imgFile = new File(path);
            // Rows whose file no longer exists on disk are skipped, so they appear in no list or
            // folder.
            if (!imgFile.exists()) {
                continue;
            }
            AlbumImage image = new AlbumImage();
            image.setImagePath(path);
            imageList.add(image);

            String folderDir = imgFile.getParent();
            String folderName = imgFile.getParentFile().getName();
            // The first image seen for a directory creates that folder's entry and becomes its
            // cover; because rows arrive newest first, each cover is the folder's newest image.
            if (folderImageMap.containsKey(folderDir)) {
                folderImageMap.get(folderDir).add(image);
            } else {
                List<AlbumImage> list = new ArrayList<AlbumImage>();
                list.add(image);
                folderImageMap.put(folderDir, list);
                AlbumFolder folder = new AlbumFolder();
                folder.setName(folderName);
                folder.setFolderPath(folderDir);
                folder.setCoverPath(path);
                folders.add(folder);
            }
        }
        AlbumFolder folder = new AlbumFolder();
        folder.setName(ResourcesUtils.getString(R.string.ugc_select_pic_all_picture));
        folder.setFolderPath(ALL_PIC_TAG);
        // With no images, the aggregate folder keeps no cover path.
        if (imageList.size() > 0) {
            folder.setCoverPath(imageList.get(0).getImagePath());
        }
        folders.add(0, folder);
        // The aggregate key maps to imageList itself, so getAllImages returns the same list
        // instance that holds every scanned image.
        folderImageMap.put(ALL_PIC_TAG, imageList);
        cur.close();
    }

    /**
     * 释放资源
     */
    public void release() {
        imageList.clear();
        folders.clear();
        folderImageMap.clear();
        // Clearing the static instance makes the next getInstance build a fresh object; anyone
        // still holding the old collections sees them emptied.
        mInstance = null;
    }
}
