/*
 * Sends JSON bodies by HTTP POST on a fixed pool of ten worker threads and reports the outcome
 * through PlainTextCallback. post queues the work and returns at once; postJson makes the blocking
 * request and folds the response or any thrown exception into a ResponseResult, which post turns
 * into onSuccess for status 200 or onFailed otherwise. Callbacks therefore run on a pool thread,
 * not the caller's.
 */
package com.zy.event.helper;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetHelper {
    private static final String TAG = "ZY_EVENT_NET";
    private Executor executor = Executors.newFixedThreadPool(10);
    /**
     * Status reported to onFailed when the request throws, such as on a malformed URL or an I/O
     * failure; being negative, it cannot clash with an HTTP status.
     */
    public static final int NET_ERROR = -1022;

    public void post(final String urlPath, final String json, final RequestDataType dataType, final PlainTextCallback textCallback) {
        Log.i(TAG, "请求的json数据：" + json);
        // The request runs only for the JSON data type.
        if (dataType == RequestDataType.Json) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    ResponseResult responseResult = postJson(urlPath, json);
                    Log.i(TAG, "返回的结果：" + responseResult);

                    // Only an exact 200 counts as success; other 2xx codes go to onFailed with an
                    // empty message.
                    if (responseResult.errorCode == 200) {
                        textCallback.onSuccess(responseResult.msg);
                    } else {
                        textCallback.onFailed(responseResult.errorCode, responseResult.msg);
                    }
                }
            });
        }
    }


    private ResponseResult postJson(String urlPath, String json) {
        BufferedReader reader = null;
        try {
            URL url = new URL(urlPath);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);
            // 设置请求属性
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpUrlConnection.setRequestProperty("Accept", "application/json");
            // A null or empty body sends no payload and no Content-Length.
            if (json != null && !TextUtils.isEmpty(json)) {
                // Content-Length is taken from the same default-charset bytes that are written, so
                // the two agree.
                byte[] writebytes = json.getBytes();
                // 设置文件长度
                httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(writebytes.length));
                OutputStream outwritestream = httpUrlConnection.getOutputStream();
                outwritestream.write(json.getBytes());
                outwritestream.flush();
                outwritestream.close();
            }

            if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                // Only the first line of the response body is returned; later lines are discarded.
                String data = reader.readLine();

                return new ResponseResult(httpUrlConnection.getResponseCode(), data);
            } else {
                // Non-200 responses keep their status code but drop the body.
                return new ResponseResult(httpUrlConnection.getResponseCode(), "");
            }
        } catch (Exception e) {
            // Any exception, including one while connecting or writing, becomes NET_ERROR with the
            // exception message, which may be null.
            return new ResponseResult(NET_ERROR, e.getMessage());
        } finally {
            // Only the reader is closed here; the output stream was already closed after writing.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface PlainTextCallback {
        void onSuccess(String json);

        void onFailed(int errorCode, String msg);
    }


    private static class ResponseResult {
        /**
         * Holds the HTTP status, or NET_ERROR when the request threw.
         */
        int errorCode;
        String msg;

        public ResponseResult(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }

        @Override
        public String toString() {
            return "ResponseResult{" +
                    "errorCode=" + errorCode +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

    public enum RequestDataType {
        Json
    }

}
