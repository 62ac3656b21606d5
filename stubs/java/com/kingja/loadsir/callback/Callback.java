// Stand-in for LoadSir (com.kingja.loadsir): one state a LoadService can show in place of its
// content (loading, error...), made from the layout that onCreateView names. Own code, written from
// the callers.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** Told when the user taps a state's view, to load the content again. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state. */
    protected abstract int onCreateView();

    /** Used by LoadService: a new view of this state for parent. */
    public final View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
