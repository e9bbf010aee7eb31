/*
 * PagerAdapter over a list of views that are built in advance. Each page is added to the container
 * when instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.solvidex.toastlight.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ModeViewPagerAdapter extends PagerAdapter {
    private ArrayList<?> viewLists;

    public ModeViewPagerAdapter() {
    }

    public ModeViewPagerAdapter(ArrayList<?> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every list element must be a View, or this cast fails.
        container.addView((View) viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) viewLists.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }


}
