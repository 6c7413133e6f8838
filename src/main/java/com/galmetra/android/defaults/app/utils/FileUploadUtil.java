/*
 * Uploads local images, videos and audio recordings as multipart/form-data POST requests and turns
 * each JSON reply into a FileUploadResult. The static methods first ask UcService for an upload
 * address. Inside flatMap they build a FormFile for each file and pass it to an instance's
 * upLoadGetFileResult; images are compressed through ImageCompressUtil first, with the original
 * file as fallback. Every upload goes through httpUpload: getHttpClient opens the connection, then
 * the optional fields, the file part and the closing boundary are written, getResultData reads the
 * reply, and releaseResource closes everything. Failures are swallowed and show up as null results
 * or null lists.
 */
package com.galmetra.android.defaults.app.utils;

import com.google.gson.Gson;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.business.domain.FormFile;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

/**
 * 上传附件到服务器，通过FormFile数据结构指定待上传的文件，
 * 以multipart/form-data的形式提交
 *
 */
public class FileUploadUtil {
    public static final String FILE_TYPE="application/octet-stream";//二进制文件类型
    public static final String MUTI_TYPE= "mutiType";
    public static final String IMAGE_TYPE = "image/*";

    //写入字节缓冲区用UTF-8
    private final  String UTF_8 = "UTF-8";
    //声明边界，也就是每一组需要上传的数据的分界线，而且不能在上传的文件中出现
    private final String BOUNDARY = "---7d4a6d158c9";


    /**
     * 上传图片文件至对象存储
     * @param filePath
     * @return
     */
    public static Observable<FileUploadResult> uploadFileAndGetResult(final String filePath,final boolean isTrust) {
        // Fetches the image upload address first. Everything in the flatMap function, including
        // the blocking HTTP upload, runs once that address response arrives, on the thread that
        // delivers it.
        final UcService ucService = ServiceManager.getService(UcService.class);
        return ucService.getImgUploadUrl(isTrust).flatMap(new Func1<ResponseModel<String>, Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(ResponseModel<String> listResponseModel) {
                String url = "";
                // Only a non-null response with the SUCCESS code supplies an address. Otherwise
                // url keeps its initial value and the upload below is still attempted with it.
                if(listResponseModel!=null&&AppErrorCode.SUCCESS == listResponseModel.getCode() ){
                    url = listResponseModel.getResult();
                }
                FormFile file = new FormFile();
                /**
                 * 定义文件的参数
                 */
                FileInputStream fileInputStream = null;
                // Compression returns null on failure, and the original file at filePath is then
                // read instead, so a compression error alone never stops the upload.
                File fileZip = ImageCompressUtil.compressImageByLuban(filePath, MainApplication.getInstance());
                if(fileZip!=null){//压缩成功
                    try {
                        fileInputStream = new FileInputStream(fileZip);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {//压缩失败使用原始的图片上传
                    try {
                        fileInputStream = new FileInputStream(filePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // If neither file could be opened the data is null. sendFilesData then throws
                // inside httpUpload, whose catch turns this upload into a null result.
                file.setData(fileInputStream);
                // The sent name is built from the original path even when the compressed file is
                // uploaded: a random UUID with its hyphens removed (32 hex characters), a dot, and
                // the extension FileUtil extracts from the original name.
                File f = new File(filePath);
                //使用随机文件名，保留原扩展名
                file.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(f.getName()));
                // This is the multipart field name the server reads the file from. Every upload
                // here declares the octet-stream content type, whatever the real media type is.
                file.setFormName("file");
                file.setContentType(FILE_TYPE);
                // A fresh instance is needed because upLoadGetFileResult and the boundary and
                // charset fields are instance members. The result is null if the upload or the
                // JSON parsing failed.
                FileUploadResult result = new FileUploadUtil().upLoadGetFileResult(url,file);
                // The stream is closed only after the upload has read it to the end. closeQuietly
                // ignores null data and close errors.
                closeQuietly(file.getData());
                return Observable.just( result);
            }
        });
    }

    /**
     * 上传视频文件至对象存储，不需要压缩
     * @param filePath
     * @return
     */
    public static Observable<FileUploadResult> uploadVideoFileAndGetResult(final String filePath,final boolean isTrust) {
        final UcService ucService = ServiceManager.getService(UcService.class);
        // Videos use the loadFileUrl address instead of the image address and are streamed as they
        // are, without compression.
        return ucService.loadFileUrl(isTrust).flatMap(new Func1<ResponseModel<String>, Observable<FileUploadResult>>() {
            @Override
            public Observable<FileUploadResult> call(ResponseModel<String> listResponseModel) {
                String url = "";
                if(listResponseModel!=null&&AppErrorCode.SUCCESS == listResponseModel.getCode() ){
                    url = listResponseModel.getResult();
                }
                FormFile file = new FormFile();
                /**
                 *
                 *  定义文件的参数
                 */
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // A path that cannot be opened leaves the data null, which makes the upload fail
                // and yields a null result.
                file.setData(fileInputStream);
                File f = new File(filePath);
                //使用随机文件名，保留原扩展名
                file.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(f.getName()));
                file.setFormName("file");
                file.setContentType(FILE_TYPE);
                FileUploadResult result = new FileUploadUtil().upLoadGetFileResult(url,file);
                closeQuietly(file.getData());
                return Observable.just( result);
            }
        });
    }

    /**
     * 上传多个图片文件至对象存储
     * @param filePathList
     * @return
     */
    public static Observable<List<FileUploadResult>> uploadFileListAndGetResults(final List<String> filePathList,final boolean isTrust) {
        final UcService ucService = ServiceManager.getService(UcService.class);
        // One upload address is fetched and reused for every file in the list.
        return ucService.getImgUploadUrl(isTrust).flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> listResponseModel) {

                String url = "";
                if(listResponseModel!=null&&AppErrorCode.SUCCESS == listResponseModel.getCode() ){
                    url = listResponseModel.getResult();
                }
                List<FileUploadResult> resultIdList = new ArrayList<>();
                // Files are uploaded one after another. A failed upload still adds a null entry,
                // so the result list keeps the same positions as filePathList.
                for(int i=0;i<filePathList.size();i++){
                    FormFile file = new FormFile();

                    /**
                     * 定义文件的参数
                     */
                    String filePath = filePathList.get(i);
                    FileInputStream fileInputStream = null;
                    File fileZip = ImageCompressUtil.compressImageByLuban(filePath,MainApplication.getInstance());
                    if(fileZip!=null){//压缩成功
                        try {
                            fileInputStream = new FileInputStream(fileZip);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {//压缩失败使用原始的图片上传
                        try {
                            fileInputStream = new FileInputStream(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    file.setData(fileInputStream);
                    File f = new File(filePath);
                    //使用随机文件名，保留原扩展名
                    file.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(f.getName()));
                    file.setFormName("file");
                    file.setContentType(FILE_TYPE);
                    resultIdList.add(new FileUploadUtil().upLoadGetFileResult(url,file));
                    closeQuietly(file.getData());
                }
                return Observable.just( resultIdList);
            }
        });
    }

    /**
     * 上传多个一般图片文件至对象存储非认证接口
     * @param filePathList
     * @return
     */
    public static Observable<List<FileUploadResult>> uploadNormalFileListAndGetResults(final List<String> filePathList) {
        // Uses the non-trust address variant (isTrust false) of the list upload.
        return uploadFileListAndGetResults(filePathList,false);
    }

    /**
     * 上传多个一般图片文件至对象存储非认证接口，根据传进来的照片顺序
     * @param localPathMap
     * @return
     */
    public static Observable<List<FileUploadResult>> uploadNormalFileListAndGetResultsWithOrder(final Map<Integer, String> localPathMap) {
        final UcService ucService = ServiceManager.getService(UcService.class);
        return ucService.getImgUploadUrl(false).flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> listResponseModel) {

                String url = "";
                if(listResponseModel!=null&&AppErrorCode.SUCCESS == listResponseModel.getCode() ){
                    url = listResponseModel.getResult();
                }
                List<FileUploadResult> resultIdList = new ArrayList<>();
                // Files are visited in the map's own iteration order. Each key is copied into the
                // FormFile and then onto the result by upLoadGetFileResult, so callers can sort by
                // getOrder rather than by list position. A null result carries no order.
                for(Map.Entry<Integer, String> entry:localPathMap.entrySet()){
                    FormFile file = new FormFile();

                    /**
                     * 定义文件的参数
                     */
                    String filePath = entry.getValue();
                    FileInputStream fileInputStream = null;
                    File fileZip = ImageCompressUtil.compressImageByLuban(filePath,MainApplication.getInstance());
                    if(fileZip!=null){//压缩成功
                        try {
                            fileInputStream = new FileInputStream(fileZip);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {//压缩失败使用原始的图片上传
                        try {
                            fileInputStream = new FileInputStream(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    file.setData(fileInputStream);
                    File f = new File(filePath);
                    //使用随机文件名，保留原扩展名
                    file.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(f.getName()));
                    file.setFormName("file");
                    file.setContentType(FILE_TYPE);
                    file.setOrder(entry.getKey());
                    resultIdList.add(new FileUploadUtil().upLoadGetFileResult(url,file));
                    closeQuietly(file.getData());
                }
                return Observable.just( resultIdList);
            }
        });
    }


    /**
     * 上传录音至对象存储，根据传进来的顺序
     * @param localPathMap
     * @return
     */
    public static Observable<List<FileUploadResult>> upLoadNormalAudioFileResultListWithOrder(final Map<Integer, String> localPathMap) {
        final UcService ucService = ServiceManager.getService(UcService.class);
        // Audio uses its own upload address and is sent uncompressed.
        return ucService.getAudioUploadUrl(false).flatMap(new Func1<ResponseModel<String>, Observable<List<FileUploadResult>>>() {
            @Override
            public Observable<List<FileUploadResult>> call(ResponseModel<String> listResponseModel) {

                String url = "";
                if(listResponseModel!=null&&AppErrorCode.SUCCESS == listResponseModel.getCode() ){
                    url = listResponseModel.getResult();
                }
                List<FileUploadResult> resultIdList = new ArrayList<>();
                for(Map.Entry<Integer, String> entry:localPathMap.entrySet()){
                    FormFile file = new FormFile();

                    String filePath = entry.getValue();
                    try {
                        // If opening fails, setData is skipped and the FormFile keeps whatever
                        // data it started with.
                        file.setData(new FileInputStream(new File(filePath)));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    File f = new File(filePath);
                    //使用随机文件名，保留原扩展名
                    file.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(f.getName()));
                    file.setFormName("file");
                    file.setContentType(FILE_TYPE);
                    file.setOrder(entry.getKey());
                    resultIdList.add(new FileUploadUtil().upLoadGetFileResult(url,file));
                    closeQuietly(file.getData());
                }
                return Observable.just( resultIdList);
            }
        });
    }



    /**
     * Closes the value only if it is an InputStream, so byte arrays, other objects and null are
     * ignored; any close error is dropped.
     */
    private static void closeQuietly(Object data) {
        if (data instanceof InputStream) {
            try {
                ((InputStream) data).close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 释放资源
     * @param conn
     * @param out
     * @param reader
     */
    private  void releaseResource(HttpURLConnection conn, OutputStream out, InputStream reader){
        // Each resource is closed in its own try, so a null reference (for example out when the
        // connection never opened) or a failing close does not skip the rest. The disconnect comes
        // last, after both streams.
        try {
            out.close();
        } catch (Exception e) {
        }

        try {
            reader.close();
        } catch (Exception e) {
        }

        try {
            conn.disconnect();
        } catch (Exception e) {
        }
    }

    /**
     * 上传附件至文件中心并返回地址，文件上传支持批量
     * @param files
     *            需要上传的文件，支持多个文件
     * @return 上传结果
     */
    public List<String> upLoadGetFileUrl(String actionUrl, List<FormFile> files) {
        List<String> signedUrlList = new ArrayList<String>();
        // Returns null, not an empty list, when there is nothing to upload.
        if (files == null || files.size() == 0) {
            return null;
        }

        for(int i=0; i<files.size();i++){
            // Each file goes to the same actionUrl with no extra form fields.
            byte[] bytes = httpUpload(actionUrl, null, files.get(i));
            // A failed upload aborts the whole batch with null. The addresses already collected
            // are discarded even though those files were sent.
            if (bytes == null) {
                return null;
            } else {
                try {
                    String strFileInfo = new String(bytes, UTF_8);
                    Gson gson = new Gson();
                    // Replies that fail to parse, or that parse to null, are skipped silently, so
                    // the list can be shorter than files and positions may not line up.
                    FileUploadResult fileInfo = gson.fromJson(strFileInfo,
                            FileUploadResult.class);
                    if (fileInfo != null) {
                        signedUrlList.add(fileInfo.getSignedUrl());
                    }
                } catch (Exception ex) {
                }
            }
        }

        return signedUrlList;
    }

    /**
     * 上传附件至文件中心并返回id，文件上传支持批量
     * @param files
     *            需要上传的文件，支持多个文件
     * @return 上传结果
     */
    public List<String> upLoadGetFileId(String actionUrl, List<FormFile> files) {
        // Same flow as upLoadGetFileUrl, but it collects the stored file id from each reply
        // instead of the signed URL.
        List<String> signedUrlList = new ArrayList<String>();
        if (files == null || files.size() == 0) {
            return null;
        }

        for(int i=0; i<files.size();i++){
            byte[] bytes = httpUpload(actionUrl, null, files.get(i));
            if (bytes == null) {
                return null;
            } else {
                try {
                    String strFileInfo = new String(bytes, UTF_8);
                    Gson gson = new Gson();
                    FileUploadResult fileInfo = gson.fromJson(strFileInfo,
                            FileUploadResult.class);
                    if (fileInfo != null) {
                        signedUrlList.add(fileInfo.getStoredFileId());
                    }
                } catch (Exception ex) {
                }
            }
        }

        return signedUrlList;
    }

    /**
     * @param actionUrl 上传的服务端地址
     * @param file  上传的文件信息
     * @return
     */
    public FileUploadResult upLoadGetFileResult(String actionUrl, FormFile file) {
        FileUploadResult fileInfo = null;
        // A null file, a failed HTTP upload or an unparsable reply all give null.
        if (file == null  ) {
            return null;
        }

        byte[] bytes = httpUpload(actionUrl, null, file);
        if (bytes == null) {
            return null;
        } else {
            try {
                String strFileInfo = new String(bytes, UTF_8);
                Gson gson = new Gson();
                fileInfo = gson.fromJson(strFileInfo, FileUploadResult.class);
                // Copies the caller's order onto the result so ordered batches can be matched
                // back. If Gson returned null, this call throws and the catch leaves the method
                // returning null.
                fileInfo.setOrder(file.getOrder());
            } catch (Exception ex) {
            }
        }
        return fileInfo;
    }

    /**
     * 上传附件至文件中心并返回结果，文件上传支持批量
     * @param files
     *            需要上传的文件，支持多个文件
     * @return 上传结果
     */
    public List<FileUploadResult> upLoadGetFileResult(String actionUrl, List<FormFile> files){
        // Follows the same rules as upLoadGetFileUrl: null for an empty input or for any failed
        // upload, and unparsable replies skipped. Unlike the single-file method, it does not copy
        // the order onto the results.
        List<FileUploadResult> fileInfo = new ArrayList<FileUploadResult>();
        if (files == null || files.size() == 0) {
            return null;
        }

        for(int i=0; i<files.size();i++){
            byte[] bytes = httpUpload(actionUrl, null, files.get(i));
            if (bytes == null) {
                return null;
            } else {
                try {
                    String strFileInfo = new String(bytes, UTF_8);
                    Gson gson = new Gson();
                    FileUploadResult fileItem = gson.fromJson(strFileInfo,
                            FileUploadResult.class);
                    if (fileItem != null)
                        fileInfo.add(fileItem);
                } catch (Exception ex) {
                }
            }
        }

        return fileInfo;
    }

    /**
     * 文件上传的http实现，文件以二进制流的形式上传
     * @param path    上传路径
     * @param params  请求参数 key为参数名 value为参数值
     * @param file    上传文件
     */
    private byte[] httpUpload(final String path, final Map<String, String> params,
                               final FormFile file) {
        // A null address gives null without opening a connection.
        if (path == null)
            return null;

        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream reader = null;

        try {
            // The multipart body must be written in this order: optional text fields, then the
            // file part, then the closing boundary. The Content-Type header set in getHttpClient
            // carries the same boundary.
            conn = getHttpClient(path);
            out = conn.getOutputStream();

            // Every caller in this class passes null params, so this step writes nothing in
            // practice.
            sendUploadParameters(out, params);
            sendFilesData(out, file);

            // The closing delimiter is the boundary with two dashes before and after it, which
            // tells the server the body has ended.
            out.write(("--" + BOUNDARY + "--" + "\r\n").getBytes(UTF_8));
            out.flush();

            // getResponseCode completes the request and waits for the reply. Any status other than
            // 200, including other 2xx codes, is treated as failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            reader = conn.getInputStream();
            // The return value is fully read before finally runs releaseResource, so the streams
            // are closed only after the reply bytes are in memory.
            return getResultData(reader);
        } catch (Exception ex) {
        } finally {
            releaseResource(conn, out, reader);
        }

        // Reached only when an exception was caught, such as a malformed address, an I/O failure
        // or a FormFile whose data is null.
        return null;
    }

    private HttpURLConnection getHttpClient(String path) throws Exception {
        URL url = new URL(path);
        // openConnection does not connect yet. The settings below must be applied before
        // httpUpload calls getOutputStream.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);// 输入
        // Output must be enabled, or getOutputStream in httpUpload would throw.
        conn.setDoOutput(true);// 输出
        conn.setUseCaches(false);// 缓存
        conn.setRequestMethod("POST");// 设置请求方式 必须大写POST
        conn.setRequestProperty("Connection", "Keep-Alive");// 服务器连接方式
        conn.setRequestProperty("Charset", UTF_8);// 设置编码
        // The boundary announced here is the one sendUploadParameters and sendFilesData write
        // between parts, so the three must stay in step.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        return conn;
    }

    private  void sendUploadParameters(OutputStream out, Map<String, String> params)
            throws Exception {
        if (params == null)
            return;

        // Example: the pair name a, value 1 becomes two dashes plus BOUNDARY and CRLF, then the
        // Content-Disposition line with name="a", a blank line, then 1 and CRLF.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append("--").append(BOUNDARY).append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n");
            sb.append(entry.getValue()).append("\r\n");
        }
        // All fields are sent in a single UTF-8 encoded write.
        out.write(sb.toString().getBytes(UTF_8));
    }

    /**
     * 添加文件上传的数据到输出流
     * @param out
     * @param file
     * @throws Exception
     */
    private void sendFilesData(OutputStream out, FormFile file) throws Exception {
        if (file == null)
            return;

        StringBuilder fileBuilder = new StringBuilder();
        // The part header ends with a blank line (the double CRLF after Content-Type), and the raw
        // payload bytes follow it.
        fileBuilder.append("--").append(BOUNDARY).append("\r\n");
        fileBuilder.append("Content-Disposition: form-data;"); //添加一列参数
        fileBuilder.append("name=\"").append(file.getFormName()).append("\";");
        fileBuilder.append("filename=\"").append(file.getFileName()).append("\"\r\n"); //添加一列文件名
        fileBuilder.append("Content-Type: ").append(file.getContentType()).append("\r\n\r\n"); //指定文件类型
        out.write(fileBuilder.toString().getBytes(UTF_8));

        // The payload is written according to its runtime type. Byte arrays are written directly.
        // InputStreams are copied in 512-byte chunks until read returns -1 and are left open for
        // the caller to close. Anything else is sent as the UTF-8 bytes of toString().
        if (file.getData() instanceof byte[])
        {
            //直接写入字节数组
            byte[] getByte=(byte[]) file.getData();
            out.write(getByte,0,getByte.length);
        } else {
            if (file.getData() instanceof InputStream) {
                //通过输入流读取数据
                int len = 0;
                byte[] buffer = new byte[512];
                InputStream getInputStream = (InputStream) file.getData();
                while ((len = getInputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } else {
                byte[] bytes = file.getData().toString().getBytes(UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }

        // This CRLF ends the part so that the next boundary line starts on its own line; these two
        // ASCII characters encode the same in any default charset.
        out.write("\r\n".getBytes());
    }

    /**
     * 读取接口返回的数据
     * @param in
     * @return
     * @throws IOException
     */
    private static byte[] getResultData(InputStream in) throws IOException {
        // Collects the whole reply in memory, 512 bytes per read, until end of stream. The caller
        // decodes it as UTF-8 JSON.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[512];
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }
}
