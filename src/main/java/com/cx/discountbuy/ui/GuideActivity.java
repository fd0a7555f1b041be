/*
 * Shows the guide screens in a ViewPager, with two indicator images. onCreate binds the pager and
 * indicators, then initPager fills the drawable tables and attaches GuidePagerAdapter and
 * GuidePageChangeListener, both built with this activity. The static getters give those helper
 * objects the private image ids and indicator views.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;

import unnamed.GuidePagerAdapter;
import unnamed.GuidePageChangeListener;

public class GuideActivity extends CXActivity {

	public static final String EXTRA_START_FROM = "extra_start_from";

	public static final int START_FOR_FIRST_OPEN = 0;
	public static final int START_FOR_MAIN_PAGE_CLICK = 1;

	private ViewPager viewPager;

	private ImageView ivPoint1;

	private ImageView ivPoint2;

	private int[] imageIds;

	private int[][] multiImageIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		ivPoint1 = (ImageView) findViewById(R.id.iv_guide_point1);
		ivPoint2 = (ImageView) findViewById(R.id.iv_guide_point2);

		// initPager runs after the indicator views are bound, so the helpers it creates can
		// already reach them through the getters.
		initPager();
	}

	private void initPager() {
		imageIds = new int[] { R.drawable.img_guide_1, R.drawable.img_guide_2, };
		multiImageIds = new int[][] { 
				{ R.drawable.navigation_multi_point_on, R.drawable.navigation_point_on }, 
				{ R.drawable.navigation_multi_point, R.drawable.navigation_point }, };

		LayoutInflater inflater = LayoutInflater.from(this);
		viewPager.setAdapter(new GuidePagerAdapter(this, inflater));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Returns null if called before initPager has run.
	 */
	public static int[] getImageIds(GuideActivity act) {
		return act.imageIds;
	}

	public static ImageView getIvPoint1(GuideActivity act) {
		return act.ivPoint1;
	}

	public static ImageView getIvPoint2(GuideActivity act) {
		return act.ivPoint2;
	}

}
