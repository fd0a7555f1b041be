// Small replacement for the photo selector library (not the library): the album list's rows:
// cover, name and photo count.
package com.photoselector.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.AlbumModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    private final Context context;
    private List<AlbumModel> models = new ArrayList<AlbumModel>();

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public void update(List<AlbumModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public AlbumModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        AlbumModel album = models.get(position);
        ImageLoader.getInstance().displayImage("file://" + album.getRecent(), (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(album.getName() + " (" + album.getCount() + ")");
        return row;
    }
}
