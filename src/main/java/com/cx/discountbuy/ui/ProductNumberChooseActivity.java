/*
 * Lets a logged-in user choose how many coupons to put into one product, then submits that number.
 * onCreate takes the cached UserInfo from the application object and builds the loading dialog. It
 * then fills the product views from the serialized productItem extra and shows either the
 * enough-balance layout or the not-enough-balance layout. The plus and minus buttons move the
 * count up to the coupon balance and down to 1. The invest button shows the dialog, and
 * submitInvest sends the request through PanicBuyingManager. The reply reaches returnDatas, where
 * handleInvestResult either opens BuyResultActivity or dismisses the dialog with a toast;
 * onNetError handles transport failures.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.InvestSingleItem;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.ToastUtil;
import com.cx.tools.loglocal.CXLog;

import unnamed.CouponNumberTextWatcher;

/**
 * 投入数量选择
 */
public class ProductNumberChooseActivity extends CXActivity implements
		OnClickListener, ReturnDatasListener {

	public static final String TAG = ProductNumberChooseActivity.class
			.getSimpleName();

	/**
	 * Scratch value for the plus and minus handlers, parsed again from countInput on each press,
	 * so the text in the field is always the starting point.
	 */
	int investCount;
	// 商品的基本信息
	private ProductItem productItem;
	private LinearLayout containerLayout;
	// 商品图片
	private ImageView productImage;
	// 投入数量
	private EditText countInput;
	// 可投入单数
	private TextView singleMinText;
	// 投入标题
	private TextView titleText;
	// 优惠券余额
	private TextView couponBalanceText;
	// 减数量
	public Button decreaseButton;
	// 加数量
	public Button increaseButton;
	// 余额不足
	private LinearLayout notEnoughLayout;
	// 余额够用
	private LinearLayout enoughLayout;
	private LinearLayout enoughExtraLayout;
	// 投入卷
	Button investButton;
	// 做任务
	Button taskButton;
	// 余额不足时显示的余额
	private TextView notEnoughText;
	// 投入上限警示
	private TextView limitHintText;
	// 商品名称
	private TextView goodsNameText;
	// 关闭按钮
	private ImageButton closeButton;
	/**
	 * Snapshot taken once from the application in onCreate; the plus, minus and submit checks read
	 * their balance from it.
	 */
	private UserInfo userInfo;
	private UserInfo latestUserInfo;
	// 市场价
	private TextView marketPriceText;
	// 折扣价格
	private TextView discountPriceText;
	// 目录价格
	private TextView strikePriceText;
	// 折扣率
	public TextView tvDiscount;
	private LoadingDialog loadingDialog;
	// 用在dialog构造函数上
	private Context activityContext = ProductNumberChooseActivity.this;

	/**
	 * 从userInfo更新优惠券相关界面状态
	 * 
	 * @param userInfo
	 *            用户中心模型
	 */
	private void updateCouponState(UserInfo userInfo) {
		// A null userInfo leaves every view untouched, including the balance text.
		if (userInfo != null) {
			// 优惠券余额
			couponBalanceText.setText("" + userInfo.coupon_bal);
		}
		// Without a product, the minimum is 0, so any non-negative balance selects the
		// enough-balance layout.
		int minSingles = 0;
		if (productItem != null) {
			minSingles = productItem.single_min;
		}

		// 如果余额不足
		if (userInfo != null && minSingles > userInfo.coupon_bal) {
			// A balance equal to the minimum counts as enough: with single_min 5, a balance of 3
			// shows the task button and the not-enough layout, while a balance of 5 shows the
			// invest button.
			investButton.setVisibility(View.GONE);
			taskButton.setVisibility(View.VISIBLE);
			enoughLayout.setVisibility(View.GONE);
			enoughExtraLayout.setVisibility(View.GONE);
			notEnoughLayout.setVisibility(View.VISIBLE);
			// 余额不足时TextView界面
			notEnoughText.setText("" + userInfo.coupon_bal);
		}
		else if (userInfo != null && minSingles <= userInfo.coupon_bal) {
			taskButton.setVisibility(View.GONE);
			investButton.setVisibility(View.VISIBLE);
			enoughLayout.setVisibility(View.VISIBLE);
			enoughExtraLayout.setVisibility(View.VISIBLE);
			notEnoughLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 通过updateCouponState将优惠券余额等与当前用户帐号绑定的信息展示到界面
	 */
	private void refreshUserInfoViews() {
		if (userInfo != null) {
			updateCouponState(userInfo);
		}
	}

	// 如果点击EditText外区域，隐藏输入法键盘
	private void hideKeyboard(IBinder token) {
		// A null token means the view has no window; HIDE_NOT_ALWAYS keeps a keyboard that was
		// shown with SHOW_FORCED.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 投入结果
	 */
	private void handleInvestResult(InvestSingleItem singleItem) {
		// 投入单数
		String countValue = countInput.getText().toString();
		// The count is read from the field as text before the branch and is passed on unchanged in
		// singleJoin, without being parsed.
		Intent intent = new Intent(ProductNumberChooseActivity.this,
				BuyResultActivity.class);
		CXLog.d(TAG, "singleItem.err_code  =" + singleItem.err_code);
		// Precondition: singleItem must be non-null, since its fields are read before any check.
		if (singleItem.success) {
			// productItem and singleItem go into one Bundle; the second putExtras call copies the
			// bundle again, so both extras reach BuyResultActivity.
			Bundle bundle = new Bundle();
			if (productItem != null) {
				bundle.putSerializable("productItem", productItem);
				intent.putExtras(bundle);
			}
			if (singleItem != null) {
				bundle.putSerializable("singleItem", singleItem);
				intent.putExtras(bundle);
			}
			intent.putExtra("singleJoin", countValue);
			// 202:投单成功
			intent.putExtra("codeStatus", "202");
			startActivity(intent);
			// Finishing keeps this screen out of the back stack behind the result screen.
			finish();

		} else if (singleItem.err_code == 100) {
			// The dialog shown in onClick is closed here for every failure. On success
			// the activity finishes and onDestroy dismisses it.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), "用户名已经失效，请重新登陆！");
		} else if (singleItem.err_code == 200) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), "砍价活动已经结束！");
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), "投入失败，请稍后重试！");
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event always continues to super, so hiding the
		// keyboard never consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 判断点击的位置是否在当前获得焦点的EditText区域之外
	private boolean isOutsideEditText(View v, MotionEvent event) {
		// True only for a focused EditText touched outside its box. The edges are exclusive, so a
		// touch exactly on the right or bottom edge counts as outside.
		boolean isEditText = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int right = left + v.getWidth();
			int bottom = top + v.getHeight();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				isEditText = false;
			} else {
				isEditText = true;
			}
		}
		return isEditText;
	}

	private void initViews() {
		containerLayout = (LinearLayout) findViewById(R.id.ll_invest_item_container);
		countInput = (EditText) findViewById(R.id.edt_invest_count);
		// A click on the field makes its cursor visible again; see the edt_invest_count case in
		// onClick.
		countInput.setOnClickListener(this);
		// 可投入单数 EDIT的时候检测
		singleMinText = (TextView) findViewById(R.id.tv_single_min_count);

		// 投入文案
		countInput.addTextChangedListener(new CouponNumberTextWatcher(this));
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("选择投入砍价券数量");
		investButton = (Button) findViewById(R.id.btn_invest_coupon);
		investButton.setOnClickListener(this);
		couponBalanceText = (TextView) findViewById(R.id.coupon_balance);
		increaseButton = (Button) findViewById(R.id.btn_increase_countt);
		increaseButton.setOnClickListener(this);
		decreaseButton = (Button) findViewById(R.id.btn_decrease_countt);
		decreaseButton.setOnClickListener(this);
		// 余额不足时
		notEnoughLayout = (LinearLayout) findViewById(R.id.layout_coupon_not_enough);
		// 余额够用
		enoughLayout = (LinearLayout) findViewById(R.id.layout_coupon_enough);
		enoughExtraLayout = (LinearLayout) findViewById(R.id.layout_coupon_extra);
		// 任务卷
		taskButton = (Button) findViewById(R.id.btn_invest_task);
		taskButton.setOnClickListener(this);
		// 商品图片
		productImage = (ImageView) findViewById(R.id.goods_img);
		// 商品名
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		marketPriceText = (TextView) findViewById(R.id.goods_market_price);
		discountPriceText = (TextView) findViewById(R.id.goods_discount_price);
		strikePriceText = (TextView) findViewById(R.id.tv_strike_market_price);
		// Paint.setFlags replaces every paint flag, so anti-aliasing is switched back on right
		// after; marketPriceText goes through the same two steps.
		strikePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		strikePriceText.getPaint().setAntiAlias(true);
		marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		marketPriceText.getPaint().setAntiAlias(true);
		tvDiscount = (TextView) findViewById(R.id.tv_discount);
		// The product arrives as a Serializable extra named productItem. If it is absent, the
		// product views keep their layout text and updateCouponState uses a minimum of 0.
		if (getIntent() != null) {
			productItem = (ProductItem) getIntent().getSerializableExtra(
					"productItem");
		}
		if (productItem != null) {
			CXImageLoaderUtil.getInstance(getApplicationContext())
					.displayImageForUrl(productImage,
							productItem.goods_img_url);
			goodsNameText.setText(productItem.goods_name);
			marketPriceText.setText("" + productItem.market_price);
			discountPriceText.setText("" + productItem.discount_price);
			tvDiscount.setText(productItem.discount_rate + "折");
			singleMinText.setText("" + productItem.single_min);
			CXLog.d(TAG, "" + productItem.single_min);
		}

		// 关闭投单
		closeButton = (ImageButton) findViewById(R.id.ib_close_button);
		closeButton.setOnClickListener(this);
		// 各种提示语
		notEnoughText = (TextView) findViewById(R.id.text_coupon_not_enough);
		limitHintText = (TextView) findViewById(R.id.textview_hint);
	}

	/**
	 * 请求接口，提交投入砍价券数量
	 */
	private void submitInvest() {
		// An empty string is the default when no token is stored, and the TextUtils.isEmpty check
		// below rejects it.
		String userToken = CXPreferencesUtil.readString(getApplicationContext(),
				"user_token", "");
		// onClick shows the dialog before this call, so every path that sends no request dismisses
		// it here. On the request path, the dialog stays up until handleInvestResult, onNetError
		// or onDestroy closes it.
		if (!TextUtils.isEmpty(countInput.getText().toString())) {
			int inputCount = Integer.parseInt(countInput.getText().toString());
			// Example: with a balance of 10, typing 12 is rejected, clears the field and shows the
			// low-balance toast, while 10 is sent.
			if (productItem == null || TextUtils.isEmpty(userToken)
					|| userInfo == null || userInfo.coupon_bal < inputCount) {
				countInput.setText("");
				loadingDialog.dismiss();
				ToastUtil.showToast(this,
						"砍价券余额不足，请重新投入");
			} else {
				String discountSN = productItem.discount_sn;
				Log.i(TAG, "discount_sn = " + discountSN);
				PanicBuyingManager panicBuyingManager = new PanicBuyingManager(
						ProductNumberChooseActivity.this);
				// The reply is handled in returnDatas under PANIC_BUYING_INVEST_SINGLE_TYPE.
				panicBuyingManager.requestInvestSingle(discountSN, userToken,
						inputCount);
			}
		} else {
			loadingDialog.dismiss();
		}
	}

	/**
	 * These static accessors hand private fields to code outside this class that holds the
	 * activity instance.
	 */
	public static TextView getLimitHintText(
			ProductNumberChooseActivity productNumberChooseActivity) {
		return productNumberChooseActivity.limitHintText;
	}

	public static EditText getCountInput(
			ProductNumberChooseActivity productNumberChooseActivity) {
		return productNumberChooseActivity.countInput;
	}

	public static Context getActivityContext(
			ProductNumberChooseActivity productNumberChooseActivity) {
		return productNumberChooseActivity.activityContext;
	}

	public static UserInfo getUserInfo(
			ProductNumberChooseActivity productNumberChooseActivity) {
		return productNumberChooseActivity.userInfo;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Minus acts only when the user is known and the field is not empty, and only above 1: 2
		// becomes 1, and 1 stays 1.
		case R.id.btn_decrease_countt:
			/** 砍价券数量-1 */
			String input_dec = countInput.getText().toString();
			int couponBalance = 0;
			if (userInfo != null) {
				couponBalance = userInfo.coupon_bal;
				if (!TextUtils.isEmpty(input_dec)) {
					investCount = Integer.parseInt(input_dec);
					if (investCount > 1) {
						limitHintText.setVisibility(View.INVISIBLE);
						investCount--;
						countInput.setText("" + investCount);
					}
				}
			}

			break;
		// The dialog must be shown before submitInvest runs, because submitInvest dismisses it
		// whenever no request is sent.
		case R.id.btn_invest_coupon:
			/** 投入砍价券按钮 */
			loadingDialog.show();
			submitInvest();
			break;
		case R.id.btn_increase_countt:
			/** 砍价券数量+1 */
			String input_inc = countInput.getText().toString();
			int balance = 0;
			if (userInfo != null) {
				balance = userInfo.coupon_bal;
				if (!TextUtils.isEmpty(input_inc)) {
					investCount = Integer.parseInt(input_inc);
					// Plus stops at the balance: with a balance of 3, 2 becomes 3, and the next
					// press finds the count equal to the balance and shows the limit hint instead.
					// A count already above the balance matches neither branch, so nothing
					// changes.
					if (investCount >= 0 && investCount < balance) {
						limitHintText.setVisibility(View.INVISIBLE);
						investCount++;
						decreaseButton.setBackgroundColor(getResources()
								.getColor(R.color.write_Color));
						countInput.setText("" + investCount);
					} else if (investCount == balance) {
						limitHintText.setVisibility(View.VISIBLE);
					}
				}
			}

			break;
		case R.id.btn_invest_task:
			/** 余额不足前往做任务 */
			startActivity(new Intent(getApplicationContext(),
					TaskActivity.class));
			break;
		case R.id.ib_close_button:
			/** 返回按钮 */
			finish();
			break;
		case R.id.edt_invest_count:
			/** 输入投单数量 */
			Log.i(TAG, "setCursorVisible");
			countInput.setCursorVisible(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_product_number_choose_layout);
		// userInfo is read before initViews and refreshUserInfoViews, which need the balance, and
		// loadingDialog must exist before any invest click can show it.
		userInfo = MyApplication.mAppContext.getUserInfo();
		loadingDialog = new LoadingDialog(activityContext, false, true);
		initViews();
		// Runs after initViews because it writes to the views found there.
		refreshUserInfoViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and then set to null, so later callbacks see null and skip
		// dismissal in handleInvestResult and onNetError.
		loadingDialog.dismiss();
		loadingDialog = null;
	}

	@Override
	public void returnDatas(Object datas, int returnStatus) {
		// Replies are told apart by returnStatus, and other statuses are ignored.
		if (PanicBuyingManager.PANIC_BUYING_INVEST_SINGLE_TYPE == returnStatus) {
			/* 请求投次结果 */
			InvestSingleItem singleItem = (InvestSingleItem) datas;
			Log.i(TAG, singleItem.success + "");
			// 投入结果处理
			handleInvestResult(singleItem);

		} else if (UrlConfig.USER_INFO_TYPE == returnStatus) {
			/* 获取刷新完成的用户信息 */
			latestUserInfo = (UserInfo) datas;
		}
	}

	@Override
	public void onNetError(int returnStatus, int errrCode, String errorString) {
		// The dialog may already be null after onDestroy, so it is checked first; the toast uses
		// the activity context.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		CXToastUtil.showToast(activityContext, "网络异常，请检查网络连接！");

	}

}
