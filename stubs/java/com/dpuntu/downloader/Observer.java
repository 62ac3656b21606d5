// Stand-in for the dpuntu downloader's Observer: what a download task tells those who watch it.
package com.dpuntu.downloader;

public interface Observer {
    void onCreate(String taskId);

    void onReady(String taskId);

    void onLoading(String taskId, String speed, long total, long downloaded);

    void onPause(String taskId, long total, long downloaded);

    void onFinish(String taskId);

    void onError(String taskId, String errorInfo, long total, long downloaded);
}
