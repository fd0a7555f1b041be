/*
 * Recharge screen: the user picks or types an amount, chooses WeChat, Alipay or SMS payment, and
 * the matching order request is posted through PaymentManager. Replies come back to
 * processPayRust, which branches on the transferId passed with each request. Alipay info is
 * decoded and run on a background thread, WeChat info becomes a PayReq sent to the WeChat app, and
 * SMS info starts the VsofoSmsApi flow. An onResult status of 100 sends a server check under
 * transferId 102, and a paid result updates the stored coupon balance and opens
 * RechargeResultActivity. The public static accessors let the listener, handler and runnable
 * classes reach this activity's private state.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.BuyInfoResult;
import com.cx.discountbuy.model.RechargeReceivedInfo;
import com.cx.discountbuy.model.RechargeResult;
import com.cx.discountbuy.model.SmsRechargeInfo;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.payment.PaymentManager;
import com.cx.discountbuy.payment.PaymentManager.PayResultListener;
import com.cx.discountbuy.ui.adapter.ChooseMoneyAdapter;
import com.cx.discountbuy.ui.adapter.PayMethodAdapter;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.discountbuy.wxapi.WXPayEntryActivity;
import com.cx.discountbuy.wxapi.WXPayEntryActivity.MyWXPayListener;
import com.cx.tools.CXKeyboardUtils;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vsofo.smspay.IPayResultCallback;
import com.vsofo.smspay.VsofoSmsApi;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlipayPayRunnable2;
import unnamed.PayResultCallback;
import unnamed.PayResultHandler2;
import unnamed.RechargeAmountClickListener;
import unnamed.RechargeAmountTextWatcher;
import unnamed.RechargeDialogClickListener;
import unnamed.RechargeOptionClickListener;

/**
 * 充值中心
 */
public class RechargeActivity extends CXActivity implements View.OnClickListener,
		PayResultListener, MyWXPayListener {
	/**
	 * 充值金额数据
	 */
	private List<String> amountOptions = new ArrayList<String>();

	/**
	 * 选择的充值金额
	 */
	private long selectedAmount = -1;

	/**
	 * Alias of this activity, used wherever a Context is needed for toasts, preferences and the
	 * loading dialog.
	 */
	private Context context = this;

	/** 展示可选择金额的网格视图 */
	private GridView chooseMoneyGrid;
	
	private TextView tipsText;//充值提示


	private ChooseMoneyAdapter chooseMoneyAdapter;

	/** 充值方式列表 */
	private ListView payMethodList;

	/**
	 * Order matters: payMethodAdapter.index picks a name from this array in onClick, and
	 * processPayRust compares a server channel name against index 2.
	 */
	private String[] payMethodNames = new String[] { "微信支付", "支付宝", "短信支付" };

	/** 充值方式适配器 */
	private PayMethodAdapter payMethodAdapter;

	private TextView titleText;

	private ImageButton backButton;

	private Button rechargeButton;

	private ColorStateList rechargeTextColors;

	private LoadingDialog loadingDialog;

	private EditText amountEdit;

	/**
	 * Time of the last accepted or rejected recharge click, for the 3-second resubmit guard in
	 * onClick.
	 */
	private long lastClickTime = 0;

	/** 选择的充值方式的方式名，默认为微信支付 */
	private String selectedPayMethod = payMethodNames[0];

	/**
	 * Set and read only from outside through setPayResult and getPayResult.
	 */
	private String mPayResult;

	/**
	 * Filled from the Alipay order reply, before alipayRunnable starts, so the runnable can read
	 * it through getOrderNo.
	 */
	private String mOrderNo;

	/** alipay 回调Handler2 */
	private Handler handler2 = new PayResultHandler2(this);

	/** alipay runnable 2 */
	Runnable alipayRunnable = new AlipayPayRunnable2(this);

	/**
	 * Decoded Alipay order string. It is assigned before the thread running alipayRunnable is
	 * started, so the runnable always sees it.
	 */
	private String mAlipayInfo;

	/**
	 * Read once in initData and used by the WeChat and SMS requests; the Alipay path reads
	 * preferences again instead.
	 */
	private String mUserToken;

	private IPayResultCallback payResultCallback = new PayResultCallback(this);

	/**
	 * Stays null until the channel query returns a non-empty "sms" string; choosing SMS before
	 * then only shows a no-channel toast.
	 */
	private SmsRechargeInfo mSmsRechargeInfo;

	/**
	 * Last status code seen by onResult. processPayRust opens the error result page for a failed
	 * SMS payment only when this is 100.
	 */
	private int lastStatusCode = 0;
	
	private IWXAPI wxApi;
	public static final String WEIXIN_URL = "http://weixin.qq.com/";

	private static final String TAG = RechargeActivity.class.getSimpleName();

	// 供回调类访问的方法
	public static String getTag() {
		return TAG;
	}

	/**
	 * These static accessors take the activity explicitly, so helper classes holding a reference
	 * to it can read and change its private fields.
	 */
	public static Context getContext(RechargeActivity activity) {
		return activity.context;
	}

	public static Handler getHandler(RechargeActivity activity) {
		return activity.handler2;
	}

	public static String getAlipayInfo(RechargeActivity activity) {
		return activity.mAlipayInfo;
	}

	public static String getOrderNo(RechargeActivity activity) {
		return activity.mOrderNo;
	}

	public static String getPayResult(RechargeActivity activity) {
		return activity.mPayResult;
	}

	public static void setPayResult(RechargeActivity activity, String payResult) {
		activity.mPayResult = payResult;
	}

	public static EditText getAmountEdit(RechargeActivity activity) {
		return activity.amountEdit;
	}

	public static List<String> getAmountOptions(RechargeActivity activity) {
		return activity.amountOptions;
	}

	public static void setSelectedAmount(RechargeActivity activity, long selectedAmount) {
		activity.selectedAmount = selectedAmount;
	}

	public static GridView getChooseMoneyGrid(RechargeActivity activity) {
		return activity.chooseMoneyGrid;
	}

	public static ChooseMoneyAdapter getChooseMoneyAdapter(RechargeActivity activity) {
		return activity.chooseMoneyAdapter;
	}

	public static PayMethodAdapter getPayMethodAdapter(RechargeActivity activity) {
		return activity.payMethodAdapter;
	}

	/**
	 * The static wrappers below expose private actions (button refresh, hiding the dialog, the
	 * WeChat install page, the server check) to those helpers.
	 */
	public static void refreshRechargeButton(RechargeActivity activity) {
		activity.updateRechargeButton();
	}

	public static void hideLoadingFromHandler(RechargeActivity activity) {
		activity.hideLoading();
	}

	public static void openInstallWeixinPage(RechargeActivity activity) {
		activity.installWeixin();
	}

	public static void invokeCheckTicketAccount(RechargeActivity activity, String orderNo, String payResult) {
		activity.checkTicketAccount(orderNo, payResult);
	}

	/**
	 * 微信支付请求参数结构转化 -- 返回数据类型为：PayReq 对象，解析失败时返回 null
	 */
	private PayReq buildWxPayReq(String payInfo) {
		// payInfo is Base64 text of a UTF-8 JSON object. getString throws JSONException when any
		// of the seven keys is missing, and the catch then turns the half-filled request into
		// null.
		PayReq req = null;
		String testData = new String(Base64.decode(payInfo.getBytes(),
				Base64.DEFAULT), Charset.forName("UTF-8"));
		CXLog.d(TAG, "微信充值req=" + testData);

		try {
			req = new PayReq();
			JSONObject testJson = new JSONObject(testData);
			req.appId = testJson.getString("appid");
			req.partnerId = testJson.getString("partnerid");
			req.prepayId = testJson.getString("prepayid");
			req.packageValue = testJson.getString("package");
			req.nonceStr = testJson.getString("noncestr");
			req.timeStamp = testJson.getString("timestamp");
			req.sign = testJson.getString("sign");
		} catch (JSONException e1) {
			e1.printStackTrace();
			req = null;
		}

		return req;
	}

	/**
	 * 点击充值后请求短信支付订单信息
	 * 
	 * @param amount
	 */
	private void startSmsPay(long amount) {
		// Posts the token and the amount as a decimal string under YHXF_RECHARGE_TYPE;
		// processPayRust's matching branch then hands the decoded pay info to VsofoSmsApi.
		PaymentManager manager = new PaymentManager(this);

		String orderUrl = UrlConfig.YHXF_RECHARGE_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_token", mUserToken);
		params.put("amount", "" + amount);
		manager.myPay(orderUrl, params, UrlConfig.YHXF_RECHARGE_TYPE,
				TAG);
	}

	/**
	 * 通过查询服务端来确定充值结果
	 * 
	 * @param order_no
	 * @param pay_result
	 */
	private void checkTicketAccount(String order_no, String pay_result) {
		// transferId 102 is the value processPayRust checks together with rechargeReceivedInfo to
		// handle whether the money arrived.
		PaymentManager manager = new PaymentManager(this);

		String orderUrl = UrlConfig.TICKET_ACCOUNT_CHECK_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("order_no", order_no);
		params.put("pay_result", pay_result);
		manager.myPay(orderUrl, params,
				102, "ticket_account_check");
	}

	/**
	 * 当进入充值界面时，通过该方法调用计费服务并返回所有可用的短信支付通道
	 */
	private void queryPaymentChannels() {
		PaymentManager manager = new PaymentManager(this);

		String orderUrl = UrlConfig.RECHARGE_SELECTION_URL;
		Map<String, String> params = new HashMap<String, String>();

		ArrayList<String> chanList = new ArrayList<String>();

		chanList.add("yhxf");
		chanList.add("abc");
		chanList.add("bcd");
		CXLog.d(TAG, "参数：" + chanList.toString());

		// Only the token and the single channel "yhxf" are sent. The reply fills the tips text and
		// mSmsRechargeInfo, and onNetError ignores failures of this request.
		params.put("user_token", mUserToken);
		params.put("sms_chann[]", "yhxf");
		CXLog.d(TAG, "params：" + params.keySet().toString());

		manager.myPay(orderUrl, params,
				UrlConfig.RECHARGE_SELECTION_TYPE, TAG);
	}

	/**
	 * 微信支付
	 */
	private void payByWeixin(long amount) {
		PaymentManager manager = new PaymentManager(this);

		String orderUrl = UrlConfig.WX_TICKET_URL;
		Map<String, String> params = new HashMap<String, String>();

		// A missing token must also close the loading dialog that onClick opened just before
		// calling here.
		if (TextUtils.isEmpty(mUserToken)) {
			CXToastUtil.showToast(context, "请先登录本应用账号！");
			hideLoading();
		} else {
			CXLog.d(TAG, "已获取支付需要的user_token");

			params.put("user_token", mUserToken);
			params.put("amount", "" + amount);
			manager.myPay(orderUrl, params, UrlConfig.WXPAY_TICKEY_TYPE, "wxpay");
		}
	}
	
	/**
	 * 支付宝支付
	 */
	private void payByAlipay(long amount) {
		PaymentManager manager = new PaymentManager(this);
	
		String orderUrl = UrlConfig.ALI_TICKET_URL;
		Map<String, String> params = new HashMap<String, String>();
	
		// Unlike the WeChat path, the token is read from preferences at click time, so a login
		// made after onCreate is picked up.
		String userToken = CXPreferencesUtil.readString(context, "user_token", null);
		if (TextUtils.isEmpty(userToken)) {
			CXToastUtil.showToast(context, "请先登录本应用账号！");
			hideLoading();
		} else {
			CXLog.d(TAG, "已获取支付需要的user_token");
	
			params.put("user_token", userToken);
			params.put("amount", "" + amount);
			manager.myPay(orderUrl, params, UrlConfig.ALIPAY_ITCKEY_TYPE, "alipay");
		}
	}

	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(this, null);
		// The app has to be registered before sendReq can launch WeChat.
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	private void initViews() {
		chooseMoneyGrid = (GridView) findViewById(R.id.recharge_choose_amount);
		amountEdit = (EditText) findViewById(R.id.edt_recharge_account);
		rechargeButton = (Button) findViewById(R.id.bt_confirm_recharge);
		rechargeTextColors = rechargeButton.getTextColors();
		payMethodList = (ListView) findViewById(R.id.lv_recharge_method);
		tipsText = (TextView) findViewById(R.id.tv_recharge_tips);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("充值");
	}

	private void initData() {
		mUserToken = CXPreferencesUtil.readString(context, "user_token", null);
		// 添加充值可选金额
		amountOptions.add("1");
		amountOptions.add("5");
		amountOptions.add("10");
		amountOptions.add("50");
		amountOptions.add("100");
		amountOptions.add("200");

		chooseMoneyAdapter = new ChooseMoneyAdapter(RechargeActivity.this,
				amountOptions);
		chooseMoneyGrid.setAdapter(chooseMoneyAdapter);

		payMethodAdapter = new PayMethodAdapter(RechargeActivity.this,
				payMethodNames);

		payMethodList.setAdapter(payMethodAdapter);
		// Has to run after setAdapter, because setListViewHeight reads the adapter and returns
		// early when there is none.
		setListViewHeight(payMethodList);
		payMethodList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private void initListeners() {
		rechargeButton.setOnClickListener(this);

		chooseMoneyGrid.setOnItemClickListener(new RechargeAmountClickListener(
				this));
		amountEdit.addTextChangedListener(new RechargeAmountTextWatcher(this));

		payMethodList.setOnItemClickListener(new RechargeOptionClickListener(this));
	}

	private void updateRechargeButton() {
		// selectedAmount starts at -1, so the button stays unclickable and grey until a listener
		// stores an amount through setSelectedAmount.
		if (selectedAmount < 0) {
			rechargeButton.setClickable(false);
			rechargeButton.setText("立即充值");
			rechargeButton.setTextSize(18);
			rechargeButton.setTextColor(context.getResources().getColor(
					R.color.common_unclick_text_color));
			rechargeButton.setBackgroundResource(R.drawable.common_unclick_btn);
		} else {
			rechargeButton.setClickable(true);
			rechargeButton.setText("立即充值");
			rechargeButton.setTextSize(18);
			// Restores the original text colours captured in initViews.
			rechargeButton.setTextColor(rechargeTextColors);
			rechargeButton.setBackgroundResource(R.drawable.common_btn_bg);
		}
	}

	/**
	 * 显示进度
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			// Created lazily once and reused for later shows.
			loadingDialog = new LoadingDialog(context, false);
		}

		loadingDialog.show();
	}

	/**
	 * 隐藏进度
	 */
	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		CXLog.d(TAG, "onDestroy");
		super.onDestroy();
		// Paired with registerMyWXPayListener in onResume.
		WXPayEntryActivity.unRegisterMyWXPayListener();
		hideLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);

		CXLog.d(TAG, "onCreate");

		// Order matters: initViews finds the views that initData attaches adapters to, and
		// initListeners and updateRechargeButton need both to have run.
		initWxApi();

		initViews();

		initData();

		initListeners();

		updateRechargeButton();
		
		queryPaymentChannels();//查询可用短信支付通道及金额
	}
	
	private void installWeixin() {
		Intent intent = new Intent(RechargeActivity.this,
				CommonBrowserActivity.class);
		intent.putExtra("extra_title", "安装微信");
		intent.putExtra("extra_url", WEIXIN_URL);
		startActivity(intent);
	}
	
	private void showWeixinUpdateDialog() {
		DialogManager.createCommonDialog(RechargeActivity.this,
				"你的微信版本太低，请更新",
				getString(R.string.weixin_update_content),
				new RechargeDialogClickListener(this),
				getString(R.string.weixin_update), null).show();
	}

	@Override
	protected void onResume() {
		CXLog.d(TAG, "onResume");
		super.onResume();
		WXPayEntryActivity.registerMyWXPayListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		/**
		 * 这段是当点击选择金额输入框以外的地方进行隐藏软键盘
		 */
		View v = amountEdit;
		// The edit box's on-screen rectangle is compared with raw screen coordinates. Only a press
		// that starts outside it hides the keyboard, and the event is always passed on.
		Rect outR = new Rect();
		v.getGlobalVisibleRect(outR);
		float x = event.getRawX();
		float y = event.getRawY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!outR.contains((int) x, (int) y)) {
				CXKeyboardUtils.hideKeyboard(this, amountEdit);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void processPayRust(RechargeResult rechargeResult,
			BuyInfoResult buyInfoResult, RechargeReceivedInfo rechargeReceivedInfo, JSONObject smsJsonobj,
			int transferId) {
		// The channel query reply arrives as raw JSON. Only a reply with success set to true
		// updates the tips and the SMS channel info.
		if(smsJsonobj != null && transferId == UrlConfig.RECHARGE_SELECTION_TYPE){
			CXLog.d(TAG, "短信渠道=" + smsJsonobj.toString());
			
			boolean success = smsJsonobj.optBoolean("success");
			if(success == true){
				String info = smsJsonobj.optString("sms");//查询短信支付渠道的结果字符串
				String txtTmp = smsJsonobj.optString("charge_tips");//查询短信支付渠道的提示
				tipsText.setText(txtTmp);
				CXLog.d(TAG, "sms=" + info);
				if(!TextUtils.isEmpty(info)){
					// Parsed with Gson into SmsRechargeInfo, whose amount_opts lists the amounts
					// SMS payment accepts.
					mSmsRechargeInfo = new Gson().fromJson(info, SmsRechargeInfo.class);
					CXLog.d(TAG, "mSmsRechargeInfo.amount_opts.size()="+mSmsRechargeInfo.amount_opts.size());
				}else{
					CXLog.d(TAG, "没有可用的短信支付渠道！");
				}
				
			}
		}
		if (rechargeResult != null) {
			/** 返回码错误 */
			if (rechargeResult.getErr_code() == 100) {
				CXToastUtil.showToast(context, "请先登录本应用账号！");
				hideLoading();
				return;
			}
			
			/** 充值失败 */
			if (!rechargeResult.isSuccess()) {
				hideLoading();
				CXToastUtil.showToast(context, "对不起，支付订单生成失败！");
				return;
			}
			
			if (transferId == UrlConfig.ALIPAY_ITCKEY_TYPE) {
				/** 支付宝支付 */
				String pay_info_Base64 = rechargeResult.getPay_info();
				
				CXLog.d(TAG, "pay_info_Base64=" + pay_info_Base64);
				// pay_info is Base64 text; it is decoded as UTF-8 and kept for alipayRunnable,
				// which runs on its own thread.
				mAlipayInfo = new String(Base64.decode(pay_info_Base64.getBytes(), Base64.DEFAULT), Charset.forName("UTF-8"));
				mOrderNo = rechargeResult.getOrder_no();
				CXLog.d(TAG, "支付宝充值mAlipayInfo=" + mAlipayInfo);

				hideLoading();
				new Thread(alipayRunnable).start();
			} else if (transferId == UrlConfig.WXPAY_TICKEY_TYPE) { 
				// A finishing activity skips launching WeChat, so no payment starts for a closed
				// screen.
				if (isFinishing()) {
					return;
				}
				hideLoading();
				
				/**
				 * 微信支付：根据服务端返回的交易信息构造 PayReq 并调起微信
				 */
				PayReq req = buildWxPayReq(rechargeResult.getPay_info());

				// WeChat is launched only when it is installed and supports the API. Otherwise the
				// install page or the update dialog opens. The payment outcome arrives later
				// through WXPayResult.
				if (!wxApi.isWXAppInstalled()) {
					installWeixin();
				} else if (!wxApi.isWXAppSupportAPI()) {
					showWeixinUpdateDialog();
				} else {
					wxApi.sendReq(req);
				}
			} else if(transferId == UrlConfig.YHXF_RECHARGE_TYPE){ //点击充值后，分短信渠道的提示
				String sms_pay_info_Base64 = rechargeResult.getPay_info();
				String sms_pay_info = new String(Base64.decode(sms_pay_info_Base64.getBytes(), Base64.DEFAULT), Charset.forName("UTF-8"));
				CXLog.d(TAG, "yhxf支付参数：" + sms_pay_info);
				// The SMS SDK reports to payResultCallback.
				VsofoSmsApi.startPay(this, sms_pay_info, "1折抢购砍价券充值", payResultCallback);
			
			}
		}
		
		if(rechargeReceivedInfo != null && transferId == 102){
			if(rechargeReceivedInfo.paid == true){
				CXLog.d(TAG, TAG + "支付宝充值到账");
				// coupon_qty arrives as a string. For example, "5" added to a stored balance of 10
				// saves 15 before the result page opens.
				int couponQty = Integer.valueOf(rechargeReceivedInfo.coupon_qty);
	            UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
	            if(userInfo != null) {
	                //先更新数据，再保存
	                userInfo.coupon_bal = couponQty + userInfo.coupon_bal;
	                MyApplication.mAppContext.saveUserInfo(userInfo);
	            }
	            CXLog.d(TAG, TAG + "=充值返回=");
				hideLoading();
				Intent resultIntent = new Intent(RechargeActivity.this,
						RechargeResultActivity.class);
				/** 充值返回信息（充值货币） */
				resultIntent
						.putExtra("coupon_qty", rechargeReceivedInfo.coupon_qty);
				startActivity(resultIntent);
				finish();
			}else{
				hideLoading();
				CXLog.d(TAG, TAG + "支付失败===========" +  rechargeReceivedInfo.toString());
				// A failed SMS payment whose last status was 100 opens the result page with
				// "error". Any other failure only closes the dialog and keeps the screen open.
				if(rechargeReceivedInfo.chann_name.equals(payMethodNames[2])&& lastStatusCode == 100){ //短信支付，用户点击结束后，服务端确认
					Intent resultIntent = new Intent(RechargeActivity.this,RechargeResultActivity.class);
					/** 充值返回信息（充值货币） */
					resultIntent.putExtra("coupon_qty","error");
	
					startActivity(resultIntent);
					finish();
				}
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
		case R.id.btn_back:
			finish();
			break;

		// 点击立即充值按钮
		case R.id.bt_confirm_recharge:
			/**
			 * 当充值金额没有填写时
			 */
			if (selectedAmount == 0) {
				CXToastUtil.showToast(context, "请选择充值金额!");
				amountEdit.setText(null);
				return;
			}

			/**
			 * 当充值金额大于99999时
			 */
			if (selectedAmount > 99999) {
				CXToastUtil.showToast(context, "可充值的最大金额为99999元!");
				return;
			}

			// The adapter's current index picks the payment method name, which the string checks
			// below dispatch on.
			selectedPayMethod = payMethodNames[payMethodAdapter.index];
			CXLog.d(TAG, "充值金额：" + selectedAmount + "充值方式：" + selectedPayMethod);

			long nowTime = System.currentTimeMillis();

			// Each rejected click also moves the window. For example, clicks at 0 ms (sent), 2000
			// ms (rejected, window now 2000) and 4000 ms (rejected, gap 2000) send one request,
			// and the next accepted click is at 5000 ms or later.
			if (nowTime - lastClickTime < 3000) {// 3秒内不重复提交
				lastClickTime = nowTime;// 记录上一次提交的时间
				return;
			}

			/** 当网络无连接时显示提示 */
			if (!CXNetUtil.isNetworkConnected(context)) {
				CXToastUtil.showToast(context, R.string.network_connect_error);
				return;
			}

			// Stamped only after the network check passes, so an offline click does not block the
			// next try.
			lastClickTime = nowTime;
			showLoading();
			// The dialog is shown before dispatch, and each failure path below closes it again.
			if("支付宝".equals(selectedPayMethod)) {
				/** 支付宝充值 */
				CXLog.d(TAG, "支付宝");
				payByAlipay(selectedAmount);
			} else if ("微信支付".equals(selectedPayMethod)) {
				/** 微信充值 */
				CXLog.d(TAG, "微信支付");
				
				payByWeixin(selectedAmount);
			} else if("短信支付".equals(selectedPayMethod)) {
				/** 短信充值 */
				if(mSmsRechargeInfo != null){
					CXLog.d(TAG, "mSmsRechargeInfo.chann_code="+mSmsRechargeInfo.chann_code);
					if("yhxf".equals(mSmsRechargeInfo.chann_code)){
						boolean canPay = false;
						// The amount must equal one listed option. For example, with options [5,
						// 10], 10 proceeds to startSmsPay and 50 shows the available amounts
						// instead.
						for(int i=0;i<mSmsRechargeInfo.amount_opts.size();i++){
							int supporMoney = mSmsRechargeInfo.amount_opts.get(i);
							CXLog.d(TAG, "supporMoney="+supporMoney);
							if(selectedAmount == supporMoney){
								canPay = true;
								break;
							}
						}
						if(!canPay){
							hideLoading();
							CXToastUtil.showToast(context, "短信支付可用金额："+mSmsRechargeInfo.amount_opts.toString()+"元");
						}else{
							CXLog.d(TAG, "可短信支付");
							startSmsPay(selectedAmount);
							
						}
					}
				}else{
					hideLoading();
					CXToastUtil.showToast(context, "对不起，暂时没有可用的短信支付渠道！");
				}

			}
			
			break;
		default:
			break;
		}

	}

	/** 处理返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish is followed by super.onKeyDown, so the default back handling still runs.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNetError(int errorCode, String content, int transferId) {
		// A failed channel query is ignored, but any other failed request closes the screen and
		// shows the result page with "error".
		hideLoading();
		if (transferId == UrlConfig.RECHARGE_SELECTION_TYPE) {
			return;
		}
		// 网络错误时也打开充值结果界面
		Intent resultIntent = new Intent(RechargeActivity.this,
				RechargeResultActivity.class);
		/** 充值返回信息（充值货币） */
		resultIntent.putExtra("coupon_qty", "error");

		startActivity(resultIntent);
		finish();
	}

	public void onResult(int statusCode, String body, String orderno) {
		CXLog.d(TAG, "状态码：" + statusCode);
		CXLog.d(TAG, "数据说明：" + body);
		CXLog.d(TAG, "订单号：" + orderno);
		// Stored so that a later failure reply for transferId 102 can tell whether the SMS flow
		// ended with status 100.
		lastStatusCode = statusCode;
		if (100 == statusCode) {
			// Status 100 asks the server to confirm payment, using the order number held
			// statically in PaymentManager and the body as pay_result.
			checkTicketAccount(PaymentManager.mOrder_no, body);
		} else if (101 == statusCode) {
			hideLoading();
			CXToastUtil.showToast(context, body);
		} else if (102 == statusCode) {
			hideLoading();
			CXToastUtil.showToast(context, "请到收件箱接收短信，并根据短信回复确认内容完成支付!");
		} else if (109 == statusCode) {
			hideLoading();
			CXToastUtil.showToast(context, "取消支付!");
		}
	}

	@Override
	public void WXPayResult(String couponQty, int errCode, boolean isSuccess) {
		// Success passes the coupon quantity to the result page, and failure passes "error"; the
		// screen finishes either way.
		hideLoading();
		Intent resultIntent = new Intent(RechargeActivity.this,
				RechargeResultActivity.class);
		if (isSuccess) {
			/** 充值返回信息（充值货币） */
			resultIntent.putExtra("coupon_qty", couponQty);
		} else {
			resultIntent.putExtra("coupon_qty", "error");
		}
		startActivity(resultIntent);
		finish();
	}

	/**
	 * 设置充值的payMethodList的高度
	 * 
	 * @param list
	 */
	public void setListViewHeight(ListView list) {
		// 获取listview的适配器
		ListAdapter adapter = list.getAdapter();
		// The height is only fixed when an adapter is set.
		if (adapter == null) {
			return;
		}
		// 固定列表高度
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, list);
			// 计算子项View 的宽高
			listItem.measure(1, 1);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = list.getLayoutParams();
		int divHeight = list.getDividerHeight();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight + (divHeight * (adapter.getCount() - 1))
				+ list.getPaddingTop() + list.getPaddingBottom();
		list.setLayoutParams(params);
	}

}
