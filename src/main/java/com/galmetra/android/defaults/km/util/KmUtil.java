package com.galmetra.android.defaults.km.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * 知识的工具类
 */
public class KmUtil {

    /**
     * Builds the document cache dir, then name, a dot and the type in lower case; for example,
     * name "guide" with type "PDF" gives ".../guide.pdf". A null type throws.
     */
    public static String getKmLocalPath(String name, String type) {
        File rootFile = new File(AppPathUtil.getDocumentCacheDir(MainApplication.getInstance(), "").getPath(), name + "." + type.toLowerCase(Locale.getDefault()));
        return rootFile.getPath();
    }

    /**
     * Divides by 1,048,576 and rounds up to two decimals, then passes through float, so trailing
     * zeros drop: 1,572,864 bytes gives "1.5MB", 1,000,000 bytes (0.9536…) rounds up to "0.96MB",
     * and 0 gives "0.0MB".
     */
    public static String bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        return (returnValue + "MB");
    }

    /**
     * 打开word文件
     */
    public static Intent getWordFileIntent(String param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Builds a file URI directly from the path.
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    public static int getFileTypeCover(String type) {
        // Starts as the unknown cover and is replaced only on an extension match; for example,
        // "DOCX" gives the doc cover, while "txt" keeps the unknown one.
        int imageId = R.drawable.km_file_cover_unknow;
        if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx")) {
            imageId = R.drawable.km_file_cover_doc;
        } else if (type.equalsIgnoreCase("pptx") || type.equalsIgnoreCase("PPT")) {
            imageId = R.drawable.km_file_cover_ppt;
        } else if (type.equalsIgnoreCase("pdf")) {
            imageId = R.drawable.km_file_cover_pdf;
        } else if (type.equalsIgnoreCase("mp4")) {
            imageId = R.drawable.km_file_cover_mp4;
        } else if (type.equalsIgnoreCase("mp3")) {
            imageId = R.drawable.km_file_cover_mp3;
        }
        return imageId;
    }

    /**
     * @param type
     * @desc 打开文件的类型
     */
    public static String getFileOpenType(String type) {

        String intentValue = "*/*";
        if (type.equalsIgnoreCase("doc") || type.equalsIgnoreCase("docx")) {
            intentValue = "application/msword";
        } else if (type.equalsIgnoreCase("pptx") || type.equalsIgnoreCase("PPT")) {
            intentValue = "application/vnd.ms-powerpoint";
        } else if (type.equalsIgnoreCase("pdf")) {
            intentValue = "application/pdf";
        } else if (type.equalsIgnoreCase("mp4")) {
            intentValue = "video/*";
        } else if (type.equalsIgnoreCase("mp3")) {
            intentValue = "audio/*";
        }
        return intentValue;
    }

    public static void openKmFile(String path, String type, Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // This replaces the intent built above with the one showOpenTypeDialog builds.
        intent = showOpenTypeDialog(context, path, getFileOpenType(type));
        // The intent carries FLAG_ACTIVITY_NEW_TASK from showOpenTypeDialog, which Android
        // requires when context is not an Activity.
        context.startActivity(intent);
    }

    /**
     * 按文件类型调用外部应用打开文件
     */
    private static Intent showOpenTypeDialog(Context context, String path, String type) {
        File file = new File(path);
        Intent intent = new Intent();
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // 由于Android7.0调用Uri的fromFile方法时出现FileUriExposedException异常，目前的解决方法如下：
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                // The authority is the package name plus ".FileProvider"; getUriForFile throws for
                // a file outside the provider's configured paths, and the catch then returns the
                // intent with its action and flag but no data.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".FileProvider", file);//在AndroidManifest中的android:authorities值
                intent.setDataAndType(uri, type); //设置Uri和类型
                // Must follow setDataAndType, because the app lookup in grantUriPermission matches
                // against the intent's data and type.
                grantUriPermission(context, uri, intent);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.setDataAndType(uri, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        // Lists the activities that handle the intent as a default action and grants each one's
        // package read and write access to the URI; an empty list grants nothing.
        List<ResolveInfo> resInfoList = context
                .getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
