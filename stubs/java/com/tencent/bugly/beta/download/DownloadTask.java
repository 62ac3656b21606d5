// Stand-in for Bugly's DownloadTask: the state of the upgrade download that Beta runs.
// Status: 0 not started, 1 done, 2 downloading, 3 paused, 4 cancelled, 5 failed.
package com.tencent.bugly.beta.download;

public class DownloadTask {
    protected volatile long savedLength;
    protected volatile int status;

    protected DownloadTask() {
    }

    public long getSavedLength() {
        return savedLength;
    }

    public int getStatus() {
        return status;
    }
}
