/*
 * Base activity whose onCreate runs getData right after framework setup, so it comes before any
 * subclass code placed after super.onCreate; initView is never called here, so subclasses must
 * call it themselves.
 */
package com.solnetor.app.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    protected abstract void getData();

    protected abstract void initView();

}
