/*
 * Shows the result of a discount-buy entry: a header with the product, price, discount and the
 * user's coupon numbers, and below it a paged list of participating users loaded ten at a time.
 * The product and entry items and two status strings come from the launching Intent. Responses
 * from PanicBuyingManager come back through returnDatas, tagged with a task code; failures come
 * back through onNetError. onResume saves the entry's coupon balance into the stored user info and
 * redraws the header and action buttons. The action buttons switch layout once a fresh entry item
 * has arrived.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BuyResult;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.InvestSingleItem;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.BuyResultAnimationRunnable;
import unnamed.BuyResultUserAdapter;
import unnamed.InvestSingleClickListener;
import unnamed.ToTaskClickListener;
import unnamed.ToMainClickListener;

/**
 * 抢购结果界面
 * 
 */
public class BuyResultActivity extends CXActivity implements View.OnClickListener,ReturnDatasListener,OnGetMoreListener{
	private ProductItem productItem;//详细商品信息
	private InvestSingleItem investItem;//商品抽奖信息
	/**
	 * Only checked for non-empty in fillDetailViews, where it gates all header filling together
	 * with codeStatus and productItem.
	 */
	private String singleJoin ;
	private String codeStatus;
	/**
	 * Sends both the paged user-list request and the entry request, and reports back to this
	 * activity as its ReturnDatasListener.
	 */
	private PanicBuyingManager panicBuyingManager;//抢购请求管理类

	private TextView titleView;//标题栏标题
	private ImageButton backButton;//回退按钮

	//listview组件
	private GetMoreListView resultListView;//抢购结果列表
	/**
	 * Holds the same list object as buyResult.list and is handed each new merged list through
	 * setUsers.
	 */
	private BuyResultUserAdapter resultAdapter;
	private View headerView;//列表头
	private BuyResult buyResult = new BuyResult();//抢购结果实体类
	/**
	 * Set before a user-list request is sent and cleared when its result or a network error
	 * arrives, so at most one page request is in flight.
	 */
	private boolean isRequesting;//是否正在请求数据
	//界面组件
	private TextView couponInfoView;//抢购信息展示
	private ImageView goodsImageView;//商品图片
	private TextView goodsNameView;//商品名称
	private TextView discountSnView;//一折抢购序号
	private TextView discountPriceView;//一折抢购商品价格
	private TextView originalPriceView;//一折抢购商品原价
	private TextView discountRateView;//一折抢购折扣率
	private TextView couponQtyView;//卡券数量
	private View bindTipView;//绑定提示View
	private TextView bindHintView;//卡券余额提示
	private TextView leftActionView;//操作按钮2
	private TextView rightActionView;//操作按钮1
	private TextView couponView1;//卡券号码
	private TextView couponView2;//卡券号码
	private TextView couponView3;//卡券号码
	private TextView couponView4;//卡券号码
	private TextView couponView5;//卡券号码
	private TextView couponView6;//卡券号码
	private TextView moreCouponView;//更多卡券
	
	/**
	 * Limits showBindTip to the first time this activity instance gains window focus.
	 */
	private boolean isFirstFocus = true;//是否为第一次获取焦点
	/**
	 * Number of result pages already received. Each page holds 10 users.
	 */
	private int pageIndex;
	/**
	 * Turned true by the first entry item delivered to returnDatas, and never reset; it switches
	 * updateActionButtons to its two-button layout.
	 */
	private boolean hasLoadedDetail;//是否已经加载过商品详情
	private LoadingDialog loadingDialog;

	// 供回调类访问的方法
	public static Context getActivityContext(BuyResultActivity activity) {
		// The static accessors take the activity as an argument, so classes outside it can read
		// its private state. They return the live fields, not copies.
		return activity;
	}

	public static View getBindTipView(BuyResultActivity activity) {
		return activity.bindTipView;
	}

	public static ProductItem getProductItem(BuyResultActivity activity) {
		return activity.productItem;
	}

	public static InvestSingleItem getInvestItem(BuyResultActivity activity) {
		return activity.investItem;
	}

	public static LoadingDialog getLoadingDialog(BuyResultActivity activity) {
		return activity.loadingDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_result);
		
		// Both items are read once here and are null if the Intent lacks them; investItem can
		// later be replaced by a fresh entry result.
		productItem = (ProductItem) getIntent().getSerializableExtra("productItem");
		investItem = (InvestSingleItem) getIntent().getSerializableExtra("singleItem");
		singleJoin =  getIntent()
				.getStringExtra("singleJoin");
		codeStatus = getIntent().getStringExtra("codeStatus");
		panicBuyingManager = new PanicBuyingManager(this);
		initTitle();
		resultListView = (GetMoreListView) findViewById(R.id.lv_result);
		// initViews must run before addHeaderView, because it inflates the header that is added
		// next.
		initViews();
		resultListView.addHeaderView(headerView);
		// The adapter starts on buyResult.list, which is empty or null until the first page
		// arrives.
		resultAdapter = new BuyResultUserAdapter(this, buyResult.list, this);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnGetMoreListener(this);
		// The first page is requested with pageIndex 0, so at offset 0. Header data is filled
		// later, in onResume.
		requestBuyResults();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		titleView = (TextView) findViewById(R.id.tv_content_center);
		titleView.setText(getString(R.string.discount_buy_result));
		backButton = (ImageButton) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		findViewById(R.id.tv_declare).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_declare).setOnClickListener(this);
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this, false, true);
		headerView = LayoutInflater.from(this).inflate(R.layout.buyresult_header, null);
		couponInfoView = (TextView) headerView.findViewById(R.id.tv_coupon_info);
		goodsImageView = (ImageView) headerView.findViewById(R.id.iv_goods_image_item);
		goodsNameView = (TextView) headerView.findViewById(R.id.tv_goods_name);
		discountSnView = (TextView) headerView.findViewById(R.id.tv_discount_sn);
		discountPriceView = (TextView) headerView.findViewById(R.id.tv_discount_price);
		originalPriceView = (TextView) headerView.findViewById(R.id.tv_original_price);
		originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		discountRateView = (TextView) headerView.findViewById(R.id.tv_discount_rate);
		couponQtyView = (TextView) headerView.findViewById(R.id.tv_coupon_qty);
		couponView1 = (TextView) headerView.findViewById(R.id.tv_coupon_1);
		couponView2 = (TextView) headerView.findViewById(R.id.tv_coupon_2);
		couponView3 = (TextView) headerView.findViewById(R.id.tv_coupon_3);
		couponView4 = (TextView) headerView.findViewById(R.id.tv_coupon_4);
		couponView5 = (TextView) headerView.findViewById(R.id.tv_coupon_5);
		couponView6 = (TextView) headerView.findViewById(R.id.tv_coupon_6);
		moreCouponView = (TextView) headerView.findViewById(R.id.tv_more_coupon);
		moreCouponView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		moreCouponView.getPaint().setAntiAlias(true);
		moreCouponView.setOnClickListener(this);
		bindHintView = (TextView) findViewById(R.id.tv_bind_hint);
		leftActionView = (TextView) findViewById(R.id.btn_left);
		rightActionView = (TextView) findViewById(R.id.btn_right);
		//绑定提示
		bindTipView =  findViewById(R.id.fl_bind_tip);
		bindTipView.setOnClickListener(this);
	}
	

	
	/**
	 * 显示绑定提示
	 */
	private void showBindTip() {
		// The preference counter persists across launches, so the tip appears at most four times
		// in total, and only while login_type is 0.
		int showNum = CXPreferencesUtil.readInt(this, "bind_show_num", 0);
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		if(showNum < 4 && userInfo.login_type == 0) {
			Handler handler = new Handler();
			// The runnable is posted to run 8000 ms after the tip is shown; the counter is raised
			// on every display.
			handler.postDelayed(new BuyResultAnimationRunnable(this), 8000);
			bindTipView.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.bind_alpha_tip);
			bindTipView.startAnimation(animation);
			
			showNum++;
			CXPreferencesUtil.saveInt(this, "bind_show_num", showNum);
		}
	}
	
	/**
	 * 刷新用户的会员卡券数
	 */
	private void syncCouponBalance() {
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		// The entry item's balance is written into the stored user info before the header and
		// buttons are redrawn from it.
		userInfo.coupon_bal = investItem.coupon_bal;
		MyApplication.mAppContext.saveUserInfo(userInfo);
		fillDetailViews();
		updateActionButtons();
	}
	
	/**
	 * 填充商品详情类数据
	 */
	private void fillDetailViews() {
		// Nothing in the header is filled unless the product is present and both Intent strings
		// are non-empty; the views then keep their layout defaults.
		if(productItem !=null && !TextUtils.isEmpty(codeStatus) && !TextUtils.isEmpty(singleJoin)) {
			// The coupon figure is 1% of market price, truncated, with a minimum of 1: a price of
			// 250 gives 2, and a price of 50 gives 0, which is raised to 1.
			int deductibleCouponBal = (int) (0.01 * productItem.market_price);//会员抵用卡卷数
			if (deductibleCouponBal < 1) {
				deductibleCouponBal = 1;
			}
			// The discount rate string is scaled by 100 and truncated, then applied with integer
			// arithmetic. For a rate of "1.0" and a price of 250, this gives 250 * 100 / 1000 =
			// 25. Results below 1 are clamped to 1.
			int discountPrice = productItem.market_price * (int) (Double.parseDouble(investItem.discount_rate) * 100.0) / 1000;
			if (discountPrice < 1) {//如果折扣价小于1，则折扣价设为1
				discountPrice = 1;
			}
		      //卡券数量
			String tx = getString(R.string.discount_buy_coupon_info, investItem.total_coupon_qty, productItem.market_price - deductibleCouponBal, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(productItem.end_time * 1000L));
		    Spanned spanned = Html.fromHtml(tx);
		    couponInfoView.setText(spanned);
		    
			CXImageLoaderUtil.getInstance(this).displayImageForUrl(goodsImageView, productItem.goods_img_url);//加载商品图片
		    goodsNameView.setText(productItem.goods_name);
		    tx = getString(R.string.discount_buy_disct_sn, investItem.discount_sn);
		    discountSnView.setText(Html.fromHtml(tx));
		    discountPriceView.setText("￥" + discountPrice);
		    originalPriceView.setText("￥" + productItem.market_price);
		    discountRateView.setText(investItem.discount_rate + "折");
		    tx = getString(R.string.discount_buy_coupon_qty, investItem.total_coupon_qty);
		    couponQtyView.setText(Html.fromHtml(tx));
		    
		  //卡券号码
		    ArrayList<String> coupons = new ArrayList<String>();
		    if (investItem != null && investItem.coupon_arr!= null && investItem.coupon_arr.size() > 0) {
		    	 // A one-element entry is a single coupon number, and a two-element entry is an
		    	 // inclusive range: [5, 8] yields 5, 6, 7 and 8. Entries of any other size are
		    	 // skipped.
		    	 for (int i = 0; i < investItem.coupon_arr.size(); i++) {
		    		 if (investItem.coupon_arr.get(i).size() == 1) {
		    			coupons.add(""+ investItem.coupon_arr.get(i).get(0));
					}else if(investItem.coupon_arr.get(i).size() == 2){
						int start = investItem.coupon_arr.get(i).get(0);
						int end = investItem.coupon_arr.get(i).get(1);
						while (start <= end) {
							coupons.add("" + start);
						     start++;
						    }
					}
				}
		    	 // The second row of coupon views is shown only when there are more than three
		    	 // numbers.
		    	 if (coupons.size() > 3 ) {
		    		 headerView.findViewById(R.id.ll_coupon_2).setVisibility(View.VISIBLE);
				}
		    	 // The first six numbers fill the six views in order. Any seventh or later number
		    	 // only shows the "more" link, which opens the full list.
		    	 for (int i = 0; i < coupons.size(); i++) {
		    		if (i == 0) {
						couponView1.setText("" + coupons.get(i));
					}else if(i == 1){
						couponView2.setText("" + coupons.get(i));
					} else if(i == 2){
						couponView3.setText("" + coupons.get(i));
					}else if(i == 3){
						couponView4.setText("" + coupons.get(i));
					}else if(i == 4){
						couponView5.setText("" + coupons.get(i));
					}else if(i == 5){
						couponView6.setText("" + coupons.get(i));
					}else if (i > 5) {
						moreCouponView.setVisibility(View.VISIBLE);
					}
		    	 }
			}else {
				// With no coupon data, both coupon rows are hidden.
				headerView.findViewById(R.id.ll_coupon_1).setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_coupon_2).setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * 更新动作按钮
	 */
	private void updateActionButtons() {
		// The single "go pay" button is used only when the balance exceeds 10 and no fresh entry
		// item has arrived. Otherwise the balance hint and two buttons are shown.
		if(investItem.coupon_bal > 10 && !hasLoadedDetail) {
			leftActionView.setVisibility(View.GONE);
			rightActionView.setVisibility(View.VISIBLE);
			bindHintView.setVisibility(View.VISIBLE);
			bindHintView.setText(getString(R.string.discount_buy_coupon_enough));
			rightActionView.setText(getString(R.string.discount_buy_go_paybuyresult));
			rightActionView.setOnClickListener(new InvestSingleClickListener(this));
		} else {
			bindHintView.setVisibility(View.VISIBLE);
			bindHintView.setText(Html.fromHtml(getString(R.string.discount_buy_your_coupon, investItem.coupon_bal)));
			leftActionView.setVisibility(View.VISIBLE);
			rightActionView.setVisibility(View.VISIBLE);
			leftActionView.setText(getString(R.string.discount_buy_pay_today_task));
			rightActionView.setText(getString(R.string.discount_buy_pay_immediately));
			leftActionView.setOnClickListener(new ToTaskClickListener(this));
			rightActionView.setOnClickListener(new ToMainClickListener(this));
		}
	}
	
	/**
	 * 请求抽奖结果(10个用户)
	 */
	private void requestBuyResults() {
		// Requests 10 users at offset pageIndex * 10; page 2 starts at 20. pageIndex advances when
		// a page arrives, so a failed page is asked for again.
		if(!isRequesting) {
			// The offset is pageIndex * 10 and the page size is 10, with the stored user token or
			// "" if there is none.
			isRequesting = true;
			panicBuyingManager.buyResult(CXPreferencesUtil.readString(BuyResultActivity.this, "user_token", ""), productItem.goods_id + "", pageIndex * 10, 10);
		}
	}
	
	@Override
	public void onBackPressed() {//点击手机back键事件--详情界面
		// super finishes the activity first; the detail screen is then opened with this entry's
		// discount_sn.
		super.onBackPressed();
		Intent intent = new Intent(this, ProductDetailedActivity.class);//跳转到product详情页面
		intent.putExtra("discount_sn",investItem.discount_sn);
		startActivity(intent);
		
	}
	
	//按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_coupon:
			Intent intent3 = new Intent(this, CheckCouponBalsActivity.class);
			Bundle bundle = new Bundle();
			// The raw number arrays are passed on, and CheckCouponBalsActivity expands them
			// itself.
			bundle.putSerializable("coupon_arr", investItem.coupon_arr);
			intent3.putExtras(bundle);
			startActivity(intent3);
			break;
		case R.id.fl_bind_tip:
			Intent intent = new Intent(this, BindAccountActivity.class);
			startActivity(intent);
			// This activity is finished after the bind or back navigation, so it does not stay
			// under the new screen.
			finish();
			break;
		case R.id.img_back:
			Intent intent2 = new Intent(this, ProductDetailedActivity.class);//跳转到product详情页面
			// Unlike onBackPressed, this path tolerates a missing entry item and then omits
			// discount_sn.
			if (investItem != null) {
				intent2.putExtra("discount_sn",investItem.discount_sn);
			}
			startActivity(intent2);
			finish();
			break;
		case R.id.tv_declare:
			Intent intent4 = new Intent(this, CommonBrowserActivity.class);
			intent4.putExtra("extra_title", "一折抢购是什么");
			// The explanation page is a bundled asset, shown in the in-app browser.
			intent4.putExtra("extra_url", "file:///android_asset/about.html");
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetMore() {
		// Called by the list when more users are wanted; the isRequesting guard drops calls while
		// a page is still loading.
		requestBuyResults();
	}

	@Override
	public void onNetError(int errorType, int errorCode, String errorMsg) {
		// Clearing the flag lets the next onGetMore retry. pageIndex is unchanged, so the same
		// offset is asked for again.
		isRequesting = false;
		resultListView.loadError();
		// The loading dialog is dismissed on any network error, whichever request failed.
		loadingDialog.dismiss();
		Toast.makeText(BuyResultActivity.this, "请求失败，请重试！", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so it performs the first header fill.
		syncCouponBalance();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && isFirstFocus) {
			isFirstFocus = false;
			showBindTip();//显示绑定提示
		}
	}

	@Override
	public void returnDatas(Object obj, int taskCode) {
		switch (taskCode) {
		case PanicBuyingManager.PANIC_BUYING_INVEST_SINGLE_TYPE:
			// A fresh entry item replaces the one from the Intent. Its balance is then saved, and
			// the header and buttons are redrawn in their loaded layout.
			investItem = (InvestSingleItem) obj;
			loadingDialog.dismiss();
			hasLoadedDetail = true;
			syncCouponBalance();
			break;
		case UrlConfig.BUY_RESULT_TYPE:
			BuyResult tempResult = (BuyResult) obj;
			if(tempResult.success) {
				// pageIndex advances on every successful response, even an empty one. Only start
				// and total_count are copied from the response; the users are appended.
				pageIndex++;
				buyResult.start = tempResult.start;
				buyResult.total_count = tempResult.total_count;
				if(tempResult.list!= null && tempResult.list.size() > 0) {
					if(buyResult.list == null) {
						// The list is created lazily when the shared one is null, which is why the
						// adapter is given the list again through setUsers.
						buyResult.list= new ArrayList<>();
					}
					buyResult.list.addAll(tempResult.list);
					resultAdapter.setUsers(buyResult.list);
					resultListView.getMoreComplete();
				} else {
					// An empty successful page marks the end of the list.
					resultListView.setNoMore();
				}
			} else {
				resultListView.loadError();
				Toast.makeText(BuyResultActivity.this, "请求失败，请重试！", Toast.LENGTH_SHORT).show();
			}
			// Cleared after both success and failure, so a new page can be requested.
			isRequesting = false;
			break;
		default:
			break;
		}
	}

}
