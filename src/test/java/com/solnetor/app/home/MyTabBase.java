package com.solnetor.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.solnetor.app.AppTestBase;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import org.robolectric.Robolectric;

/** Shared steps of the money and invitation tests: the My tab as the user opens it, pulls, rows, server calls. */
public abstract class MyTabBase extends AppTestBase {
    protected Activity main;

    /**
     * The signed-in user starts the app on the main screen and taps the My tab; waits for its figures, and
     * for the other answers of that load, so that none lands later (on UserBean's balance and amount tiers).
     */
    protected Activity myTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_tab_my).performClick();
        waitFor(() -> text(main, R.id.dangqianyuer).contains(".")); // the balance from the server, as "0.00"
        finishStartedWork();
        return main;
    }

    /** Taps the control and returns the screen it opens (not one the app opened before). */
    protected static Activity tap(Activity on, int id) {
        while (shadowOf(on).getNextStartedActivity() != null) {
            // already started by the app: not what this tap opens
        }
        on.findViewById(id).performClick();
        return next(on);
    }

    /** The user drags the list's refresh layout by dy pixels: down (> 0) refreshes, up (< 0) loads more. */
    protected static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        if (dy < 0) {
            ((ViewGroup) layout).getChildAt(0).scrollBy(0, 1 << 20); // first scrolls to the end of the list
        }
        float x = layout.getWidth() / 2f, y = dy > 0 ? 5 : layout.getHeight() - 5;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 3, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the stand-in server as another device of the user would make it. */
    protected static String call(String pathAndQuery) {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
