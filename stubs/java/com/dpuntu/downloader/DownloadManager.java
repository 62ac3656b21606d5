// Stand-in for the dpuntu downloader's DownloadManager: runs Downloader tasks for real over their
// OkHttpClient, resumes a paused file with a Range request, and tells each task's observers of its
// progress on the main thread. initDownloader(Context) must be called once (by the Application).
package com.dpuntu.downloader;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private static final Map<String, Downloader> TASKS = new HashMap<>();
    private static final Map<String, List<Observer>> OBSERVERS = new HashMap<>();
    private static ExecutorService pool;
    private static Handler main;

    /** Builds the worker pool and the main-thread handler that deliver the callbacks. */
    public static void initDownloader(Context context) {
        pool = Executors.newFixedThreadPool(3);
        main = new Handler(context.getMainLooper());
    }

    /** Adds tasks; a task of the same id that is running is kept. */
    public static synchronized void addDownloader(List<Downloader> downloaders) {
        for (Downloader d : downloaders) {
            Downloader old = TASKS.get(d.taskId);
            if (old == null || !old.running) {
                TASKS.put(d.taskId, d);
                notify(d.taskId, 0, null, 0, 0);
            }
        }
    }

    public static synchronized void start(String taskId) {
        final Downloader d = TASKS.get(taskId);
        if (d == null || d.running) {
            return;
        }
        d.running = true;
        final int run = ++d.run;
        notify(taskId, 1, null, 0, 0);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                download(d, run);
            }
        });
    }

    public static synchronized void pause(String taskId) {
        Downloader d = TASKS.get(taskId);
        if (d != null && d.running) {
            d.running = false;
            if (d.call != null) {
                d.call.cancel();
            }
        }
    }

    /**
     * Sets the task's observer, one a task: the caller subscribes again on each resume and click, and
     * removes its observer only when the task finishes.
     */
    public static synchronized void subjectTask(String taskId, Observer observer) {
        List<Observer> list = new ArrayList<>();
        list.add(observer);
        OBSERVERS.put(taskId, list);
    }

    public static synchronized void removeTaskObserver(String taskId, Observer observer) {
        List<Observer> list = OBSERVERS.get(taskId);
        if (list != null) {
            list.remove(observer);
        }
    }

    private static void download(Downloader d, int run) {
        long done = d.file.length();
        long total = -1;
        Request.Builder request = new Request.Builder().url(d.url);
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        try {
            Call call = d.client.newCall(request.build());
            d.call = call;
            try (Response response = call.execute()) {
                if (response.code() == 416) { // the file is already whole
                    total = done;
                } else {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    boolean append = response.code() == 206;
                    if (!append) {
                        done = 0;
                    }
                    long length = response.body().contentLength();
                    total = length < 0 ? -1 : done + length;
                    d.file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(d.file, append)) {
                        byte[] buffer = new byte[8192];
                        long since = System.nanoTime() / 1000000;
                        long sinceBytes = done;
                        int n;
                        while (d.running && d.run == run && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.nanoTime() / 1000000;
                            if (now - since >= 200) {
                                String speed = (done - sinceBytes) * 1000 / 1024 / (now - since) + "KB/s";
                                notify(d.taskId, 2, speed, total, done);
                                since = now;
                                sinceBytes = done;
                            }
                        }
                    }
                }
            }
            if (d.run != run) { // a later start() took over
                return;
            }
            if (!d.running) {
                notify(d.taskId, 3, null, total, done);
                return;
            }
            d.running = false;
            notify(d.taskId, 4, null, total, done);
        } catch (IOException e) {
            if (d.run != run) {
                return;
            }
            if (!d.running) { // cancelled by pause
                notify(d.taskId, 3, null, total, done);
            } else {
                d.running = false;
                notify(d.taskId, 5, e.getMessage(), total, done);
            }
        }
    }

    /** Event 0 create, 1 ready, 2 loading, 3 pause, 4 finish, 5 error; delivered on the main thread. */
    private static void notify(final String taskId, final int event, final String info, final long total, final long done) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Observer> list;
                synchronized (DownloadManager.class) {
                    List<Observer> current = OBSERVERS.get(taskId);
                    if (current == null) {
                        return;
                    }
                    list = new ArrayList<>(current);
                }
                for (Observer o : list) {
                    switch (event) {
                        case 0: o.onCreate(taskId); break;
                        case 1: o.onReady(taskId); break;
                        case 2: o.onLoading(taskId, info, total, done); break;
                        case 3: o.onPause(taskId, total, done); break;
                        case 4: o.onFinish(taskId); break;
                        default: o.onError(taskId, info, total, done); break;
                    }
                }
            }
        });
    }
}
