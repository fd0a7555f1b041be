/*
 * Backs a fragment pager with a list of fragments supplied by the caller; the page count and the
 * fragment for each page come straight from that list.
 */
package com.cx.discountbuy.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PanicBuyFragmentAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments = new ArrayList<Fragment>();
	
	public PanicBuyFragmentAdapter(FragmentManager fm,
			List<Fragment> list) {
		super(fm);
		// The caller's list is kept by reference rather than copied.
		this.fragments = list;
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
