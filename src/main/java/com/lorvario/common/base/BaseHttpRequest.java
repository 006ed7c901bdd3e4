/*
 * Wraps one shared OkHttp client to send asynchronous GET, form, JSON, text and multipart POST
 * requests, file downloads and a blocking GET. Every request is built through formatHeaderRequest,
 * so subclasses can change headers in one place. Asynchronous results flow into sendMessage, which
 * packs the status, body text and request code into a RequestResult and posts it as an Android
 * Message to the listener held by the base class. Downloads report through DownloadListener
 * instead. The client is static, so every instance shares it and its timeouts.
 */
package com.lorvario.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.lt.base.BaseDataService;
import com.lt.bean.RequestResult;
import com.lt.common.DebugHelper;
import com.lt.common.ListUtils;
import com.lt.listener.DataServiceListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BaseHttpRequest extends BaseDataService {
    /**
     * Resolved at runtime, so log lines carry the concrete subclass name rather than this base
     * class.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Static, so every instance and subclass uses the same client, dispatcher and timeouts; the
     * first constructor call creates it.
     */
    private static OkHttpClient mOkHttpClient;
    public static final int Http_OK = 200;
    /**
     * Status used when no HTTP response exists (I/O failure or null response); it lies outside the
     * range of HTTP status codes.
     */
    public static final int Http_Error = 10000;

    /**
     * getTimeoutMillis is called from the constructor, so an override runs before subclass field
     * initializers and should return a constant.
     */
    public BaseHttpRequest(DataServiceListener dataServiceListener) {
        super(dataServiceListener);
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS)
                    .readTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS);
            mOkHttpClient = builder.build();
        } else {
            // Only the connect timeout is compared. A differing value replaces the shared client
            // for all instances, e.g. default 6000 then a subclass returning 15000 leaves every
            // caller on 15000. newBuilder keeps the existing dispatcher and connection pool.
            if (mOkHttpClient.connectTimeoutMillis() != getTimeoutMillis()) {
                mOkHttpClient = mOkHttpClient.newBuilder().
                        connectTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS)
                        .readTimeout(getTimeoutMillis(), TimeUnit.MILLISECONDS)
                        .build();
            }
        }
    }

    /**
     * Hook applied to every request builder, including downloads and getSync; overrides should add
     * their headers and must return the built Request.
     */
    protected Request formatHeaderRequest(Request.Builder builder) {
        return builder.addHeader("X-DEVICE", "android")
                .addHeader("X-UUID", "test")
                .build();
    }


    /**
     * Matches by calling equals on the given tag, so tag must be non-null. It is compared with
     * each Request's tag across both the queued and running lists of the shared dispatcher, so
     * calls from every instance are checked.
     */
    public void cancelAll(Object tag) {
        if (mOkHttpClient == null) {
            return;
        }
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Joins each entry as "&key=value" with keys and values appended as given, then drops the
     * leading '&'. For example, "u" with {a=1, b=2} gives "u?a=1&b=2", in the map's iteration
     * order.
     */
    protected String getGetUrlByParams(String url, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            String p = "";
            for (Map.Entry<String, String> item : params.entrySet()) {
                p += "&" + item.getKey() + "=" + item.getValue();
            }
            if (!TextUtils.isEmpty(p)) {
                url += "?" + p.substring(1, p.length());
            }
        }
        return url;
    }

    /**
     * A null or empty map yields an empty form body; FormBody.Builder form-encodes keys and
     * values.
     */
    protected RequestBody getRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                builder.add(item.getKey(), item.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Same output as getGetUrlByParams. replaceFirst turns only the first "&" of the joined pairs
     * into "?", so {a=1, b=2} appends "?a=1&b=2".
     */
    protected String getUrlWithParams(String url, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> item : params.entrySet()) {
                builder.append("&").append(item.getKey()).append("=").append(item.getValue());
            }
            url += builder.toString().replaceFirst("&", "?");
        }
        return url;
    }

    public void post(final int what, final String url, Map<String, String> params) {
        post(what, url, getRequestBody(params));
    }

    /**
     * Payload is logged at warn level before sending.
     */
    public void postJson(final int what, final String url, final String json) {
        log(json);
        post(what, url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    public void postText(final int what, final String url, final String text) {
        post(what, url, RequestBody.create(MediaType.parse("text/plain"), text));
    }

    /**
     * Sends asynchronously. Both callbacks run on OkHttp's background threads, so sendMessage also
     * reads the body there. The listener receives the result only through the posted Message.
     */
    protected void post(final int what, final String url, RequestBody body) {
        Request.Builder reqBuilder = new Request.Builder()
                .url(url).post(body).header("Cache-Control", "no-cache");
        mOkHttpClient.newCall(formatHeaderRequest(reqBuilder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(url, what, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendMessage(url, what, response, null);
            }
        });
    }


    /**
     * The tag is not set on the Request; it only travels to sendMessage, which stores it in
     * result.mark.
     */
    public void postJson(final int what, final String url, final String json, final String tag) {
        log(json);
        post(what, url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), tag);
    }

    protected void post(final int what, final String url, RequestBody body, String tag) {
        Request.Builder reqBuilder = new Request.Builder()
                .url(url).post(body).header("Cache-Control", "no-cache");
        mOkHttpClient.newCall(formatHeaderRequest(reqBuilder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(url, what, tag, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendMessage(url, what, tag, response, null);
            }
        });
    }

    /**
     * A null file leaves fileList null, so postFiles sends only the form fields.
     */
    protected void postFile(final int what, final String url,
                            final Map<String, String> params,
                            final String fileKey, final File file) {
        List<File> fileList = null;
        if (file != null) {
            fileList = new ArrayList<>();
            fileList.add(file);
        }
        postFiles(url, what, params, fileKey, fileList);
    }

    /**
     * Every file is sent under the same field name fileKey, after the text fields.
     * RequestBody.create(null, f) gives each part no media type.
     */
    protected void postFiles(final String url, final int what,
                             final Map<String, String> params,
                             final String fileKey, List<File> fileList) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        if (fileList != null) {
            for (File f : fileList) {
                bodyBuilder.addFormDataPart(fileKey, f.getName(), RequestBody.create(null, f));
            }
        }
        post(what, url, bodyBuilder.build());
    }

    /**
     * Keys and files are paired by index, and only the shorter list's length is used. For example,
     * 3 keys and 2 files send 2 file parts, and the third key is dropped.
     */
    public void postFiles(final String url, final int what,
                           final Map<String, String> params,
                           final List<String> fileKeys, List<File> fileList) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        if (ListUtils.getSize(fileKeys) > 0 && ListUtils.getSize(fileList) > 0) {
            int len = Math.min(ListUtils.getSize(fileKeys), ListUtils.getSize(fileList));
            for (int i = 0; i < len; i++) {
                bodyBuilder.addFormDataPart(fileKeys.get(i), fileList.get(i).getName(),
                        RequestBody.create(null, fileList.get(i)));
            }
        }
        post(what, url, bodyBuilder.build());
    }

    /**
     * stat is -1 for failure with a message, 0 for progress with byte counts, or 1 for completion
     * with zero counts.
     */
    public interface DownloadListener {
        void onDownloading(int stat, String msg, long downLoadByte, final long totalByte);
    }

    /**
     * Listener calls run on OkHttp's background thread. An existing file with the same name is
     * overwritten, because FileOutputStream truncates it.
     */
    public void downloadFile(DownloadListener downloadListener,
                             final String url, final File fileDir, final String fileName) {
        Request.Builder builder = new Request.Builder().url(url);
        mOkHttpClient.newCall(formatHeaderRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadListener != null) {
                    downloadListener.onDownloading(-1, "下载失败：" + e.getMessage(), 0, 0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed and reported as stat -1 carrying the HTTP code,
                // without touching the file.
                if (!response.isSuccessful()) {
                    response.close();
                    if (downloadListener != null) {
                        downloadListener.onDownloading(-1, "服务器响应错误:" + response.code(), 0, 0);
                    }
                    return;
                }
                ResponseBody body = response.body();
                if (null == body) {
                    if (downloadListener != null) {
                        downloadListener.onDownloading(-1, "响应体为空", 0, 0);
                    }
                    return;
                }
                // contentLength is -1 when the server sends no length; then no progress events
                // fire, only the final stat 1.
                final long totalBytes = body.contentLength();
                // If the directory cannot be created, opening the FileOutputStream throws and the
                // catch below reports stat -1.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File outputFile = new File(fileDir, fileName);
                InputStream inputStream = null;
                FileOutputStream fos = null;

                try {
                    inputStream = body.byteStream();
                    fos = new FileOutputStream(outputFile);
                    // An 8 KiB buffer means at least 128 progress events for a 1 MiB body, since a
                    // read may return fewer bytes.
                    byte[] buffer = new byte[8 * 1024];
                    int byteCount;
                    long downloadedBytes = 0;
                    while ((byteCount = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                        downloadedBytes += byteCount;
                        if (downloadListener != null && totalBytes > 0) {
                            long prog = 100 * downloadedBytes / totalBytes;
                            downloadListener.onDownloading(0, "", downloadedBytes, totalBytes);
                        }
                    }
                    fos.flush();
                    if (downloadListener != null) {
                        // Completion is reported only after flush, so the file is fully written
                        // when stat 1 arrives.
                        downloadListener.onDownloading(1, "", 0, 0);
                    }
                } catch (Exception e) {
                    if (downloadListener != null) {
                        downloadListener.onDownloading(-1, "下载失败：" + e.getMessage(), 0, 0);
                    }
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        if (body != null) {
                            body.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends asynchronously like post; the result reaches the listener through sendMessage with the
     * given request code.
     */
    public void get(final int what, final String url) {
        Request.Builder reqBuilder = new Request.Builder()
                .url(url).header("Cache-Control", "no-cache");
        reqBuilder.method("GET", null);

        mOkHttpClient.newCall(formatHeaderRequest(reqBuilder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(url, what, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                sendMessage(url, what, response, null);
            }
        });
    }

    public void get(final int what, final String url, Map<String, String> params) {
        get(what, getUrlWithParams(url, params));
    }

    /**
     * Blocks the calling thread, so it must not run on the Android main thread. Success means
     * status 200 with the body text; every other outcome returns 500 with a message.
     */
    public RequestResult getSync(final String url) {
        final RequestResult result = new RequestResult();

        Request.Builder reqBuilder = new Request.Builder()
                .url(url).header("Cache-Control", "no-cache");
        reqBuilder.method("GET", null);
        Call call = mOkHttpClient.newCall(formatHeaderRequest(reqBuilder));
        try {
            Response response = call.execute();
            // Preset so that every path falling through below returns 500.
            result.status = 500;
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    try {
                        result.data = response.body().string();
                        result.status = 200;
                        return result;
                    } catch (IOException e) {

                    }
                }
                // Reached when the body is null or reading it threw.
                result.message = "请求失败：读取失败";
            } else {
                result.message = "请求失败: " + response.code();
                response.close();
            }
        } catch (IOException e) {
            result.status = 500;
            result.message = e.getMessage();
        }
        return result;
    }

    public RequestResult getSync(final String url, Map<String, String> params) {
        return getSync(getUrlWithParams(url, params));
    }

    /**
     * status ends as Http_OK for any 2xx, the raw code otherwise, for example 404 stays 404, or
     * Http_Error when an exception occurred or the response is null. The body text is read even
     * for error codes, and string() consumes the body. message is set only for an exception or a
     * null response.
     */
    protected void sendMessage(String url, int what,
                               Response response, IOException exception) {
        RequestResult result = new RequestResult();
        result.status = Http_Error;
        result.what = what;
        if (exception != null) {
            result.message = exception.getMessage();
        } else if (response != null) {
            result.status = response.code();
            if (response.isSuccessful()) {
                result.status = Http_OK;
            }

            if (response.body() != null) {
                try {
                    result.data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            result.message = "Unknown Error";
        }
        DebugHelper.e(TAG, "request url:" + url + "\r\nwhat:" + what + "\r\nhttp status：" +
                (response == null ? Http_Error : response.code())
                + "\r\nmessage:" + result.message
                + "\r\ndata:" + result.data);

        // A request code of 0 means fire-and-forget: the result is only logged.
        if (what != 0) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = result;
            // If the listener reference is missing or has been cleared, the result is dropped
            // without notice.
            if (getSoftDataServiceListener() != null && getSoftDataServiceListener().get() != null) {
                getSoftDataServiceListener().get().sendMessage(msg);
            }
        }
    }

    /**
     * Same rules as the overload above; it also copies tag into result.mark, so listeners can tell
     * apart calls that share a request code.
     */
    protected void sendMessage(String url, int what, String tag,
                               Response response, IOException exception) {
        RequestResult result = new RequestResult();
        result.status = Http_Error;
        result.what = what;

        if (exception != null) {
            result.message = exception.getMessage();
        } else if (response != null) {
            result.status = response.code();
            if (response.isSuccessful()) {
                result.status = Http_OK;
            }

            if (response.body() != null) {
                try {
                    result.data = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            result.message = "Unknown Error";
        }
        result.mark = tag;
        DebugHelper.e(TAG,
                "request url:" + url + "\r\n" +
                        "what:" + what + "\r\n" +
                        "http status：" + (response == null ? Http_Error : response.code())
                        + "\r\n" +
                        "message:" + result.message + "\r\n" +
                        "data:" + result.data + "\r\n" +
                        "mark:" + result.mark);
        if (what != 0) {
            Message msg = new Message();
            msg.what = what;
            msg.obj = result;
            if (getSoftDataServiceListener() != null && getSoftDataServiceListener().get() != null) {
                getSoftDataServiceListener().get().sendMessage(msg);
            }
        }
    }

    /**
     * Used for both the connect and read timeouts of the shared client. An override changes those
     * timeouts for every instance once a subclass constructor runs.
     */
    protected long getTimeoutMillis() {
        return 6 * 1000;
    }

    protected boolean isCertEnable() {
        return true;
    }

    protected static String encodeHeadValueInfo(String headValue) {
        if (TextUtils.isEmpty(headValue)) {
            return headValue;
        }

        StringBuilder sb = new StringBuilder();
        int len = headValue.length();

        for (int i = 0; i < len; i++) {
            char c = headValue.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    protected void log(String string) {
        DebugHelper.w(TAG, string);
    }


}
