// Stand-in for the in-house com.lt framework's InstallHelper: downloads a file (the update apk)
// with OkHttp on a background thread and reports progress on the main thread.
package com.lt.app;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InstallHelper {

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(String msg);
    }

    private final Activity act;
    private final String url;
    private final File dir;
    private final String name;
    private final DownloadCallBack callBack;

    public InstallHelper(Activity act, String url, File dir, String name, DownloadCallBack callBack) {
        this.act = act;
        this.url = url;
        this.dir = dir;
        this.name = name;
        this.callBack = callBack;
    }

    // Downloads url to dir/name, replacing an older file of that name.
    public void downloadAPK() {
        act.runOnUiThread(callBack::onStart);
        new Thread(() -> {
            File file = new File(dir, name);
            try {
                dir.mkdirs();
                if (file.exists()) file.delete();
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        fail("下载失败：HTTP " + response.code());
                        return;
                    }
                    final long total = body.contentLength();
                    long current = 0;
                    int lastPercent = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            current += len;
                            // progress is posted only when the whole percent changes
                            int percent = total > 0 ? (int) (current * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                final long done = current;
                                act.runOnUiThread(() -> callBack.onLoading(total, done));
                            }
                        }
                    }
                }
                final String path = file.getPath();
                act.runOnUiThread(() -> callBack.onComplete(path));
            } catch (Exception e) {
                fail("下载失败：" + e.getMessage());
            }
        }).start();
    }

    private void fail(String msg) {
        act.runOnUiThread(() -> callBack.onFail(msg));
    }
}
