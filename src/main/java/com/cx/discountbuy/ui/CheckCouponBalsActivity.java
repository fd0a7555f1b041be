/*
 * Lists all of an entry's coupon numbers in a grid. It expands the coupon_arr Intent extra, where
 * each element is one number or an inclusive start and end pair, into one text per number. It then
 * hands the texts to the grid adapter once in initViews.
 */
package com.cx.discountbuy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.adapter.CoupouBalAdapter;

import java.util.ArrayList;

/**
 * 查看卡券号界面
 * 
 * 
 */
public class CheckCouponBalsActivity extends Activity implements
		View.OnClickListener {

	public TextView mTvContenCenter;// 标题栏标题;
	public ImageButton mBack;// 回退按钮;

	private GridView couponGridView;
	private CoupouBalAdapter couponAdapter;
	private ArrayList<String> couponTexts;
	private ArrayList<ArrayList<Integer>> couponArrays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getcouponbal);
		initViews();
	}

	private void initViews() {
		// couponTexts has to exist before addCouponTexts appends to it.
		couponTexts = new ArrayList<String>();
		mTvContenCenter = (TextView) findViewById(R.id.tv_content_center);
		mTvContenCenter.setText("查看砍价号");
		mBack = (ImageButton) findViewById(R.id.img_back);
		mBack.setOnClickListener(this);
		couponArrays = (ArrayList<ArrayList<Integer>>) getIntent()
				.getSerializableExtra("coupon_arr");
		couponGridView = (GridView) findViewById(R.id.gv_coupon);
		couponAdapter = new CoupouBalAdapter(this);
		// When the extra is missing, the texts stay empty and the grid shows nothing.
		addCouponTexts(couponArrays);
		couponAdapter.addDatas(couponTexts);
		couponGridView.setAdapter(couponAdapter);
	}

	/**
	 * [7] gives "7  ", and [3, 5] gives "3  ", "4  " and "5  ". Each number is followed by two
	 * spaces, and elements of any other size are skipped.
	 */
	private void addCouponTexts(ArrayList<ArrayList<Integer>> couponArrays) {
		if (couponArrays != null) {
			for (int i = 0; i < couponArrays.size(); i++) {
				if (couponArrays.get(i).size() == 1) {
					couponTexts.add(String.valueOf(couponArrays.get(i).get(0))
							+ "  ");
				}else if(couponArrays.get(i).size() == 2){
					int s = couponArrays.get(i).get(0);
					int e = couponArrays.get(i).get(1);
					while (s <= e) {
						couponTexts.add(s + "  ");
						s++;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		}

	}

}
