/*
 * Stand-in for the daimajia slider's SliderLayout (the served 1.1.5 breaks under
 * Picasso 2.71828): pages through its slides in a ViewPager, moving on by itself every 4 seconds
 * once it has more than one slide (until stopAutoCycle; startAutoCycle or new slides start it
 * again), and keeps its PagerIndicator on the current slide.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {
    private static final long CYCLE_MILLIS = 4000;

    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final ViewPager pager;
    private PagerIndicator indicator;
    private boolean cycling;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (cycling && sliders.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
                postDelayed(this, CYCLE_MILLIS);
            } else {
                cycling = false;
            }
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        updateIndicator();
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        updateIndicator();
        if (sliders.size() > 1 && !cycling) {
            startAutoCycle();
        }
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        cycling = true;
        postDelayed(cycle, CYCLE_MILLIS);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(cycle);
    }

    private void updateIndicator() {
        if (indicator != null) {
            indicator.update(sliders.size(), pager.getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }
}
