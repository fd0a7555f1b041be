/*
 * Sets up a full-screen grid screen without a title bar. onCreate inflates activity_vip, finds the
 * GridView, creates an empty product list and binds that list through a SearchAdapter. Taps on
 * grid items go to a VipItemClickListener that is given this activity.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.adapter.SearchAdapter;

import java.util.ArrayList;

import unnamed.VipItemClickListener;

public class VipActivity extends CXActivity{
	
	public ArrayList<ProductItem> productList;
	
	GridView gridView;
	
	private void initViews(){
		gridView = (GridView) findViewById(R.id.gridView);
	}
	
	private void initAdapter(){
		SearchAdapter adapter = new SearchAdapter(getApplicationContext());
		adapter.addDatas(productList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new VipItemClickListener(this));
	}
	
	private void initData(){
		productList = new ArrayList<ProductItem>();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, so this call comes first in
		// onCreate.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		initViews();
		// initData must run before initAdapter, so that productList already exists when it is
		// handed to the adapter. At that point the list is still empty.
		initData();
		initAdapter();
	}
}
