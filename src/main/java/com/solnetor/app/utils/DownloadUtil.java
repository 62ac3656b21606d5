/*
 * Downloads a URL into a local file through a Retrofit service and reports start, progress,
 * completion and failure to a DownListener. downloadFile saves into a fixed folder on external
 * storage, and downloadImg saves into a folder the caller names. Each derives the file name from
 * the URL, keeps the path and File in fields, enqueues the request, and on a response starts a new
 * thread that runs writeFile2Disk. Each call overwrites the shared fields mFilePath, mFile, mCall
 * and mThread.
 */
package com.solnetor.app.utils;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.solnetor.app.url.Path;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    /**
     * 挑战视频存储地址
     */
    static final String PATH_CHALLENGE_VIDEO =
            Environment.getExternalStorageDirectory() + "/DownloadFile";
    private String mFilePath;
    private File mFile;

    /**
     * Built in the constructor on BASE_URL plus "/", because BASE_URL has no trailing slash and a
     * Retrofit base URL must end with one.
     */
    protected URL mApi;
    private Call<ResponseBody> mCall;
    private Thread mThread;


    public DownloadUtil() {
        if (mApi == null) {
            mApi = ApiHelper.getInstance().buildRetrofit(Path.BASE_URL + "/").
                    createService(URL.class);
        }
    }

    public void downloadFile(String url, DownListener downloadListener) {
        mFilePath = null;
        if (Util.createOrExistsDir(PATH_CHALLENGE_VIDEO)) {
            int index = url.lastIndexOf('/');
            if (index != -1) {
                String name = url.substring(index);
                mFilePath = PATH_CHALLENGE_VIDEO + name;
            }
        }
        // Returning here or at the next check calls no listener method, so the caller never gets
        // onFailure.
        if (TextUtils.isEmpty(mFilePath)) {
            Log.e(TAG, "downloadVideo: 存储路径为空了");
            return;
        }
        mFile = new File(mFilePath);
        if (mApi == null) {
            Log.e(TAG, "downloadVideo: 下载接口为空了");
            return;
        }
        // 执行下载动作
        mCall = mApi.downloadFile(url);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull final Response<ResponseBody> response) {
                // The disk write runs on a new thread so the callback thread is not blocked, and
                // that thread reads mFile when it runs.
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        writeFile2Disk(response, mFile, downloadListener);
                    }
                };
                mThread.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A request that fails to complete ends here, before onStart is ever reported.
                downloadListener.onFailure();
            }
        });
    }

    /**
     * Follows the same flow as downloadFile, but the file goes into targetDir instead of the fixed
     * folder.
     */
    public void downloadImg(String targetDir, String url, DownListener downloadListener) {
        mFilePath = null;
        if (Util.createOrExistsDir(targetDir)) {
            int index = url.lastIndexOf('/');
            if (index != -1) {
                String name = url.substring(index);
                mFilePath = targetDir + name;
            }
        }
        if (TextUtils.isEmpty(mFilePath)) {
            Log.e(TAG, "downloadVideo: 存储路径为空了");
            return;
        }
        mFile = new File(mFilePath);
        if (mApi == null) {
            Log.e(TAG, "downloadVideo: 下载接口为空了");
            return;
        }
        // 执行下载动作
        mCall = mApi.downloadFile(url);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call,
                                   @NonNull final Response<ResponseBody> response) {
                mThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        writeFile2Disk(response, mFile, downloadListener);
                    }
                };
                mThread.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadListener.onFailure();
            }
        });
    }


    private void writeFile2Disk(Response<ResponseBody> response, File file,
                                DownListener downloadListener) {
        // A null response returns with no callback at all.
        if (response == null) {
            return;
        }
        if (response.body() == null) { // an error status: nothing to save
            downloadListener.onFailure();
            return;
        }
        // Every listener call from here on runs on the worker thread, so a listener that touches
        // views must post to the main thread.
        downloadListener.onStart();
        long currentLength = 0;
        OutputStream os = null;
        InputStream is = response.body().byteStream();
        long totalLength = response.body().contentLength();
        try {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                Log.e(TAG, "当前进度: " + currentLength);
                if (totalLength > 0) { // -1: the server sent no length
                    // Computed in long arithmetic before the int cast: 512000 bytes of 2048000
                    // gives 25.
                    int progress = (int) (currentLength * 100 / totalLength);
                    downloadListener.onProgress(progress);
                }
            }
            // Reported only after the whole body is read, and it passes the mFilePath field as it
            // stands at that moment.
            downloadListener.onFinish(mFilePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            downloadListener.onFailure();
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.onFailure();
        } finally {
            // Each stream is closed in its own try, so a failure closing the file does not skip
            // closing the body stream.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
