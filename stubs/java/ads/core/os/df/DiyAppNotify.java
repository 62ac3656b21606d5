// Stand-in for the offer-wall SDK's DiyAppNotify: the download of an offered app, told on the main thread.
package ads.core.os.df;

public interface DiyAppNotify {
    void onDownloadFailed(int adId);

    void onDownloadStart(int adId);

    void onDownloadSuccess(int adId);

    void onDownloadProgressUpdate(int adId, long totalBytes, long downloadedBytes, int percent, long kbPerSecond);

    void onInstallSuccess(int adId);
}
