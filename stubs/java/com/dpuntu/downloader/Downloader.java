// Stand-in for the dpuntu downloader's Downloader: one download task (url, target file, OkHttp client),
// made with its Builder and run by DownloadManager.
package com.dpuntu.downloader;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class Downloader {
    final OkHttpClient client;
    final String taskId;
    final String url;
    final File file;
    volatile boolean running;
    volatile Call call;
    volatile int run;

    private Downloader(Builder b) {
        client = b.client;
        taskId = b.taskId;
        url = b.url;
        file = new File(b.filePath, b.fileName);
    }

    public static class Builder {
        private OkHttpClient client;
        private String fileName;
        private String filePath;
        private String taskId;
        private String url;

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Downloader build() {
            return new Downloader(this);
        }
    }
}
