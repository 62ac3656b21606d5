// Stand-in for Bugly's Beta (an upgrade service): init asks GET {solnetor.baseUrl}/beta/upgrade?versionCode=N
// in the background (nothing when the property is unset) and, for a newer version, tells upgradeListener
// on the main thread. startDownload downloads apkUrl for real over OkHttp into the cache dir (pauses a
// running download, resumes a paused one, opens the installer when done); the download listener hears
// of it on the main thread.
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Beta {
    public static UpgradeListener upgradeListener;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Context context;
    private static UpgradeInfo upgradeInfo;
    private static Task task = new Task(null, 0);
    private static DownloadListener downloadListener;

    public static void init(Context context, boolean isDebug) {
        // This stub asks only the server named by the solnetor.baseUrl system property, and it
        // returns at once when that property is unset. It also ignores isDebug. Bugly instead
        // checks its own upgrade service.
        String base = System.getProperty("solnetor.baseUrl");
        if (base == null) {
            return;
        }
        Beta.context = context.getApplicationContext();
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        final int current = versionCode;
        final Request request = new Request.Builder().url(base + "/beta/upgrade?versionCode=" + current).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Response response = CLIENT.newCall(request).execute()) {
                    final JSONObject json = new JSONObject(response.body().string());
                    if (response.isSuccessful() && json.optInt("versionCode") > current) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                offer(new UpgradeInfo(json));
                            }
                        });
                    }
                } catch (IOException | JSONException ignored) {
                    // no answer: no upgrade
                }
            }
        }).start();
    }

    private static void offer(UpgradeInfo info) {
        if (upgradeInfo == null || upgradeInfo.versionCode != info.versionCode) {
            upgradeInfo = info;
            task = new Task(new File(context.getCacheDir(), "upgrade-" + info.versionCode + ".apk"), info.fileSize);
        }
        if (upgradeListener != null) {
            // The ret, isManual and isSilence arguments are always 0, false and false here. Bugly
            // passes the check's real result and says whether the check was manual or silent.
            upgradeListener.onUpgrade(0, info, false, false);
        }
    }

    /** The newer version, or null when there is none. */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static DownloadTask getStrategyTask() {
        return task;
    }

    public static DownloadTask startDownload() {
        final Task t = task;
        if (t.file == null) {
            return t;
        }
        switch (t.getStatus()) {
            case 2:
                t.stop(3);
                break;
            case 1:
                Intent install = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(t.file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(install);
                } catch (RuntimeException ignored) {
                    // no installer on this device
                }
                break;
            default:
                final int run = t.begin();
                final String url = upgradeInfo.apkUrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        t.download(url, run);
                    }
                }).start();
        }
        return t;
    }

    /** Stops the download and drops what it saved. */
    public static void cancelDownload() {
        Task t = task;
        if (t.file == null) {
            return;
        }
        boolean running = t.getStatus() == 2;
        t.stop(4);
        if (!running) {
            t.drop();
        }
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Event 0 receive, 1 completed, 2 failed; to the download listener on the main thread. */
    private static void tell(final Task t, final int event, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = downloadListener;
                if (l == null) {
                    return;
                }
                if (event == 0) {
                    l.onReceive(t);
                } else if (event == 1) {
                    l.onCompleted(t);
                } else {
                    l.onFailed(t, -1, message);
                }
            }
        });
    }

    private static final class Task extends DownloadTask {
        final File file;
        private volatile Call call;
        private volatile int run;

        Task(File file, long fileSize) {
            this.file = file;
            savedLength = file == null ? 0 : file.length();
            status = savedLength == 0 ? 0 : savedLength == fileSize ? 1 : 3;
        }

        synchronized int begin() {
            status = 2;
            return ++run;
        }

        synchronized void stop(int newStatus) {
            status = newStatus;
            run++;
            if (call != null) {
                call.cancel();
            }
        }

        void drop() {
            file.delete();
            savedLength = 0;
        }

        void download(String url, int myRun) {
            Call c;
            synchronized (this) {
                if (run != myRun) {
                    return;
                }
                Request.Builder request = new Request.Builder().url(url);
                if (file.length() > 0) {
                    request.header("Range", "bytes=" + file.length() + "-");
                }
                c = call = CLIENT.newCall(request.build());
            }
            try (Response response = c.execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                boolean append = response.code() == 206;
                savedLength = append ? file.length() : 0;
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    long last = System.nanoTime() / 1000000;
                    int n;
                    while (run == myRun && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        savedLength += n;
                        long now = System.nanoTime() / 1000000;
                        if (now - last >= 100) {
                            last = now;
                            tell(this, 0, null);
                        }
                    }
                }
                synchronized (this) {
                    if (run == myRun) {
                        status = 1;
                        tell(this, 1, null);
                        return;
                    }
                }
            } catch (IOException e) {
                synchronized (this) {
                    if (run == myRun) {
                        status = 5;
                        tell(this, 2, e.getMessage());
                        return;
                    }
                }
            }
            // stopped by startDownload (paused) or cancelDownload
            if (status == 4) {
                drop();
            }
            tell(this, 0, null);
        }
    }
}
