// Small replacement for the photo selector library (not the library): pages through the
// Serializable list "photos" (unnamed.PreviewPagerAdapter), with a bar
// showing Back and "n/total"; a tap on a photo slides the bar away or back
// (unnamed.PreviewToggleListener).
package com.photoselector.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.photoselector.R;
import com.photoselector.model.PhotoModel;

import java.util.List;

import unnamed.PreviewPagerAdapter;
import unnamed.PreviewToggleListener;

public class BasePhotoPreviewActivity extends Activity {

    public List<PhotoModel> photos;
    public boolean isUp;
    private LinearLayout layoutTop;
    private TextView tvPercent;
    private final View.OnClickListener photoItemClickListener = new PreviewToggleListener(this);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (List<PhotoModel>) getIntent().getSerializableExtra("photos");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        layoutTop = new LinearLayout(this);
        layoutTop.setGravity(Gravity.CENTER_VERTICAL);
        layoutTop.setBackgroundColor(0x99000000);
        Button btnBack = new Button(this);
        btnBack.setText(R.string.photoselector_back);
        btnBack.setOnClickListener(v -> finish());
        layoutTop.addView(btnBack);
        tvPercent = new TextView(this);
        tvPercent.setTextColor(Color.WHITE);
        tvPercent.setGravity(Gravity.CENTER);
        layoutTop.addView(tvPercent, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(layoutTop, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new PreviewPagerAdapter(this));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPercent(position);
            }
        });
        showPercent(0);
    }

    private void showPercent(int position) {
        tvPercent.setText((position + 1) + "/" + (photos == null ? 0 : photos.size()));
    }

    public static View.OnClickListener a(BasePhotoPreviewActivity activity) {
        return activity.photoItemClickListener;
    }

    public static View b(BasePhotoPreviewActivity activity) {
        return activity.layoutTop;
    }
}
