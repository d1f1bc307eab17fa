/*
 * Tells the pull-to-refresh layout when a vertical pager may be pulled: refresh only on the first
 * page, load-more only on the last. Both checks first locate the pager and its adapter through
 * initIfNeed, which keeps them in fields so later calls skip the search; when no pager with an
 * adapter is found, the base class decides.
 */
package com.brinerex.hedaplatform.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;

public class SmartVerticalPagerAdapter extends ScrollBoundaryDeciderAdapter {
    private PagerAdapter mAdapter = null;
    private VerticalViewPager mViewPager;

    //搜索ViewPager 和 PagerAdapter 变量
    private boolean initIfNeed(View head) {
        // Both fields are set once found, so this short-circuit makes every later call free.
        if (mAdapter != null && mViewPager != null) { return true; }

        if (head instanceof VerticalViewPager) {
            mViewPager = (VerticalViewPager)head;
            // The adapter is read by reflection from the PagerAdapter-typed field
            // VerticalViewPager declares; if it holds null, mAdapter stays null and the search
            // repeats on the next call.
            Field[] fields =  VerticalViewPager.class.getDeclaredFields();
            for (Field field : fields) {
                Class<?> fieldType = field.getType();
                if (PagerAdapter.class.equals(fieldType)) {
                    try {
                        field.setAccessible(true);
                        mAdapter = (PagerAdapter)field.get(mViewPager);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (head instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)head;
            // Depth-first search: the first child subtree that yields both pager and adapter ends
            // the loop.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (initIfNeed(group.getChildAt(i))) {
                    return true;
                }
            }
        }

        if (mAdapter != null && mViewPager != null) { return true; }

        return false;
    }

    @Override
    public boolean canRefresh(View header) {
        if (initIfNeed(header)) {
            return mViewPager.getCurrentItem() == 0;
        }

        return super.canRefresh(header);
    }

    @Override
    public boolean canLoadMore(View content) {
        if (initIfNeed(content)) {
            // With 5 pages, load-more is allowed only while the current item is 4.
            return mViewPager.getCurrentItem() == mAdapter.getCount() - 1;
        }

        return super.canLoadMore(content);
    }
}
