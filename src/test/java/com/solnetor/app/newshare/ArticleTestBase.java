package com.solnetor.app.newshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.solnetor.app.AppTestBase;
import com.solnetor.app.MainActivity;
import com.solnetor.app.base.UserBean;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.State;

/** Helpers of the article and video tests: a user on the main screen, lists, touches, the screens opened. */
public abstract class ArticleTestBase extends AppTestBase {
    private static int users;
    State.User user;
    MainActivity main;
    ForwardFragment feed;

    /** Also between two users of a test: the last main screen's Pop and income answers (its and the feed's) are in. */
    @Before
    public void reset() {
        finishStartedWork();
        UserBean.popjson = "";
        UserBean.level = 0;
    }

    /** A fresh user of this VIP level (and these tasks done) on the main screen. */
    MainActivity open(int level, int... tasks) {
        user = signIn("article-" + getClass().getSimpleName() + (++users), 0);
        synchronized (server.state) {
            user.level = level;
            for (int t : tasks) user.tasks[t] = true;
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForwardFragment) feed = (ForwardFragment) f;
        }
        return main;
    }

    /** The list page of tab i once its rows arrived. */
    ForWardItemFragment page(int i) {
        waitFor(() -> feed.vp.getAdapter() != null);
        ForWardItemFragment f = (ForWardItemFragment) ((TabAdapter) feed.vp.getAdapter()).getItem(i);
        waitFor(() -> f.list != null && f.lvShare.getAdapter() != null && !f.list.isEmpty());
        return f;
    }

    static List<String> tabs(ForwardFragment f) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < f.table.getTabCount(); i++) out.add(String.valueOf(f.table.getTabAt(i).getText()));
        return out;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A finger drags the view by dy pixels (down > 0 refreshes, up < 0 loads more). */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 6, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end and pulls it up: load more (after the last one has ended). */
    static void pullUp(View refresh, RecyclerView rv) {
        idle(2500);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle(0);
        drag(refresh, -600);
    }

    static void clickRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle(0);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The next screen the activity opened (the upgrade screen, opened by itself, aside). */
    static Intent opened(Activity a) {
        Intent i;
        do i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith("UpgradeActivity"));
        return i;
    }

    static String started(Activity a) {
        Intent i = opened(a);
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Taps the text: the click goes to the view that handles it, as a touch would. */
    static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
