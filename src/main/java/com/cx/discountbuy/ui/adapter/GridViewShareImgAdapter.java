/*
 * Shows chosen image paths in a grid. An empty path is drawn as an "add image" placeholder, and
 * any other path is loaded from file. The delete icon appears only on real images while showDelete
 * is on. Each delete icon gets a ShareImgRemoveClickListener for its position. Every bind reports
 * the list size to photoListener.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cx.discountbuy.R;
import com.cx.tools.CXImageLoaderUtil;

import java.util.ArrayList;

import unnamed.ShareImgRemoveClickListener;
import unnamed.ShareImgViewHolder;

public class GridViewShareImgAdapter extends BaseAdapter {
	
	/**
	 * A public constant that this class does not reference.
	 */
	public static final int LIMIT_PIC_SIZE = 3;
	LayoutInflater inflater = null;
	private boolean showDelete;

	private ArrayList<String> imagePaths = new ArrayList<String>();

	private Context context;
	private GridViewShareImgAdapter$ShowTakenPhotoListener photoListener;

	public GridViewShareImgAdapter(Context context,
			GridViewShareImgAdapter$ShowTakenPhotoListener photoListener) {
		super();

		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.photoListener = photoListener;
	}

	/**
	 * 更新适配器数据
	 */
	public void AddDatas(ArrayList<String> imagePaths) {
		// Stores the caller's list reference without refreshing, so the caller must call
		// notifyDataSetChanged. Later edits to that list show up on the next bind.
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareImgViewHolder shareImgViewHolder = null;
		if (convertView == null) {
			shareImgViewHolder = new ShareImgViewHolder(this);
			convertView = inflater.inflate(R.layout.share_show_img_item, null);
			shareImgViewHolder.shareImage = (ImageView) convertView
					.findViewById(R.id.share_show_img);
			shareImgViewHolder.deleteImage = (ImageView) convertView
					.findViewById(R.id.share_image_delete);

			convertView.setTag(shareImgViewHolder);
		} else {
			shareImgViewHolder = (ShareImgViewHolder) convertView.getTag();
		}

		String path = imagePaths.get(position);
		// An empty or null path means a placeholder slot, not a file.
		if (TextUtils.isEmpty(path)) {

			shareImgViewHolder.shareImage
					.setImageResource(R.drawable.share_show_add_img_bg);
		} else {
			CXImageLoaderUtil.getInstance(context)
					.displayImageFroFilePath(shareImgViewHolder.shareImage,
							imagePaths.get(position));
		}

		// The placeholder never shows a delete icon, even while showDelete is on.
		if (!TextUtils.isEmpty(path)) {
			shareImgViewHolder.deleteImage
					.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		} else {
			shareImgViewHolder.deleteImage.setVisibility(View.GONE);
		}
		shareImgViewHolder.deleteImage
				.setOnClickListener(new ShareImgRemoveClickListener(this,
						position));
		// Called on every getView, so the host hears the count many times per layout pass; the
		// returned int is ignored.
		photoListener.getListCount(imagePaths.size());
		return convertView;
	}

	public boolean isShowDelete() {
		return showDelete;
	}

	/**
	 * Refreshes right away so that every row shows or hides its delete icon.
	 */
	public void setIsShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public static ArrayList getImagePaths(GridViewShareImgAdapter adapter) {
		return adapter.imagePaths;
	}

	public static GridViewShareImgAdapter$ShowTakenPhotoListener getPhotoListener(GridViewShareImgAdapter adapter) {
		return adapter.photoListener;
	}
}
