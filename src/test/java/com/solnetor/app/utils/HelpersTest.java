/*
 * Tests the app's utility classes against a JDK HttpServer on loopback, created before each test
 * and stopped after it. The server answers every path: /err with an empty 500, paths ending in
 * .png with a generated striped PNG, and anything else with "body of " plus the path; /chunked/
 * and /cut/ change the announced length. waitFor polls a condition while idling the Robolectric
 * main looper, so callbacks posted there run. The preference, money, date and startup-ad tests use
 * no server.
 */
package com.solnetor.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The own helpers that the screens call, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private HttpServer server;
    private String base;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/err") ? new byte[0] : path.endsWith(".png") ? stripes() : ("body of " + path).getBytes("UTF-8");
            // /chunked/ sends no length; /cut/ says more bytes than it sends, then drops the connection
            long length = path.startsWith("/chunked/") ? 0 : path.startsWith("/cut/") ? body.length + 100 : body.length;
            // For sendResponseHeaders, -1 means no body and 0 means chunked with no length. For
            // /cut/b.txt the body is 18 bytes but 118 are announced, so the client waits for 100
            // bytes that never come.
            exchange.sendResponseHeaders(path.equals("/err") ? 500 : 200, body.length == 0 ? -1 : length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A picture of faint stripes, one pixel wide, light and dark grey, as a PNG. */
    private static byte[] stripes() throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Even columns get red 144 and odd columns red 112, a step of 32 between neighbours.
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, x % 2 == 0 ? 0x909090 : 0x707070);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 10 s deadline; past it, the assert fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks that background threads posted to the main looper; the sleep gives
            // network threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String get(String url) throws InterruptedException {
        // An array, so the lambda can store the result.
        String[] got = new String[1];
        OkHttpDownloadJsonUtil.downloadJson(context, url, json -> {
            // The callback must arrive on the main looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            got[0] = json;
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void downloadJsonGivesTheBodyOrAFailureCode() throws Exception {
        // The query string is not part of getPath(), so the body names only the path.
        assertEquals("body of /index.php/x", get(base + "/index.php/x?uid=3"));
        // A 500 gives "2"; an unparsable URL or a stopped server gives "1".
        assertEquals("2", get(base + "/err"));
        assertEquals("1", get("not a url"));
        server.stop(0);
        assertEquals("1", get(base + "/index.php/x"));
    }

    /** How a DownloadUtil download into dir ends: "finish", or "failure". */
    private String download(File dir, String url) throws InterruptedException {
        // Set from the download's callbacks and read by the polling loop.
        AtomicReference<String> end = new AtomicReference<>();
        new DownloadUtil().downloadImg(dir.getPath(), url, new DownListener() {
            public void onStart() {
            }

            public void onFailure() {
                end.set("failure");
            }

            public void onFinish(String path) {
                end.set("finish");
            }

            public void onProgress(int progress) {
            }
        });
        // Either onFailure or onFinish ends the wait.
        waitFor(() -> end.get() != null);
        return end.get();
    }

    @Test
    public void downloadWithoutALengthFinishesAndACutOneFails() throws Exception {
        File dir = new File(context.getCacheDir(), "dl");
        assertEquals("finish", download(dir, base + "/chunked/a.txt"));
        // The file takes its name from the URL's last segment.
        assertEquals("body of /chunked/a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), "UTF-8"));
        assertEquals("failure", download(dir, base + "/cut/b.txt"));
    }

    @Test
    public void articleThumbnailKeepsItsDetail() {
        Bitmap thumb = BitMap.getCompressedBitmapFromUrl(context, base + "/a/stripes.png");
        // Pixel 32 sits in an even column (red 144) and pixel 33 in an odd one (red 112). A gap
        // above 16 shows the thumbnail kept the stripes instead of blurring them toward the
        // average.
        assertTrue(Color.red(thumb.getPixel(32, 32)) - Color.red(thumb.getPixel(33, 32)) > 16);
    }

    @Test
    public void preferencesKeepTheirTypes() {
        SharedPreferencesUtils.setParam(context, "uid", 42);
        SharedPreferencesUtils.setParam(context, "nickname", "li");
        assertEquals(42, (int) SharedPreferencesUtils.getParam(context, "uid", 0));
        assertEquals("li", (String) SharedPreferencesUtils.getParam(context, "nickname", ""));
        // A key that was never set returns the given default.
        assertEquals("0.0", SharedPreferencesUtils.getParam(context, "balance", "0.0"));
        assertEquals(0, SharedPreferencesUtils.getDevice(context));
        SharedPreferencesUtils.setDevice(context);
        assertEquals(1, SharedPreferencesUtils.getDevice(context));
    }

    @Test
    public void moneyAndDates() {
        // 0.9 * 0.42 is about 0.378, which gives "0.38"; 0.1 + 0.2 is 0.30000000000000004, which
        // gives "0.30"; "5" is padded to "5.00".
        assertEquals("0.38", Util.Sub(0.9 * 0.42 + ""));
        assertEquals("0.30", Util.Sub(0.1 + 0.2 + ""));
        assertEquals("5.00", Util.Sub("5"));
        TimeZone zone = TimeZone.getDefault();
        // Fixes the zone so the formatted text does not depend on the machine; the finally block
        // restores it, because the default zone is shared by the whole JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2018-09-13 03:25:17", Util.stampToDate("1536809117"));
            // The same instant in milliseconds must format exactly like the seconds string.
            assertEquals("2018-09-13 03:25:17", Util.getDateTimeFromMillisecond(1536809117000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void startupAdIsEmptyUntilSavedAndAfterClear() {
        AdPreference ads = AdPreference.getInstance();
        // Before anything is saved, both fields read as empty strings.
        assertEquals("", ads.getStartupAdPage().getPicUrl());
        assertEquals("", ads.getStartupAdPage().getRelatedUrl());
        ads.saveStartupAdPage(new BnfStartupAdPageDto(base + "/a/p.jpg", "http://go", "1536809117"));
        assertEquals(base + "/a/p.jpg", ads.getStartupAdPage().getPicUrl());
        assertEquals("http://go", ads.getStartupAdPage().getRelatedUrl());
        ads.clear();
        assertEquals("", ads.getStartupAdPage().getRelatedUrl());
    }
}
