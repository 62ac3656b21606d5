package com.solnetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import com.solnetor.app.base.UserBean;
import com.solnetor.app.url.Path;
import com.solnetor.app.utils.SharedPreferencesUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import stubserver.State;
import stubserver.StubServer;

/** Test helper: starts the stand-in server, points the app at it and drives the app as a user would. */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(Integer.getInteger("stub.port", 0));
        }
        System.setProperty("solnetor.baseUrl", server.baseUrl());
        Path.BASE_URL = server.baseUrl();
    }

    /**
     * The work a test started ends inside it: the main looper runs until it is idle and no thread is still
     * on the app's work (its own threads, OkHttp calls, Glide loads, the stand-ins' threads, the server's
     * answer). A late answer would otherwise run on the test's old windows during the next test's setup.
     */
    @After
    public void finishStartedWork() {
        int[] quiet = {0}; // ten checks in a row, so that a call passed from one thread to another is not missed
        waitFor(() -> {
            quiet[0] = shadowOf(Looper.getMainLooper()).isIdle() && !working() ? quiet[0] + 1 : 0;
            return quiet[0] >= 10;
        });
    }

    private static final String[] WORK = {"com.solnetor.", "okhttp3.RealCall$AsyncCall",
            "com.bumptech.glide.load.engine.DecodeJob", "stubserver.", "ads.core.", "com.dpuntu.", "com.tencent."};

    /** Whether a thread other than the test's is running a job of the app (not waiting in a pool for one). */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean job = false;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(ThreadPoolExecutor.class.getName())
                        && frame.getMethodName().equals("getTask")) {
                    job = false;
                    break;
                }
                for (String prefix : WORK) {
                    job |= frame.getClassName().startsWith(prefix);
                }
            }
            if (job && thread.getKey() != Thread.currentThread()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A user signed in with WeChat (wxLogin on the server, invited by pid or 0), saved where the sign-in
     * screen saves it, so that a test can start from any screen.
     */
    protected static State.User signIn(String unionid, int pid) {
        try {
            String url = server.baseUrl() + "/index.php/index/api/wxLogin?unionid=" + unionid + "&openid=" + unionid
                    + "&nickname=" + unionid + "&avatar=&pid=" + pid + "&token=t";
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                in.readAllBytes();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        State.User user = null;
        synchronized (server.state) {
            for (State.User u : server.state.users.values()) {
                if (unionid.equals(u.unionid)) {
                    user = u;
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setParam(app, "uid", user.uid);
        SharedPreferencesUtils.setParam(app, "pid", user.puid);
        SharedPreferencesUtils.setParam(app, "nickname", user.nickname);
        SharedPreferencesUtils.setParam(app, "mobile", user.mobile);
        SharedPreferencesUtils.setParam(app, "balance", String.valueOf(user.balance));
        UserBean.uid = user.uid;
        UserBean.pid = user.puid;
        UserBean.nickname = user.nickname;
        UserBean.mobile = user.mobile;
        return user;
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
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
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

    /** The text of the view with this id under root; empty when there is none. */
    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Text view id of each row of a RecyclerView, as its adapter shows it, once it has count rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static List<String> rows(RecyclerView list, int count, int id) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        RecyclerView.Adapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(text(h.itemView, id));
        }
        return out;
    }

    /** Text view id of each row of a list or grid, as its adapter shows it, once it has count rows. */
    protected static List<String> rows(AdapterView<?> list, int count, int id) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(text(list.getAdapter().getView(i, null, list), id));
        return out;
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
