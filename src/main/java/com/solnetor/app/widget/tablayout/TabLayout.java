package com.solnetor.app.widget.tablayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The category tabs of the article and video pages: the design library's TabLayout, with switches
 * for the page change on a tab tap (scrolled or at once) and for the indicator's width.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    private boolean needSwitchAnimation = true;
    private ViewPager viewPager;
    private final OnTabSelectedListener switchPage = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            if (viewPager != null) {
                viewPager.setCurrentItem(tab.getPosition(), needSwitchAnimation);
            }
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    };

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.needSwitchAnimation = needSwitchAnimation;
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the tab. */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        setTabIndicatorFullWidth(!wrapContent);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // added before the library's own pager listener, so the page moves as set here first
        removeOnTabSelectedListener(switchPage);
        this.viewPager = viewPager;
        addOnTabSelectedListener(switchPage);
        super.setupWithViewPager(viewPager);
    }
}
