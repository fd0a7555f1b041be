/*
 * Shows the result of joining a flash-sale product. It picks one of three layouts from the
 * "codeStatus" intent extra ("202", "100" or "200") and fills it from the serialized ProductItem
 * and InvestSingleItem extras. Any other status, or an empty status or join code, leaves the
 * layout as inflated. onCreate loads the cached user before initViews, which binds the views,
 * reads the extras and sets up the bind-account button from login_type. Under "202" the coupon
 * numbers are expanded into a flat list, and addDatas trims it for the grid. onClick and onKeyDown
 * route to other screens; the back paths reopen product detail with discount_sn and finish this
 * one.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.panicbuying.model.InvestSingleItem;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.adapter.CoupouBalAdapter;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

import unnamed.CouponItemClickListener;

public class JoinResultActivity extends CXActivity implements OnClickListener {
	public static final String TAG = JoinResultActivity.class.getSimpleName();
	private TextView tvTitle;
	private TextView tvCouponBalance;
	private TextView tvCouponQty;
	private TextView tvProductName;
	public TextView tvDiscount;
	private TextView tvMarketPrice;
	private TextView tvStrikePrice;
	private TextView tvDiscountPrice;
	private TextView tvGoodsName;
	private TextView tvDiscountSn;
	private TextView tvJoinCode;
	private TextView tvJoinCodeSecondary;
	private TextView tvResultCode;
	private TextView tvResultCodeSecondary;
	private Button btnBackToMain;
	private Button btnTaskCenter;
	private ImageButton btnBack;
	private LinearLayout layoutJoinSuccess;
	private LinearLayout layoutCouponCode;

	private TextView tvCouponHint;
	private TextView tvRefundHint;

	private TextView tvWhatIsFlashSale;
	private LinearLayout layoutExpired;
	private TextView tvJoinCodeLabel;
	private Button btnLogin;
	private TextView tvLoginTip;
	private LinearLayout layoutMarketInfo;
	private LinearLayout layoutDiscountInfo;
	private LinearLayout layoutPriceInfo;
	private LinearLayout layoutMoreInfo;
	private Button btnBindAccount;
	private Button btnRefreshPanicBuy;
	/**
	 * Loaded in onCreate before initViews runs, so the "202" branch can update its coupon balance;
	 * the later check in initViews uses a separate local fetch instead.
	 */
	private UserInfo userInfo;
	private ProductItem productItem;
	private InvestSingleItem singleItem;
	private ArrayList<String> couponList;
	/**
	 * Holds what the coupon grid actually shows: never more than eight cells, built by addDatas
	 * from couponList.
	 */
	private ArrayList<String> displayList;
	private CoupouBalAdapter couponAdapter;
	private GridView gridCoupons;

	/**
	 * Gives code outside the class read access to the private singleItem. It returns null if the
	 * intent carried no "singleItem" extra or initViews has not run yet.
	 */
	public static InvestSingleItem getSingleItem(JoinResultActivity activity) {
		return activity.singleItem;
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_top_text);
		tvTitle.setText("参与结果");
		btnBack = (ImageButton) findViewById(R.id.button_top_left);
		btnBack.setOnClickListener(this);
		layoutJoinSuccess = (LinearLayout) findViewById(R.id.fragment_join_result_success);
		layoutCouponCode = (LinearLayout) findViewById(R.id.ll_coupon_code);
		tvJoinCode = (TextView) findViewById(R.id.tx_frame_join_code);
		tvJoinCodeSecondary = (TextView) findViewById(R.id.tx_join_code);
		btnBackToMain = (Button) findViewById(R.id.tx_go_flash_sale_main);
		btnBackToMain.setOnClickListener(this);
		btnRefreshPanicBuy = (Button) findViewById(R.id.btn_refresh_flash_sale);
		btnRefreshPanicBuy.setOnClickListener(this);
		btnTaskCenter = (Button) findViewById(R.id.btn_task_center_main);
		btnTaskCenter.setOnClickListener(this);
		btnBindAccount = (Button) findViewById(R.id.btn_task_center_bind_account);
		btnBindAccount.setOnClickListener(this);
		tvResultCode = (TextView) findViewById(R.id.code);
		tvResultCodeSecondary = (TextView) findViewById(R.id.code_secondary);
		tvWhatIsFlashSale = (TextView) findViewById(R.id.tx_what_is_flash_sale);
		tvWhatIsFlashSale.setOnClickListener(this);
		// Paint.setFlags replaces every paint flag, so anti-aliasing has to be turned back on
		// after setting the underline.
		tvWhatIsFlashSale.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvWhatIsFlashSale.getPaint().setAntiAlias(true);
		tvCouponBalance = (TextView) findViewById(R.id.frame_coupon_balance);
		tvGoodsName = (TextView) findViewById(R.id.item_commodity_item);
		tvDiscountSn = (TextView) findViewById(R.id.item_discount_code);
		tvCouponQty = (TextView) findViewById(R.id.item_coupon_quantity);
		tvProductName = (TextView) findViewById(R.id.tx_frame_detail_title);
		tvCouponHint = (TextView) findViewById(R.id.tx_coupon_hint);
		tvRefundHint = (TextView) findViewById(R.id.tx_refund_hint);
		tvDiscount = (TextView) findViewById(R.id.right_txt_down);
		layoutMarketInfo = (LinearLayout) findViewById(R.id.ll_market_info);
		layoutDiscountInfo = (LinearLayout) findViewById(R.id.ll_discount_info);
		layoutPriceInfo = (LinearLayout) findViewById(R.id.ll_view_price);
		layoutMoreInfo = (LinearLayout) findViewById(R.id.ll_more_info);
		layoutExpired = (LinearLayout) findViewById(R.id.fragment_join_result_expired);
		tvDiscountPrice = (TextView) findViewById(R.id.frame_investment_price);
		tvJoinCodeLabel = (TextView) findViewById(R.id.join_result_code_label);
		btnLogin = (Button) findViewById(R.id.btn_new_login);
		btnLogin.setOnClickListener(this);
		couponList = new ArrayList<String>();
		displayList = new ArrayList<String>();
		gridCoupons = (GridView) findViewById(R.id.gv_coupon_code);
		// The click listener gets this activity so that it can reach its state.
		gridCoupons.setOnItemClickListener(new CouponItemClickListener(this));
		couponAdapter = new CoupouBalAdapter(this);
		gridCoupons.setAdapter(couponAdapter);

		tvMarketPrice = (TextView) findViewById(R.id.frame_market_price);
		tvStrikePrice = (TextView) findViewById(R.id.frame_strike_price);
		if (getIntent() != null) {
			productItem = (ProductItem) getIntent().getSerializableExtra(
					"productItem");
			singleItem = (InvestSingleItem) getIntent().getSerializableExtra(
					"singleItem");
			String singleJoinCode = getIntent().getStringExtra(
					"singleJoin");
			String codeStatus = getIntent().getStringExtra(
					"codeStatus");
			CXLog.d(TAG, "singleJoin = " + singleJoinCode + " codeStatus = "
					+ codeStatus);
			// The emptiness checks come before equals so a missing status never causes equals to
			// be called on null. Only this branch also needs productItem, because it dereferences
			// it without a guard.
			if (productItem != null && !TextUtils.isEmpty(codeStatus)
					&& !TextUtils.isEmpty(singleJoinCode)
					&& codeStatus.equals("202")) {
				// Copies the new coupon balance from the join result into the cached user and
				// stores it through saveUserInfo. Nothing is written when either object is
				// missing.
				if (userInfo != null && singleItem != null) {
					userInfo.coupon_bal = singleItem.coupon_bal;
					MyApplication.mAppContext.saveUserInfo(userInfo);
				}
				layoutJoinSuccess.setVisibility(View.GONE);
				layoutCouponCode.setVisibility(View.VISIBLE);
				tvRefundHint.setVisibility(View.GONE);
				tvCouponHint.setVisibility(View.VISIBLE);
				// The same join code fills all three code views, whichever of them the visible
				// layout happens to contain.
				tvJoinCode.setText(singleJoinCode);
				tvResultCode.setText(singleJoinCode);
				tvResultCodeSecondary.setText(singleJoinCode);
				if (singleItem != null) {
					tvCouponBalance.setText(singleItem.coupon_bal + "");
					tvCouponQty.setText(singleItem.coupon_qty + "");
				}
				tvProductName.setText(productItem.goods_name);
				if (singleItem != null) {
					tvDiscount.setText(singleItem.discount_rate + "折");
				}
				tvDiscountSn.setText(productItem.discount_sn + "");
				tvGoodsName.setText(productItem.goods_name);
				// Only a non-empty coupon array fills the grid; otherwise the grid keeps its empty
				// adapter.
				if (singleItem != null && singleItem.coupon_arr != null
						&& singleItem.coupon_arr.size() > 0) {
					// Each entry is either a single coupon number or a [start, end] range
					for (int i = 0; i < singleItem.coupon_arr.size(); i++) {
						// A one-element entry is a single coupon number. Two trailing spaces are
						// appended to every grid entry.
						if (singleItem.coupon_arr.get(i).size() == 1) {
							couponList.add(singleItem.coupon_arr.get(i)
									.get(0) + "  ");
						} else if (singleItem.coupon_arr.get(i).size() == 2) {
							int couponStart = singleItem.coupon_arr.get(i)
									.get(0);
							int couponEnd = singleItem.coupon_arr.get(i)
									.get(1);
							// The range is inclusive. For example, [1005, 1008] adds "1005  ",
							// "1006  ", "1007  " and "1008  ". If start is greater than end
							// nothing is added, and entries with any size other than 1 or 2 are
							// skipped.
							for (; couponStart <= couponEnd; couponStart++) {
								couponList.add(couponStart + "  ");
							}
						}
					}
					addDatas(couponList);
				}
			} else if (!TextUtils.isEmpty(codeStatus)
					&& !TextUtils.isEmpty(singleJoinCode)
					&& codeStatus.equals("100")) {
				// Status "100" hides both join layouts and shows the expired layout, with discount
				// and price rows instead of market info.
				layoutJoinSuccess.setVisibility(View.GONE);
				layoutCouponCode.setVisibility(View.GONE);
				layoutExpired.setVisibility(View.VISIBLE);
				layoutMarketInfo.setVisibility(View.GONE);
				layoutDiscountInfo.setVisibility(View.VISIBLE);
				layoutPriceInfo.setVisibility(View.VISIBLE);
				layoutMoreInfo.setVisibility(View.GONE);
				// This reads the same "singleItem" extra again, so singleItem ends up as it was
				// before.
				if (getIntent() != null) {
					singleItem = (InvestSingleItem) getIntent()
							.getSerializableExtra(
									"singleItem");
				}
				if (singleItem != null) {
					CXLog.d(TAG, " singleItem.discount_rate = "
							+ singleItem.discount_rate);
					tvDiscount.setText(singleItem.discount_rate);
					tvDiscountPrice.setText(singleItem.discount_price + "");
					tvMarketPrice.setText(singleItem.market_price + "");
					// Strike-through is applied to both the market and strike price views. Because
					// setFlags wipes other flags, anti-aliasing is set again after each one.
					tvMarketPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tvMarketPrice.getPaint().setAntiAlias(true);
					tvStrikePrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tvStrikePrice.getPaint().setAntiAlias(true);
				}
				if (productItem != null) {
					tvDiscountSn.setText(productItem.discount_sn + "");
					tvGoodsName.setText(productItem.goods_name);
				}
				// In the expired layout the join code goes into the label view, not the code
				// views.
				tvJoinCodeLabel.setText(singleJoinCode);
			} else if (!TextUtils.isEmpty(codeStatus)
					&& !TextUtils.isEmpty(singleJoinCode)
					&& codeStatus.equals("200")) {
				// Status "200" shows the success layout without coupon codes and shows the refund
				// hint in place of the coupon hint.
				CXLog.d(TAG, "codeStatus.equals(" + 200 + ")");
				layoutMarketInfo.setVisibility(View.GONE);
				layoutDiscountInfo.setVisibility(View.VISIBLE);
				layoutPriceInfo.setVisibility(View.VISIBLE);
				layoutMoreInfo.setVisibility(View.GONE);
				layoutJoinSuccess.setVisibility(View.VISIBLE);
				layoutCouponCode.setVisibility(View.GONE);
				tvRefundHint.setVisibility(View.VISIBLE);
				tvCouponHint.setVisibility(View.GONE);
				tvJoinCodeSecondary.setText(singleJoinCode);
				tvResultCode.setText(singleJoinCode);
				tvResultCodeSecondary.setText(singleJoinCode);
				if (productItem != null) {
					tvProductName.setText(productItem.goods_name);
				}
				if (getIntent() != null) {
					singleItem = (InvestSingleItem) getIntent()
							.getSerializableExtra(
									"singleItem");
				}
				if (singleItem != null) {
					CXLog.d(TAG, " singleItem.discount_rate = "
							+ singleItem.discount_rate);
					tvDiscount.setText(singleItem.discount_rate);
					tvMarketPrice.setText(singleItem.market_price + "");
					tvDiscountPrice.setText(singleItem.discount_price + "");
					tvMarketPrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tvMarketPrice.getPaint().setAntiAlias(true);
					tvStrikePrice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					tvStrikePrice.getPaint().setAntiAlias(true);
				}
				if (productItem != null) {
					tvDiscountSn.setText(productItem.discount_sn + "");
					tvGoodsName.setText(productItem.goods_name);
				}
			}
		}
		tvLoginTip = (TextView) findViewById(R.id.tx_login_tip);
		// This local variable shadows the field and refetches the user. Login type 0 gets the
		// bind-account text and sees the login tip. Any other type only hides the tip and keeps
		// the layout's button text. With no user, the button gets the bind text and the tip is
		// hidden.
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		if (null != userInfo) {
			if (userInfo.login_type == 0) {
				btnBindAccount
						.setText(R.string.task_center_bind_account_button_text);
				tvLoginTip.setVisibility(View.VISIBLE);
			} else {
				tvLoginTip.setVisibility(View.GONE);
			}
		} else {
			btnBindAccount.setText(R.string.task_center_bind_btn_text);
			tvLoginTip.setVisibility(View.GONE);
		}
	}

	private void openTaskActivity() {
		Intent taskIntent = new Intent(this, TaskActivity.class);
		// The "from" extra tells TaskActivity that this screen opened it.
		taskIntent.putExtra("from", JoinResultActivity.class.getSimpleName());
		startActivity(taskIntent);
	}

	/**
	 * Up to eight coupons are all shown. Beyond eight, the first seven are shown plus a "查看更多"
	 * cell, so the grid never exceeds eight cells. For example, 12 coupons give 7 numbers plus 1
	 * cell, 8 in total. displayList is never cleared, so each call appends to what it already
	 * holds.
	 */
	public void addDatas(ArrayList<String> couponList) {
		if (couponList.size() <= 8) {
			for (int i = 0; i < couponList.size(); i++) {
				displayList.add(couponList.get(i));
			}
		} else {
			for (int i = 0; i < 7; i++) {
				displayList.add(couponList.get(i));
			}
			displayList.add("查看更多");
		}
		couponAdapter.addDatas(displayList);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tx_go_flash_sale_main:
			startActivity(new Intent(this, MainFragmentActivity.class));
			break;
		case R.id.btn_task_center_main:
			openTaskActivity();
			break;
		// The top-left button reopens product detail, passing discount_sn when singleItem exists,
		// then finishes this screen so it leaves the back stack.
		case R.id.button_top_left:
			intent = new Intent(this, ProductDetailedActivity.class);
			if (null != singleItem)
				intent.putExtra("discount_sn", singleItem.discount_sn);
			startActivity(intent);
			finish();
			break;
		case R.id.tx_what_is_flash_sale:
			intent = new Intent(this, CommonBrowserActivity.class);
			// The explainer page is a bundled asset loaded in the in-app browser under the given
			// title.
			intent.putExtra("extra_title", "一折抢购是什么");
			intent.putExtra("extra_url", "file:///android_asset/about.html");
			startActivity(intent);
			break;
		case R.id.btn_refresh_flash_sale:
			// The extras ask the main screen to open tab 0 and carry the "updateUserInfo" and
			// "isRefreshPanicBuy" flags; this screen stays open.
			intent = new Intent(this, MainFragmentActivity.class);
			intent.putExtra("updateUserInfo", true);
			intent.putExtra("extra_show_tab_index", 0);
			intent.putExtra("isRefreshPanicBuy", true);
			startActivity(intent);
			break;
		case R.id.btn_task_center_bind_account:
			// The user is read fresh on each click. Login type 0 goes to account binding and
			// finishes this screen. Any other type, or no cached user, opens the task center
			// instead.
			UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
			if (null != userInfo) {
				if (userInfo.login_type == 0) {
					startActivity(new Intent(this, BindAccountActivity.class));
					finish();
				} else {
					openTaskActivity();
				}
			} else {
				openTaskActivity();
			}
			break;
		case R.id.btn_new_login:
			// Opens login and finishes this screen, so returning from login does not come back
			// here.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or the framework throws once content is
		// set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_join_result);
		// This must run before initViews, because the "202" branch writes the coupon balance into
		// this field.
		userInfo = MyApplication.mAppContext.getUserInfo();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only Back, reopens product detail with discount_sn when available
		// and finishes the activity. The method returns false, reporting the event as not
		// consumed.
		Intent intent = new Intent(this, ProductDetailedActivity.class);
		if (null != singleItem)
			intent.putExtra("discount_sn", singleItem.discount_sn);
		startActivity(intent);
		finish();
		return false;
	}
}
