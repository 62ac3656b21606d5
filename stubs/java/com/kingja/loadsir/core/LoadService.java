// Stand-in for LoadSir (com.kingja.loadsir): the layout wrapped around one registered target; shows
// the target (showSuccess) or the view of one of the registered states (showCallback). Own code,
// written from the callers.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {

    private final FrameLayout loadLayout;
    private final View content;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The state's view shown over the hidden content, or null while the content shows. */
    private View stateView;

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        if (target instanceof Activity) {
            ViewGroup root = (ViewGroup) ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir can wrap a View or an Activity, not " + target);
        }
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        loadLayout = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, lp);
        }
        loadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    /** The layout that now stands where the target stood (a fragment returns it as its view). */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showSuccess() {
        onMain(new Runnable() {
            @Override
            public void run() {
                removeStateView();
                content.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Shows the view of the registered state of this class in place of the content. */
    public void showCallback(Class<? extends Callback> callbackClass) {
        final Callback callback = find(callbackClass);
        onMain(new Runnable() {
            @Override
            public void run() {
                removeStateView();
                stateView = callback.inflate(loadLayout.getContext(), loadLayout);
                stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onReloadListener != null) {
                            onReloadListener.onReload(v);
                        }
                    }
                });
                content.setVisibility(View.INVISIBLE);
                loadLayout.addView(stateView);
            }
        });
    }

    private Callback find(Class<? extends Callback> callbackClass) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == callbackClass) {
                return callback;
            }
        }
        throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir's builder");
    }

    private void removeStateView() {
        if (stateView != null) {
            loadLayout.removeView(stateView);
            stateView = null;
        }
    }

    private void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
