package com.solnetor.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET of the app server's JSON answers over OkHttp. The listener is called exactly once, on the
 * main thread: with the body, with "1" when no answer came (bad URL, no connection, timeout), or
 * with "2" when the server answered with an error status or the body could not be read.
 */
public class OkHttpDownloadJsonUtil {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public interface onOkHttpDownloadListener {
        void onsendJson(String json);
    }

    public static void downloadJson(Context context, String url, final onOkHttpDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            deliver(listener, "1");
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, "1");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "2";
                try {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    body = "2";
                } finally {
                    response.close();
                }
                deliver(listener, body);
            }
        });
    }

    private static void deliver(final onOkHttpDownloadListener listener, final String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onsendJson(json);
            }
        });
    }
}
