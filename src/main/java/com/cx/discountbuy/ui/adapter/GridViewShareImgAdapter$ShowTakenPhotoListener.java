/*
 * Callbacks to the screen hosting the share image grid: one toggles a layout and one receives the
 * image count.
 */
package com.cx.discountbuy.ui.adapter;

public interface GridViewShareImgAdapter$ShowTakenPhotoListener {
	
	public void showLayout(boolean isShow);
	
	public int getListCount(int listCount);
}
