/*
 * Path helpers: one gathers every plain file below a path, and the other creates the parent
 * directories an entry needs under a base.
 */
package com.galmetra.android.mc.file;

import java.io.File;
import java.util.List;

public class FileCompress {

    /**
     * Recurses depth first, appending to the caller's list and returning it. Any path that is not
     * a directory, even one that does not exist, is added as a file.
     */
    private static List<File> searchFiles(String srcFile, List<File> files) {
        File src = new File(srcFile);
        if (src.isDirectory()) {
            File[] tmps = src.listFiles();
            // listFiles returns null when the directory cannot be read
            if (tmps != null) {
                for (int i = 0; i < tmps.length; i++) {
                    searchFiles(tmps[i].getPath(), files);
                }
            }
        } else {
            files.add(src);
        }
        return files;
    }

    private static String newDir(String base, String fileEntry) {
        // For base /out and entry a/b/c.txt, this creates /out/a/b and returns the entry
        // unchanged.
        int pos = fileEntry.lastIndexOf(File.separator);
        if (pos != -1) {
            String path = fileEntry.substring(0, pos);
            new File(base + File.separator + path).mkdirs();
        }

        return fileEntry;
    }
}
