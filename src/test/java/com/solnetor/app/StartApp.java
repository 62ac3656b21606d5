package com.solnetor.app;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the launcher under Robolectric against the stand-in server as a
 * device would, and prints the visible text of each screen it reaches. A first run goes from the splash to
 * the sign-in screen; the user signs in with WeChat and reaches the main screen; a second start, with the
 * user now signed in, goes from the splash straight to the main screen.
 * Not a test (surefire's name patterns leave it out): mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        installWeChat();
        System.out.println("stand-in server: " + server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        Activity login = next(splash);
        show(login);
        login.findViewById(R.id.wx_login).performClick();
        Activity main = next(login);
        settle();
        show(main);
        drain(main);
        System.out.println("--- second start, signed in");
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity secondMain = next(again);
        settle();
        show(secondMain);
        drain(secondMain);
    }

    /** Shows each screen the app opened by itself meanwhile (the upgrade screen when a newer version is out). */
    private static void drain(Activity from) {
        android.content.Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            show(start(intent));
        }
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        for (String line : visibleText(activity)) {
            System.out.println("  " + line);
        }
    }
}
