/*
 * Blocking GET and POST helpers built on URLConnection that read the whole text reply into one
 * string. sendGet returns the text directly, empty or partial on failure. sendPost wraps it in an
 * OpenResult with an error flag and, on failure, a message passed through handleError.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.domain.OpenResult;
import com.galmetra.android.mc.character.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * 注意：如果出现中文的参数值，需要自已先转码
 */
public class HttpUtils {
    /**
     * 向指定的URL发送GET方法的请求
     *
     * @param url
     *            发送请求的URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return URL 所代表远程资源的响应结果
     */
    public static String sendGet(String url, String param) {
        // Starts empty, so a request that fails before any line is read returns an empty string
        // rather than null.
        String result = "";
        BufferedReader in = null;
        try {
            // The query string is added only when param is non-empty, and param is appended
            // exactly as given, without encoding.
            String urlNameString = url + (StringUtils.isEmpty(param) ? "" : "?" + param);
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // The response headers are printed to standard output on every request.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators because readLine strips the line endings.
                // The reader decodes with the platform default charset.
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // After an exception, the partial text read so far is returned, and the failure is visible
        // only in the log.
        return result;
    }

    /**
     * 向指定 URL 发送POST方法的请求
     *
     * @param url
     *            发送请求的 URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return 所代表远程资源的响应结果
     */
    public static OpenResult sendPost(String url, String param){
        // Unlike sendGet, this method reports the outcome through OpenResult's error flag rather
        // than through the content of the string.
        OpenResult ret = new OpenResult();
        String result = "";
        PrintWriter out = null;
        BufferedReader in = null;
        try {
            //获取URL
            URL realUrl = new URL(url);
            // 打开和URL之间的连接
            URLConnection conn = realUrl.openConnection();
            // 设置通用的请求属性
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            // With output enabled, the HTTP connection sends a POST once getOutputStream is used.
            // param is written as the body through a PrintWriter in the platform default charset.
            conn.setDoInput(true);
            // 获取URLConnection对象对应的输出流
            out = new PrintWriter(conn.getOutputStream());
            // 发送请求参数
            out.print(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            // Success is marked only after the whole reply has been read. Any exception from
            // connecting, writing or reading goes to the catch instead.
            ret.setError(false);
            ret.setValue(result);
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
            ret.setError(true);
            // The message goes through handleError so that a no-address failure shows the
            // connect_net_tip text.
            ret.setErrorMsg(handleError(e.getMessage()));
        }
        //使用finally块来关闭输出流、输入流
        finally{
            // Both streams are closed in one try, and if closing the reader throws, the exception
            // is only logged.
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
                ex.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 处理webservice的错误信息
     * @param message
     * @return
     */
    private static String handleError(String message) {
        // A null exception message becomes an empty string, so null is not passed on as the error
        // message.
        if(message == null){
            return "";
        }

        // Any message containing "No address" is replaced by the connect_net_tip string resource;
        // all other messages pass through unchanged.
        if(message.contains("No address")){
            return ResourcesUtils.getString(R.string.connect_net_tip);
        }
        return message;
    }

}
