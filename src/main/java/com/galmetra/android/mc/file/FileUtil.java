/*
 * File helpers that first make sure the parent directory exists through getFile, then create,
 * append or inspect the file. I/O failures become a false return.
 */
package com.galmetra.android.mc.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 取路径对应的文件，并建好它所在的目录
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored. If it fails, the later create or write throws
            // IOException, and the caller gets false.
            parent.mkdirs();
        }
        return file;
    }

    /**
     * 创建文件（已存在则保留）
     */
    public static boolean createFile(String path) {
        try {
            // createNewFile returns false when the file already exists, and leaves that file
            // untouched.
            return getFile(path).createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 在文件末尾追加内容
     */
    public static boolean appendFile(String path, String content) {
        // true opens the file in append mode, and FileWriter uses the platform default charset.
        try (FileWriter writer = new FileWriter(getFile(path), true)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean delete(File file) {
        return file.delete();
    }

    /**
     * 取扩展名（不含点），如 "a.tar.gz" 得到 "gz"；没有扩展名时返回原名
     */
    public static String getExtensionName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // A trailing dot counts as no extension, so "a." comes back as "a.".
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : fileName;
    }
}
