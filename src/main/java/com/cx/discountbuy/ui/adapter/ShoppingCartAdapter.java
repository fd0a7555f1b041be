/*
 * Lists the caller's ShoppingCart entries and tracks which are selected as a list of cart ids.
 * getView checks a row's box when its id is in that list, and getAllMmoney sums the prices of the
 * selected carts, while getTotalPrice sums every cart. showCheckBox and the selection methods only
 * change state, so the caller must call notifyDataSetChanged for rows to redraw.
 */
package com.cx.discountbuy.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.detailedlist.modle.DetailedListItem;
import com.cx.discountbuy.model.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {


	/** 上下文 */
	private Context context;
	/** 列表数据 */
	private List<ShoppingCart> carts;
	/** 是否显示左侧的checkBox */
	private boolean checkBoxShown = false;
	/** 是否全选 */
	private boolean selectAll = false;

	private int totalPrice = 0;
	/**
	 * addSelectId does not look for an existing entry, so an id added twice counts twice in
	 * getIsAll's size comparison and in getAllMmoney.
	 */
	private List<Integer> selectedIds = new ArrayList<Integer>();
	private int positionShownUp;

	public ShoppingCartAdapter(Context context,List<ShoppingCart> lists) {
		super();
		this.context = context;
		this.carts = lists;
	}


	
	public void addSelectId(int id){
		selectedIds.add(id);
	}
	
	public void removeSelectId(int id){
		// The Integer cast picks List.remove(Object), removing the first matching id, rather than
		// remove(int), which would remove by index.
		selectedIds.remove((Integer)id);
	}
	
	public boolean sidIsExist(int id){
		return selectedIds.contains(id);
	}
	
	public void setChooseAll() {
		// Cleared first, so repeated select-all calls do not pile up duplicate ids.
		selectedIds.clear();
		for(ShoppingCart cart:carts){
			addSelectId(cart.id);
		}
	}

	public void setRemoveAll() {
		selectedIds.clear();
	}

	public boolean getIsAll(){
		// Compares counts only: with 3 carts and 3 selected ids it returns true, and with no carts
		// and nothing selected it also returns true.
		if (selectedIds.size() == carts.size()) {
			return true;
		}
		return false;
	}

	public List<Integer> getSelectedIds(){
		// Returns the live list rather than a copy, so changes by the caller change this adapter's
		// selection.
		return selectedIds;
	}

	
	@Override
	public int getCount() {
		return carts == null ? 0 : carts.size();
	}

	@Override
	public Object getItem(int position) {
		return carts == null ? null : carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShoppingCartAdapter$ViewHolder holder = null;
		if (convertView == null) {
			holder = new ShoppingCartAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.cm_shoplist_item, null, true);
			holder.image = (ImageView) convertView.findViewById(R.id.cm_shoplist_item_l1);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cm_shoplist_item_cb);
			holder.name = (TextView) convertView.findViewById(R.id.cm_shoplist_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.cm_shoplist_item_price);
			holder.count = (TextView) convertView.findViewById(R.id.cm_shoplist_item_count);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingCartAdapter$ViewHolder) convertView.getTag();
		}
		ShoppingCart cart = carts.get(position);
		// A null name, price or count makes toString throw NullPointerException.
		holder.name.setText(cart.getProName().toString());
		holder.price.setText(cart.getShopPrice().toString());
		holder.count.setText(cart.getProCount().toString());
		if (checkBoxShown) {
			holder.checkBox.setVisibility(View.VISIBLE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		// The checked state is set both ways because a recycled CheckBox would otherwise keep the
		// previous row's state.
		if (selectedIds.contains(cart.id)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

	private ArrayList<DetailedListItem> detailedItems = new ArrayList<DetailedListItem>();
	public void setDatas(ArrayList<DetailedListItem> item) {
		detailedItems.addAll(item);
	}

	/**
	 * 设置是否显示checkbox
	 * @param show 是否显示checkbox
	 */
	public void showCheckBox(boolean show) {
		this.checkBoxShown = show;
	}

	public void setPositionShownUp(int position) {
		this.positionShownUp = position;
	}
	
	/**
	 * totalPrice is reset on each call, so the sum covers only the current list. parseInt throws
	 * NumberFormatException on a price that is not a plain integer.
	 */
	public int getTotalPrice() {
		totalPrice = 0;
		if(carts!=null && carts.size()>0 ){
			for (int i = 0; i < carts.size(); i++) {
				totalPrice += Integer.parseInt(carts.get(i).getShopPrice());
				Log.i("ShoppingCartAdapter", "mTotalPriceItem = " + totalPrice);
			} 
			}
			Log.i("ShoppingCartAdapter", " mList.size() = " + (carts == null ? 0 : carts.size()));
			Log.i("ShoppingCartAdapter", " mList.size()All = " + totalPrice);
			return totalPrice;

	}
	/**
	 * For each selected id, scans every cart and adds the price of each match: ids [2, 5] with
	 * carts 2 at "30" and 5 at "45" give 75; a non-integer price makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public int getAllMmoney(){
		int i=0;
		for (Integer id:selectedIds) {
			for(ShoppingCart cart:carts){
				if(id.intValue() == cart.id){
					i +=  Integer.valueOf(cart.getShopPrice());
				}
			}
		}
	return i;
	}
}
