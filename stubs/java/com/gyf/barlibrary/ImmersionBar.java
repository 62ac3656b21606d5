// Stand-in for ImmersionBar (com.gyf.barlibrary): applies the status-bar settings the app calls
// (colour, dark font, transparent bars, fitsSystemWindows, a status-bar view, keyboard) to the
// activity's window through the framework's Window and View APIs. Own code, written from the callers.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** One bar per activity or fragment, so that with(x).destroy() finds the one with(x).init() set up. */
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean colorSet;
    private boolean darkFont;
    private float darkAlpha;
    private Boolean fits;
    private boolean transparentNavigation;
    private boolean navigationWithKitkat = true;
    private boolean keyboard;
    private int statusBarViewId;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatch;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return of(fragment, fragment.getActivity());
    }

    private static synchronized ImmersionBar of(Object owner, Activity activity) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(owner, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        colorSet = true;
        return this;
    }

    /** Dark status-bar icons; where the system has none (before API 23) the bar is darkened by alpha. */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        darkAlpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /** Status and navigation bars both transparent, with the content drawn behind them. */
    public ImmersionBar transparentBar() {
        statusBarColor = Color.TRANSPARENT;
        transparentNavigation = true;
        return this;
    }

    /** On KitKat, whether transparentBar also makes the navigation bar translucent. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        navigationWithKitkat = enable;
        return this;
    }

    /** Sizes the view with this id to the status bar's height, so it stands in for the bar's background. */
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /** Keeps focused input above the soft keyboard although the content is laid out full screen. */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboard = enable;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int color = statusBarColor;
        if (Build.VERSION.SDK_INT >= 21) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (transparentNavigation) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            if (darkFont && Build.VERSION.SDK_INT >= 23) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (darkFont) {
                color = darken(color, darkAlpha);
            }
            int light = Build.VERSION.SDK_INT >= 23 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~light) | flags);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (transparentNavigation) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (transparentNavigation && navigationWithKitkat) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (fits != null && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fits);
            ViewCompat.requestApplyInsets(root);
        }
        if (statusBarViewId != 0) {
            View bar = activity.findViewById(statusBarViewId);
            if (bar != null && bar.getLayoutParams() != null) {
                bar.getLayoutParams().height = statusBarHeight();
                bar.setLayoutParams(bar.getLayoutParams());
                if (colorSet) {
                    bar.setBackgroundColor(color);
                }
            }
        }
        if (keyboard && keyboardWatch == null && content != null) {
            keyboardWatch = new KeyboardWatch(content);
            content.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatch);
        }
    }

    /** Releases this bar: forgets it and stops watching the keyboard. */
    public void destroy() {
        synchronized (ImmersionBar.class) {
            BARS.values().remove(this);
        }
        if (keyboardWatch != null) {
            View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatch);
            }
            keyboardWatch = null;
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int darken(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Math.round(Color.alpha(color) * keep + 255 * alpha),
                Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }

    /** Pads the bottom of the content by the part of the window the soft keyboard covers. */
    private static final class KeyboardWatch implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View content;
        private final Rect visible = new Rect();

        KeyboardWatch(View content) {
            this.content = content;
        }

        @Override
        public void onGlobalLayout() {
            View root = content.getRootView();
            root.getWindowVisibleDisplayFrame(visible);
            int covered = root.getHeight() - visible.bottom;
            // Below an eighth of the window it is the navigation bar, not a keyboard.
            int bottom = covered > root.getHeight() / 8 ? covered : 0;
            if (content.getPaddingBottom() != bottom) {
                content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                        content.getPaddingRight(), bottom);
            }
        }
    }
}
