/*
 * Application interceptor on the custom OkHttp client. It hands the call to
 * CustomHttpLoggingInterceptor and turns any failure there into an AppOpenException. When the
 * server sets the header hasException to true, it reads the body as a JSON list of AppErrorInfo
 * and throws the first entry. A private helper can also write a URL and the full stack trace chain
 * to exception.txt in the object cache directory.
 */
package com.galmetra.android.defaults.app.core.customNet.control;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.domain.AppOpenException;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class CustomRewritingResponseInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = null;
        try {
            // Sending, rewriting and logging all happen inside this call; only the response it
            // returns is inspected below.
            response = CustomHttpLoggingInterceptor.logHttpRequest(chain);
        } catch (Exception e) {
            // ThrowableUtil maps the exception to an error code, a cause and optional data, so
            // callers only ever see AppOpenException from this stage.
            AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
            // The three-argument form is used only when data is non-empty; otherwise the data
            // field is left out.
            if(StringUtils.isNotEmpty(appErrorInfo.getData())){
                throw new AppOpenException(appErrorInfo.getErrorCode(), appErrorInfo.getCause(), appErrorInfo.getData());
            }
            throw new AppOpenException(appErrorInfo.getErrorCode(), appErrorInfo.getCause());
        }

        // parseBoolean yields true only for "true" in any letter case. A missing header (null) or
        // any other value yields false, and the response then passes through untouched.
        Boolean hasException = Boolean.parseBoolean(response.header("hasException"));
        if(hasException){
            ResponseBody responseBody = response.body();
            //拿到body的buffedrsource
            BufferedSource bufferedSource = responseBody.source();
            // The whole body is buffered so it can be read below through a clone; the returned
            // response can still be read in full if no error entry is found.
            bufferedSource.request(Long.MAX_VALUE);
            //拿到bufferedsource的完全缓存的buffer的clone
            Buffer buffer = bufferedSource.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String bodyString = buffer.clone().readString(charset);
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppErrorInfo>>(){}.getType();
            LogUtil.debug("bodyString ----->",bodyString);
            LogUtil.debug("type ----->",type.toString());
            // The body must be a JSON array, for example [{...}]. A body that does not parse
            // throws from Gson and ends the call with that exception.
            List<AppErrorInfo> appErrorInfos = gson.fromJson(bodyString, type);
            // A null result or an empty array means no error to raise, so the response is returned
            // even though the header was set.
            if(appErrorInfos != null && appErrorInfos.size() > 0){
                // Only the first entry is used; any further entries are ignored.
                AppErrorInfo appErrorInfo = appErrorInfos.get(0);
                if(StringUtils.isNotEmpty(appErrorInfo.getData())){
                    throw new AppOpenException(appErrorInfo.getErrorCode(), appErrorInfo.getCause(), appErrorInfo.getData());
                }
                throw new AppOpenException(appErrorInfo.getErrorCode(), appErrorInfo.getCause());
            }

        }
        return response;
    }

    /**
     * Returns the stack trace text of e and appends it to exception.txt, preceded by the given
     * url.
     */
    private static String printWriterThrowableInfo(Throwable e,String url){
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        e.printStackTrace(printWriter);

        Throwable cause = e.getCause();

        // Walks the cause chain to its end and prints each cause's trace after the top-level one.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        String exceptionInfo= info.toString();
        // The text is copied out before the writer is closed; closing a StringWriter does not
        // clear what it holds.
        printWriter.close();

        //保存报错信息
        File cacheDir = AppPathUtil.getObjectDiskCacheDir(MainApplication.getInstance());
        // The file sits in the object disk cache directory, and each call appends to it, so
        // entries build up across calls.
        String path=new File(cacheDir.getPath(), "exception.txt").getPath();
        FileUtil.createFile(path);
        FileUtil.appendFile(path, url);
        FileUtil.appendFile(path, exceptionInfo);

        return exceptionInfo;
    }
}
