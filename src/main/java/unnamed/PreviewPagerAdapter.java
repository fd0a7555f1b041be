/*
 * Pager adapter over the activity's photos list. Each page is a new PhotoPreview that is added to
 * the container and returned as its own key object.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.photoselector.ui.BasePhotoPreviewActivity;
import com.photoselector.ui.PhotoPreview;

public class PreviewPagerAdapter extends PagerAdapter
{
	final BasePhotoPreviewActivity activity;

	public PreviewPagerAdapter(final BasePhotoPreviewActivity activity)
	{
		this.activity = activity;
	}

	public View createPreview(final ViewGroup container, final int position)
	{
		// The preview is built on the application context rather than the activity. It loads
		// photos[position] and shares the activity's click listener from
		// BasePhotoPreviewActivity.a.
		final PhotoPreview pv = new PhotoPreview(this.activity.getApplicationContext());
		((ViewPager) container).addView(pv);

		// 加载
		pv.loadImage(this.activity.photos.get(position));
		pv.setOnClickListener(BasePhotoPreviewActivity.a(this.activity));

		return pv;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero pages, so the pager shows nothing instead of throwing.
		return this.activity.photos == null ? 0 : this.activity.photos.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position)
	{
		return this.createPreview(container, position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object)
	{
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
}
