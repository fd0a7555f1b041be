// Small replacement for the photo selector library (not the library): the photo grid's items.
package com.photoselector.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorAdapter extends BaseAdapter {

    private final Context context;
    private List<PhotoModel> models = new ArrayList<PhotoModel>();

    public PhotoSelectorAdapter(Context context) {
        this.context = context;
    }

    public void update(List<PhotoModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<PhotoModel> getItems() {
        return models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public PhotoModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItem item = convertView == null ? new PhotoItem(context) : (PhotoItem) convertView;
        item.setPhoto(models.get(position));
        return item;
    }
}
