/*
 * Shows the outcome of a recharge above a list of hot panic-buy products. onCreate reads the
 * "coupon_qty" extra first, because initHeader uses it to pick the header texts and the
 * highlighted amount; it then builds the header and list, binds the buttons and requests the hot
 * list. Results arrive in returnDatas, which pairs the products two per row for
 * PanicBuyingAdapter. onNetError switches to the error panel, whose refresh button repeats the
 * request. Static helpers give code outside the class access to private fields and to navigation
 * to the recharge records and the main screen.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.discountbuy.ui.widget.HeaderListView;
import com.cx.tools.CXStringUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;

import unnamed.LoginCheckClickListener;
import unnamed.ProductReturnDatasListener;
import unnamed.RechargeResultClickListener;

/**
 * 充值结果
 */
public class RechargeResultActivity extends CXActivity implements View.OnClickListener , ReturnDatasListener ,PanicBuyingAdapter.Jump2LoginListener{
	private static final String TAG = RechargeResultActivity.class
			.getSimpleName();
	/**
	 * Holds the raw "coupon_qty" extra; the value "error" marks a failed recharge rather than an
	 * amount.
	 */
	private String mRechargeMoney; // 充值结果
	private ImageButton mReturnButton; // 返回按钮
	private View mHeaderView; // HeaderView
	private TextView mTip; // 充值提示信息
	private Button mReturnDiscountBuy; // 返回按钮(文字随用户状态变化)
	private Button mTriggerRecharge; // 继续充值
	private TextView mMoneyTxt; // 充值金额(提示该信息)
	private HeaderListView mPanicList; // 最热抢购商品列表
	private PanicBuyingAdapter mPanicBuyingAdapter; // 抢购商品适配器

	private View mLoadingData; // 数据加载中..
	private View mLoadingFailed; // 加载失败

	/**
	 * 初始化
	 */
	private void initHeader() {
		/* 添加最热商品窗口 */
		mHeaderView = View
				.inflate(mContext, R.layout.recharge_result_header, null);
		mTip = (TextView) mHeaderView.findViewById(R.id.tip);
		mReturnDiscountBuy = (Button) mHeaderView
				.findViewById(R.id.return_discount_buy);
		mTriggerRecharge = (Button) mHeaderView
				.findViewById(R.id.trigger_recharge);
		mReturnButton = (ImageButton) findViewById(R.id.btn_setting);
		mMoneyTxt = (TextView) mHeaderView.findViewById(R.id.money);
		// The header depends on both the login type and the recharge result; with a null user the
		// "error" handling below is skipped.
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		//按登录类型设置按钮文字和提示
		if (userInfo != null) {
			// login_type 0 gets the return_discount_buy text and a visible tip; any other type
			// keeps the button's layout text and hides the tip.
			if (userInfo.login_type == 0) {
				mReturnDiscountBuy.setText(R.string.return_discount_buy);
				mTip.setVisibility(View.VISIBLE);
			} else {
				mTip.setVisibility(View.GONE);
			}
			//充值出错
			if("error".equals(mRechargeMoney)){
				mTip.setText("充值遇到问题,请查看充值记录");
				mTip.setVisibility(View.VISIBLE);
				mTriggerRecharge.setVisibility(View.GONE);
				mHeaderView.findViewById(R.id.or).setVisibility(View.GONE);
				mReturnDiscountBuy.setText(R.string.return_mydiscountbuy_tickets);
			}
		} else {
			//没有用户信息
			mReturnDiscountBuy.setText(R.string.return_mydiscountbuy_tickets);
			mTip.setVisibility(View.GONE);
		}
		
		int cashGold = mContext.getResources().getColor(R.color.price_color);
		//设置充值金额
		if (!CXStringUtil.isNull(mRechargeMoney)) {
			SpannableString ss = new SpannableString(mRechargeMoney);
			ss.setSpan(new ForegroundColorSpan(cashGold), 0,
					mRechargeMoney.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mMoneyTxt.setText(ss);
		}

		mPanicList = (HeaderListView) findViewById(R.id.panic_list);
		/* HeaderView */
		mPanicList.addHeaderView(mHeaderView);
		/* 适配器 */
		mPanicBuyingAdapter = new PanicBuyingAdapter(mContext, this);
		mPanicList.setAdapter(mPanicBuyingAdapter);
		// 数据加载中..
		mLoadingData = findViewById(R.id.loadingdatas);
		// 加载失败
		mLoadingFailed = findViewById(R.id.network_error_layout);
		mLoadingFailed.findViewById(R.id.network_error_btn_refresh)
				.setOnClickListener(this);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		/* 获取用户信息 */
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		/* 马上登录 */
		mReturnDiscountBuy.setOnClickListener(new LoginCheckClickListener(this,
				userInfo));
		/* 继续充值 */
		mTriggerRecharge.setOnClickListener(new RechargeResultClickListener(
				this));
		/* 返回 */
		mReturnButton.setOnClickListener(this);

	}

	/**
	 * 解析充值金额
	 */
	private void readRechargeAmount() {
		mRechargeMoney = getIntent().getStringExtra("coupon_qty");
		CXLog.d(TAG, "mRechargeMoney=" + mRechargeMoney);
	}

	/**
	 * 加载最热抢购商品
	 */
	private void loadHotList() {
		// The request passes the hot-list type, the values 0 and 6 and a
		// ProductReturnDatasListener built with this activity to a new PanicBuyingManager.
		new PanicBuyingManager(this).requestHotList(
				PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE, 0,
				6, new ProductReturnDatasListener(this));
	}

	/**
	 * 每2个商品合并为一项,个数为奇数时最后一个单独成项
	 */
	private ArrayList<ProductTwoItem> pairProducts(ArrayList<ProductItem> list) {
		// Walks the list once: even indexes open a new pair and odd indexes fill its second slot
		// and add it. For a, b, c, d, e the result is [a+b], [c+d], [e]; an empty list gives an
		// empty result.
		ArrayList<ProductTwoItem> result = new ArrayList<ProductTwoItem>();
		ProductTwoItem item = null;
		for(int i=0;i<list.size();i++){
			if(i%2 == 0){
				item = new ProductTwoItem();
				item.productOne = list.get(i);
			}else{
				item.productTwo = list.get(i);
				result.add(item);
			}
			// On the last index of an odd-sized list the lone item is added as a fresh one-product
			// pair. For a single item this replaces the pair opened at index 0, so it is added
			// only once.
			if(i == list.size()-1 && list.size()%2 != 0){
				item = new ProductTwoItem();
				item.productOne = list.get(i);
				result.add(item);
			}
		}
		return result;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_setting:
			this.finish();
			break;

		case R.id.network_error_btn_refresh:

			// The loading panel replaces the error panel before the same hot-list request is sent
			// again.
			showLoading();
			loadHotList();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge_result);
		/* 解析充值结果 */
		readRechargeAmount();
		/* 初始化 */
		initHeader();
		/* 绑定监听器 */
		bindListeners();
		/* 加载最热抢购商品 */
		loadHotList();

	}

	/**
	 * 显示加载中...
	 */
	private void showLoading() {
		// Each of the three panel methods makes one of loading, error and the product list
		// visible; the header lives inside the list, so it hides along with it.
		mLoadingData.setVisibility(View.VISIBLE);
		mLoadingFailed.setVisibility(View.GONE);
		mPanicList.setVisibility(View.GONE);
	}

	/**
	 * 显示数据
	 */
	public static void showHotListFor(RechargeResultActivity activity) {
		activity.showHotList();
	}

	/**
	 * 显示出列表
	 */
	private void showHotList() {
		mPanicList.setVisibility(View.VISIBLE);
		mLoadingData.setVisibility(View.GONE);
		mLoadingFailed.setVisibility(View.GONE);
	}

	/**
	 * 显示加载失败
	 */
	public static void showErrorViewFor(RechargeResultActivity activity) {
		activity.showErrorView();
	}

	/**
	 * 显示加载失败
	 */
	private void showErrorView() {
		mLoadingFailed.setVisibility(View.VISIBLE);
		mPanicList.setVisibility(View.GONE);
		mLoadingData.setVisibility(View.GONE);
	}

	/**
	 * 打开充值记录
	 */
	public static void openRechargeRecordFor(RechargeResultActivity activity) {
		activity.openRechargeRecord();
	}

	/**
	 * 打开充值记录
	 */
	private void openRechargeRecord() {
		//复用已打开的充值记录界面
		Intent intent = new Intent(this, RechargeRecodeActivity.class);
		// With SINGLE_TOP and CLEAR_TOP, an existing RechargeRecodeActivity in the task is brought
		// forward. Everything above it, including this screen, is closed, and that instance gets
		// the intent instead of a new copy being made. Its onResume then reloads the records from
		// offset 0.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 打开主窗体
	 */
	public static void openMainActivityFor(RechargeResultActivity activity) {
		activity.openMainActivity();
	}

	/**
	 * 打开主窗体
	 */
	private void openMainActivity() {
		Intent intent = new Intent(this,
				MainFragmentActivity.class);
		// Both extras go to MainFragmentActivity: updateUserInfo set to true and tab index 0.
		intent.putExtra("updateUserInfo", true);
		intent.putExtra("extra_show_tab_index", 0);
		startActivity(intent);
	}
	
	/**
	 * getContext and getActivityContext both return the same mContext field.
	 */
	public static Context getContext(RechargeResultActivity activity) {
		return activity.mContext;
	}

	public static ArrayList pairProductsFor(RechargeResultActivity activity, ArrayList list) {
		return activity.pairProducts(list);
	}

	public static View getHeaderView(RechargeResultActivity activity) {
		return activity.mHeaderView;
	}

	public static PanicBuyingAdapter getHotAdapter(RechargeResultActivity activity) {
		return activity.mPanicBuyingAdapter;
	}

	public static Button getPrimaryButton(RechargeResultActivity activity) {
		return activity.mReturnDiscountBuy;
	}

	public static Context getActivityContext(RechargeResultActivity activity) {
		return activity.mContext;
	}

	public static String getRechargeAmount(RechargeResultActivity activity) {
		return activity.mRechargeMoney;

	}

	@Override
	public void jump2Login() {
		// finish() removes this screen, so Back from the login screen does not return to the
		// recharge result.
		Intent loginIntent = new Intent(mContext, LoginActivity.class);
		startActivity(loginIntent);
		finish();
	}

	@Override
	public void returnDatas(Object o, int requestType) {
		showHotList();//显示出列表
		// Casts the payload to ProductInfo without checking requestType. The paired rows are
		// appended to the adapter with false as the second argument.
		ProductInfo productInfo = (ProductInfo) o;
		ArrayList<ProductTwoItem> datas = pairProducts(productInfo.list);
		mPanicBuyingAdapter.addDatas(datas, false);
	}

	@Override
	public void onNetError(int errorId, int m, String msg) {
		// Every error code and message leads to the same error panel, whose refresh button calls
		// showLoading and loadHotList again.
		showErrorView();//显示出错信息
	}
}
