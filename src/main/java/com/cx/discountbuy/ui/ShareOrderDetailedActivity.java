/*
 * Displays one share order that the launching intent carries as a serialized ShareOrderItem.
 * onCreate looks up every view first and binds the item only after that, because binding writes
 * into those fields and passes the stored context to the image loader. Binding fills in the text
 * fields, loads up to three pictures through CXImageLoaderUtil and strikes through the market
 * price. The back button simply finishes the activity.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.panicbuying.model.ShareOrderItem;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXTimeUtil;

/**
 * 晒单详情界面
 * 
 */
public class ShareOrderDetailedActivity extends CXActivity implements View.OnClickListener {
	
	public static final String TAG=ShareOrderDetailedActivity.class.getSimpleName();
	private TextView titleView;
	private ImageButton backButton;
	private TextView nicknameView;
	private TextView goodsNameView;
	private TextView marketPriceView;
	private TextView discountPriceView;
	public TextView mTvDiscount;
	private TextView discountSnView;
	private TextView publishTimeView;
	private TextView bodyView;
	private ImageView picView1;
	private ImageView picView2;
	private ImageView picView3;
	private LinearLayout picContainer;
	/**
	 * Set to this activity in initViews and passed to CXImageLoaderUtil when pictures are bound.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareorder_detailed);
		initViews();
		loadShareOrderItem();
	}

	private void loadShareOrderItem() {
		if (getIntent() != null) {
			// The item is read under the key shareOrderItem and cast back from Serializable.
			ShareOrderItem item=(ShareOrderItem) getIntent().getSerializableExtra("shareOrderItem");
			Log.i(TAG, "" + item.discount_rate);
			bindShareOrder(item);
		}
	}
	
	private void bindShareOrder(ShareOrderItem item) {
		nicknameView.setText(item.user.nickname);
		goodsNameView.setText(item.goods_name);
		// Both prices get a ¥ prefix, and the discount rate further down gets a 折 suffix.
		marketPriceView.setText("¥"+item.market_price);
		discountPriceView.setText("¥"+item.discount_price);
		// Concatenating with an empty string turns each value into text before it goes to setText.
		discountSnView.setText(""+item.discount_sn);
		bodyView.setText(""+item.body);
		String dateStr=CXTimeUtil.getTimeYMDHMS(item.pub_time);
		publishTimeView.setText(dateStr);
		mTvDiscount.setText(item.discount_rate + "折");
		// The number of pictures decides how many image views get a URL, filled in order. With 2
		// pictures, views 1 and 2 load and view 3 is hidden. A null list, an empty list or more
		// than three pictures hides all three views.
		if (item.pics != null && item.pics.size() == 1) {
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(picView1, item.pics.get(0).image_url);
			picView2.setVisibility(View.GONE);
			picView3.setVisibility(View.GONE);
		} else if (item.pics != null && item.pics.size() == 2) {
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(picView1, item.pics.get(0).image_url);
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(picView2, item.pics.get(1).image_url);
			picView3.setVisibility(View.GONE);
		} else if (item.pics != null && item.pics.size() == 3) {
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(picView1, item.pics.get(0).image_url);
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(picView2, item.pics.get(1).image_url);
			CXImageLoaderUtil.getInstance(context).displayImageForUrl(picView3, item.pics.get(2).image_url);
		} else {
			picView1.setVisibility(View.GONE);
			picView2.setVisibility(View.GONE);
			picView3.setVisibility(View.GONE);
		}
		
		// setFlags replaces every paint flag with strike-through alone, so anti-aliasing has to be
		// switched back on after this call.
		marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
		marketPriceView.getPaint().setAntiAlias(true);
	}
	
	private void initViews() {
		// Must be assigned before bindShareOrder runs, because binding passes it to the image
		// loader.
		context = this;
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.txt_actiontitle);
		titleView.setText("晒单详情");
		nicknameView=(TextView) findViewById(R.id.txt_shareorder_item_nickname);
		goodsNameView=(TextView) findViewById(R.id.txt_shareorder_item_goods_name);
		marketPriceView=(TextView) findViewById(R.id.txt_shareorder_item_market_price);
		discountPriceView=(TextView) findViewById(R.id.txt_shareorder_item_discount_price);
		discountSnView=(TextView) findViewById(R.id.txt_shareorder_item_discount_sn);
		publishTimeView=(TextView) findViewById(R.id.txt_shareorder_item_pub_time);
		bodyView=(TextView) findViewById(R.id.txt_shareorder_item_body);
		picView1=(ImageView) findViewById(R.id.img_shareorder_item_pic_1);
		picView2=(ImageView)findViewById(R.id.img_shareorder_item_pic_2);
		picView3=(ImageView) findViewById(R.id.img_shareorder_item_pic_3);

		picContainer = (LinearLayout) findViewById(R.id.gallery_container);
		mTvDiscount = (TextView) findViewById(R.id.txt_shareorder_item_discount_rate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
    }
}
