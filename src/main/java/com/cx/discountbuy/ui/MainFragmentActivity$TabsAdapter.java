/*
 * Serves a caller-built list of fragments to a ViewPager through the activity's support fragment
 * manager, so the list's order is the page order and its size is the page count.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab页面结构适配器，用于切换fragments中的Fragment页面
 * 
 */
public class MainFragmentActivity$TabsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public MainFragmentActivity$TabsAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity.getSupportFragmentManager());
        // The list is kept by reference, so it must hold every page before the pager first asks
        // for the count.
        this.fragments = fragments;
    }
    public void addTab(Class<?> clss, Bundle args) {
    	
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
