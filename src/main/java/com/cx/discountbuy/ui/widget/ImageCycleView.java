/*
 * A ViewPager fills the view, with a row of dot images laid over its bottom centre.
 * setImageResources makes one dot per URL and sets a new adapter whose pages ask the listener to
 * load each image and report clicks with their position. It then marks the first dot and restarts
 * the timer. The timer is this object posted as a Runnable. Each run advances one page, wrapping
 * to the first, and posts itself again. Attaching the view restarts the timer, and detaching it
 * stops the timer.
 */
package com.cx.discountbuy.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cx.discountbuy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of images that moves to the next one every few seconds, with a row of dots marking the
 * image shown. The listener loads each image and hears clicks on it.
 */
public class ImageCycleView extends FrameLayout implements Runnable, ViewPager.OnPageChangeListener {
	private static final long CYCLE_DELAY = 3000;
	private ViewPager pager;
	private LinearLayout dots;
	private List<String> imageUrls = new ArrayList<String>();
	private ImageCycleViewListener listener;

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setOnPageChangeListener(this);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void setImageResources(List<String> imageUrls, ImageCycleViewListener listener) {
		this.imageUrls = imageUrls;
		this.listener = listener;
		// Old dots are cleared first so their count matches the new list.
		dots.removeAllViews();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 4, 4, 8);
			dots.addView(dot);
		}
		// listener is stored above before the adapter is set, because building a page calls it.
		pager.setAdapter(new CyclePagerAdapter());
		// Marks the first dot here, since the new adapter starts on page 0.
		onPageSelected(0);
		// Removing pending posts first keeps only one timer running when this is called again.
		removeCallbacks(this);
		postDelayed(this, CYCLE_DELAY);
	}

	@Override
	public void run() {
		if (imageUrls.size() > 1) {
			// Wraps to the first page after the last: with 3 images, page 2 goes to 0. With one
			// image or none the page stays the same, but the timer still reposts.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % imageUrls.size());
		}
		postDelayed(this, CYCLE_DELAY);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(this);
		postDelayed(this, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so no page change is posted while the view is detached.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.navigation_point_on : R.drawable.navigation_point);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class CyclePagerAdapter extends PagerAdapter implements View.OnClickListener {
		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The position travels in the tag so the shared click handler below can report which
			// image was tapped.
			imageView.setTag(position);
			imageView.setOnClickListener(this);
			listener.displayImage(imageUrls.get(position), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void onClick(View v) {
			listener.onImageClick((Integer) v.getTag(), v);
		}
	}

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(int position, View imageView);
	}
}
