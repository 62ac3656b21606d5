// Stand-in for the offer-wall SDK's DiyOfferWallManager (an ad service): its offers come from a data
// file, the system property ads.offers or else stubs/offers.json in the working folder, and are answered
// asynchronously on the main thread. openOrDownloadApp opens an installed app, or downloads the offer's
// app for real and tells the registered DiyAppNotify listeners.
package ads.core.os.df;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiyOfferWallManager {
    /** Request type of the offers that have follow-up tasks; any other type lists every offer. */
    private static final int EXTRA_TASKS = 6;
    private static final int NOT_FOUND = 404;
    private static DiyOfferWallManager instance;
    private final Context context;
    private final List<DiyAppNotify> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private DiyOfferWallManager(Context context) {
        this.context = context;
    }

    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiyOfferWallManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The offers' configuration is the data file, read on each request: nothing to check ahead. */
    public void checkDiyOffersAdConfig() {
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void registerListener(DiyAppNotify listener) {
        listeners.add(listener);
    }

    public void removeListener(DiyAppNotify listener) {
        listeners.remove(listener);
    }

    /** Page pageIndex (from 1) of pageSize offers of the given request type. */
    public void loadOfferWallAdList(final int requestType, final int pageIndex, final int pageSize,
                                    final AppSummaryDataInterface callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = readData();
                if (data == null) {
                    callback.onLoadAppSumDataFailed();
                    return;
                }
                AppSummaryObjectList list = new AppSummaryObjectList(data.optInt("installLimit"), data.optInt("installTimes"));
                JSONArray offers = data.optJSONArray("offers");
                int index = 0;
                for (int i = 0; offers != null && i < offers.length(); i++) {
                    AppSummaryObject offer = new AppSummaryObject(offers.optJSONObject(i));
                    if (requestType == EXTRA_TASKS && offer.getExtraTaskList().isEmpty()) {
                        continue;
                    }
                    if (index >= (pageIndex - 1) * pageSize && index < pageIndex * pageSize) {
                        list.add(offer);
                    }
                    index++;
                }
                callback.onLoadAppSumDataSuccess(context, list);
            }
        });
    }

    public void loadAppDetailData(final AppSummaryObject summary, final AppDetailDataInterface callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject data = readData();
                if (data == null) {
                    callback.onLoadAppDetailDataFailed();
                    return;
                }
                JSONArray offers = data.optJSONArray("offers");
                for (int i = 0; offers != null && i < offers.length(); i++) {
                    if (offers.optJSONObject(i).optInt("adId") == summary.getAdId()) {
                        callback.onLoadAppDetailDataSuccess(context, new AppDetailObject(offers.optJSONObject(i)));
                        return;
                    }
                }
                callback.onLoadAppDetailDataFailedWithErrorCode(NOT_FOUND);
            }
        });
    }

    public void openOrDownloadApp(Activity activity, AppDetailObject detail) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(detail.getPackageName());
        if (launch != null) {
            activity.startActivity(launch);
            return;
        }
        final int adId = detail.getAdId();
        final String url = detail.downloadUrl;
        final File apk = new File(context.getCacheDir(), "offer-" + adId + ".apk");
        tell(adId, 0, 0, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long done = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    long total = connection.getContentLength();
                    long start = System.nanoTime() / 1000000;
                    long last = start;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.nanoTime() / 1000000;
                            if (now - last >= 200) {
                                last = now;
                                // the listener divides the rate by 1024 to show KB/s: it is handed bytes per second
                                tell(adId, 1, total, done, done * 1000 / Math.max(1, now - start));
                            }
                        }
                    }
                    tell(adId, 2, total, done, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent install = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                context.startActivity(install);
                            } catch (RuntimeException ignored) {
                                // no installer on this device
                            }
                        }
                    });
                } catch (IOException e) {
                    tell(adId, 3, 0, done, 0);
                }
            }
        }).start();
    }

    /** Event 0 start, 1 progress, 2 success, 3 failure; to the listeners on the main thread. */
    private void tell(final int adId, final int event, final long total, final long done, final long bytesPerSecond) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DiyAppNotify l : listeners) {
                    if (event == 0) {
                        l.onDownloadStart(adId);
                    } else if (event == 1) {
                        l.onDownloadProgressUpdate(adId, total, done, total > 0 ? (int) (done * 100 / total) : 0, bytesPerSecond / 1024);
                    } else if (event == 2) {
                        l.onDownloadSuccess(adId);
                    } else {
                        l.onDownloadFailed(adId);
                    }
                }
            }
        });
    }

    /** The data file: {"installLimit", "installTimes", "offers": [...]}, or null when it can't be read. */
    private static JSONObject readData() {
        File file = new File(System.getProperty("ads.offers", "stubs/offers.json"));
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new JSONObject(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
