package com.solnetor.app.utils;

public interface DownListener{
    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载错误
     */
    void onFailure();

    /**
     * 下载完成
     *
     * @param path 存储路径
     */
    void onFinish(String path);

    /**
     * 进度播报
     *
     * @param progress 百分比格式
     */
    void onProgress(int progress);
}
