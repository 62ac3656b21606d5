package com.solnetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solnetor.app.url.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubserver.StubServer;

/** Test helper: starts the stand-in server, points the app at it and drives the app as a user would. */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("solnetor.baseUrl", server.baseUrl());
        Path.BASE_URL = server.baseUrl();
    }

    /** Runs the main looper until the condition holds: the app's server answers arrive there. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The device has WeChat. */
    protected static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ShadowActivity.PermissionsRequest granted;

    /** The user grants each permission the activity asks for, as the system dialog would report it. */
    protected static void grantRequested(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        while (request != null && request != granted) {
            granted = request;
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            request = shadowOf(activity).getLastRequestedPermission();
        }
    }

    /** Waits until the activity starts another one, and starts that one as the system would. */
    protected static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            grantRequested(from);
            started[0] = shadowOf(from).getNextStartedActivity();
            while (started[0] != null && started[0].getComponent() == null
                    && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction())) {
                started[0] = shadowOf(from).getNextStartedActivity(); // the system's permission dialog
            }
            return started[0] != null;
        });
        return start(started[0]);
    }

    @SuppressWarnings("unchecked")
    protected static Activity start(Intent intent) {
        try {
            if (intent.getComponent() == null) throw new AssertionError("started " + intent);
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text a person sees on the screen: every shown TextView (buttons included), in layout order. */
    protected static List<String> visibleText(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown() || (view.getWidth() > 0 && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return; // hidden, or laid out off the screen (another page of a pager)
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
