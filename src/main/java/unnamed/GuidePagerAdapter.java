/*
 * Builds ViewPager guide pages from the activity's image id array. Each page is inflated from a
 * layout, shows one image, and is added to the container here and removed in destroyItem. The
 * start button appears only on the last page, and only when the launching intent's
 * extra_start_from is 0. Its click is handled by GuideStartClickListener, which reaches the
 * activity through this adapter.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.GuideActivity;

public class GuidePagerAdapter extends PagerAdapter {
    
    final GuideActivity activity;

    final LayoutInflater inflater;

    public GuidePagerAdapter(GuideActivity activity, LayoutInflater inflater) {
        super();
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return GuideActivity.getImageIds(activity).length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = inflater.inflate(R.layout.list_item_guide, null);
        final ImageView imageView = (ImageView) v.findViewById(R.id.iv_guide);

        Button button = (Button) v.findViewById(R.id.btnStart);

        // 设置 跳转到相应页面
        Intent intent = activity.getIntent();
        if (intent != null) {
            // A missing extra reads as 0, so an intent without it still shows the button on the
            // last page.
            int starMeth = intent.getIntExtra("extra_start_from", 0);
            if (starMeth == 0) {
                // With three images the count is 3, so only position 2 satisfies position >= 2.
                if (position >= getCount() - 1) {
                    button.setVisibility(View.VISIBLE);
                    // 针对最后一页 设置点击进入
                    button.setOnClickListener(new GuideStartClickListener(this));
                } else {
                    button.setVisibility(View.GONE);
                }

            } else {
                button.setVisibility(View.GONE);
            }
        } else {
            button.setVisibility(View.GONE);
        }
        imageView.setImageResource(GuideActivity.getImageIds(activity)[position]);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

}
