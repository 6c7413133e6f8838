/*
 * Builds unique photo file locations under the app's image disk cache directory and creates the
 * temp subfolder on demand. The Uri and path helpers both wrap generateFile.
 */
package com.galmetra.android.defaults.tam.util;

import android.net.Uri;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;
import java.util.UUID;

/**
 * 问一问和微笔记公共类（用于选择图片和拍照）
 */
public class QaAndWbCommunal {

    /**
     * This is resolved once, when the class loads, so the application instance must exist by then.
     */
    private static final String WB_IMAGE_PATH = AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()).getPath()+ File.separator;

    private static final String PREFIX_PATH = "photo"+File.separator+"temp";

    /**
     * 创建临时文件保存路径
     */
    public static Uri generateWbImage(){
        return Uri.fromFile(generateFile());
    }


    /**
     * 生成图片保存文件
     * @return
     */
    public static File generateFile(){
        // A random UUID without dashes gives a 32-character hex name, followed by .png.
        String imageName = UUID.randomUUID().toString().replace("-", "")+".png";
        String fileFullPath = WB_IMAGE_PATH+PREFIX_PATH;
        File dir = new File(fileFullPath);
        // The folder is created only when it is missing. The returned File is only a name; no file
        // is written here.
        if(!dir.exists()){
            dir.mkdirs();
        }
        return new File(fileFullPath+File.separator+imageName);
    }

    /**
     * 生成图片保存文件路径
     * @return
     */
    public static String generateFilePath(){
        return generateFile().getPath();
    }
}
