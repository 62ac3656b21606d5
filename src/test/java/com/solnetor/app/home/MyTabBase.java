package com.solnetor.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solnetor.app.AppTestBase;
import com.solnetor.app.MainActivity;
import com.solnetor.app.R;
import java.util.ArrayList;
import java.util.List;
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

    protected static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? "" : v.getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** One text view of each row of the list, top to bottom, as the list shows it, once it has count rows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static List<String> rows(RecyclerView list, int count, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        waitFor(() -> a.getItemCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(text(h.itemView, id));
        }
        return out;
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
