/*
 * Fetches URL content over the network. download streams a whole resource into a file and reports
 * whether it succeeded, while downLoad reads at most a fixed number of leading bytes into an
 * array.
 */
package com.galmetra.android.mc.file;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownload {
    
    public static boolean download(String urlPath, String savePath) {
        // The target file is resolved before the try so that the catch and finally blocks can
        // delete it when the copy fails.
        File localfile = FileUtil.getFile(savePath);
        boolean result = false;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL url = new URL(urlPath);
            in = url.openStream();
            out = new FileOutputStream(localfile);
            byte[] buffer = new byte[1024 * 4];
            int len;
            // Copies in 4 KB chunks until read signals the end of the stream with -1.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            result = true;
        } catch (Exception e) {
            Log.e(FileDownload.class.getName(), "从(" + urlPath + ")下载文件并保存到(" + savePath + ")时出错", e);
            FileUtil.delete(localfile);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                FileUtil.delete(localfile);
            }
        }

        return result;
    }
    
    public static byte[] downLoad(String urlPath, int length) {
        HttpURLConnection c = null;
        // The array is allocated at exactly length bytes. Bytes left unfilled because the stream
        // ended early or an error occurred stay zero.
        byte[] res = new byte[length];
        InputStream in = null;
        try {
            URL url = new URL(urlPath);
            c = (HttpURLConnection) url.openConnection();
            in = c.getInputStream();
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop advances off until length
            // bytes have arrived or the stream ends. For example, length 10 with reads of 6 and
            // then 4 fills res[0..5] and then res[6..9].
            while (off < length && (n = in.read(res, off, length - off)) > 0) {
                off += n;
            }
        } catch (MalformedURLException e) {
            Log.e(FileDownload.class.getName(), "从(" + urlPath + ")下载文件的前" + length + "个字节时出错", e);
        } catch (IOException e) {
            Log.e(FileDownload.class.getName(), "从(" + urlPath + ")下载文件的前" + length + "个字节时出错", e);
        } finally {
            try {
                in.close();
            } catch (Exception e) {}
        }
        
        return res;
    }
    
    public static long getUrlFileLength(String urlPath) {
        return 0l;
    }
}
