/*
 * Confirms the purchase of a won discount product and pays for it by WeChat Pay or Alipay.
 * onCreate reads the ProductItem from the "proItem" extra and fills the product and price views.
 * Each onResume registers for WeChat pay callbacks and, unless an address was just picked in
 * ChooseAddressActivity, loads the default address into addressId. Submitting sends user_token,
 * discount_sn and address_id through PaymentManager; processPayRust then starts the Alipay
 * runnable on a new thread or builds a PayReq for the WeChat API. WXPayResult and a pay_check
 * response both open PayOrderActivity with a "payResult" flag and close this screen.
 */
package com.cx.discountbuy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.model.BuyInfoResult;
import com.cx.discountbuy.model.DefaultAddressInfo;
import com.cx.discountbuy.model.RechargeReceivedInfo;
import com.cx.discountbuy.model.RechargeResult;
import com.cx.discountbuy.mycenter.AddressManager;
import com.cx.discountbuy.mycenter.AddressManager$AddressResultListener;
import com.cx.discountbuy.mycenter.CommonBrowserActivity;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.payment.PaymentManager;
import com.cx.discountbuy.payment.PaymentManager.PayResultListener;
import com.cx.discountbuy.ui.adapter.PayMethodAdapter;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.discountbuy.ui.widget.JoinRecordListview;
import com.cx.discountbuy.wxapi.WXPayEntryActivity;
import com.cx.discountbuy.wxapi.WXPayEntryActivity.MyWXPayListener;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXNetUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlipayPayRunnable;
import unnamed.ConfirmDialogClickListener;
import unnamed.OrderItemClickListener;
import unnamed.PayResultHandler;

/**
 * <p>
 * 确认订单、提交订单界面
 * </p>
 */
public class ConfirmOrderActivity extends CXActivity implements OnClickListener, AddressManager$AddressResultListener, PayResultListener,
		MyWXPayListener {

	private static final String LOG_TAG = ConfirmOrderActivity.class.getSimpleName();

	/** 微信API */
	public static IWXAPI mWxApi;

	private RelativeLayout contentLayout;
	/** 支付方式列表View */
	private JoinRecordListview payMethodListView;
	private Button submitButton;
	private ImageView productImage;
	private TextView productNameView;
	private TextView discountRateView;
	private TextView originalPriceView;
	private TextView discountPriceView;
	private TextView consigneeView;
	private TextView mobileView;
	private TextView addressView;
	private RelativeLayout addressLayout;
	private LinearLayout noAddressLayout;
	private Button addAddressButton;
	private ImageButton backButton;
	private TextView totalPriceView;

	private View loadingView;
	private View errorView;

	private String userToken;
	/** 支付方式列表adapter */
	private PayMethodAdapter payMethodAdapter;
	/** 支付方式 */
	private String[] payMethods = { "微信支付", "支付宝" };
	/** 选中的支付方式 */
	private String selectedPayMethod = payMethods[0];

	/** 中奖的商品 */
	private ProductItem product;

	private Context context = this;

	private String discountSn;
	/**
	 * -1 means no address is known yet; the submit handler refuses to send a payment request while
	 * it holds this value.
	 */
	private int addressId = -1;
	/** 选择的收货地址 */
	private AddressListBean selectedAddress;
	private DefaultAddressInfo defaultAddress;

	/**
	 * Cleared by onActivityResult once an address comes back. Android calls onActivityResult
	 * before onResume, so the following onResume skips the default-address load that would
	 * otherwise replace the user's choice.
	 */
	private boolean needDefaultAddress = true;

	/** 微信支付信息 */
	private PayReq payReq;

	/** 按钮上次点击时间 */
	private long lastClickTime;

	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// 去掉标题
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.cx_confirm_order_activity );

		loadingDialog = new LoadingDialog( context, false );

		// Null when no token is stored; that null is sent as the user_token parameter of the pay
		// requests.
		userToken = CXPreferencesUtil.readString( context, "user_token", null );
		// The same extra is read again in readProductItem; here only discount_sn is taken, for the
		// two pay requests.
		ProductItem item = ( ProductItem ) getIntent().getSerializableExtra( "proItem" );
		if ( item != null ) {
			discountSn = item.discount_sn;
		}

		initWxApi();
		readProductItem();
		initViews();
		bindListeners();

	}

	/**
	 * This and the other static methods taking an activity give helper classes outside this one
	 * access to private fields and methods.
	 */
	public static String getLogTag() {
		return LOG_TAG;
	}

	/** 初始化微信 */
	private void initWxApi() {
		mWxApi = WXAPIFactory.createWXAPI( this, null );
		payReq = new PayReq();

	}

	/** 阿里支付宝请求 */
	private void requestAliPay() {
		PaymentManager paymentManager = new PaymentManager( this );
		String url = UrlConfig.BUY_PRODUCT_ALI_URL;
		Map<String, String> map = new HashMap<String, String>();
		map.put( "user_token", userToken );
		map.put( "discount_sn", discountSn );
		map.put( "address_id", addressId + "" );

		CXLog.d( LOG_TAG, "url=" + url + "?user_token=" + userToken + "&discount_sn=" + discountSn
				+ "&address_id=" + addressId );
		paymentManager.myPay( url, map, UrlConfig.BUY_PRODUCT_ALI_TYPE, "buy_product_ali" );
	}

	/** 微信支付请求 */
	private void requestWxPay() {
		PaymentManager paymentManager = new PaymentManager( this );
		String url = UrlConfig.BUY_PRODUCT_WX_URL;
		Map<String, String> map = new HashMap<String, String>();
		map.put( "user_token", userToken );
		map.put( "discount_sn", discountSn );
		map.put( "address_id", addressId + "" );

		CXLog.d( LOG_TAG, "url=" + url + "?user_token=" + userToken + "&discount_sn=" + discountSn
				+ "&address_id=" + addressId );

		paymentManager.myPay( url, map, UrlConfig.BUY_PRODUCT_WX_TYPE, "buy_product_wx" );
	}

	/**
	 * Static bridge so code outside the class can start the pay_check request. Its response comes
	 * back through processPayRust with PAY_CHECK_TYPE.
	 */
	public static void requestPayCheck( ConfirmOrderActivity activity, String orderNo, String payResult ) {
		activity.requestPayCheck( orderNo, payResult );
	}

	/** 检查是否支付成功 */
	private void requestPayCheck( String orderNo, String payResult ) {
		PaymentManager manager = new PaymentManager( this );
		String url = UrlConfig.PAY_CHECK_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put( "order_no", orderNo );
		params.put( "pay_result", payResult );
		manager.myPay( url, params, UrlConfig.PAY_CHECK_TYPE, "pay_check" );
	}

	/** 获取默认收货地址 */
	private void loadDefaultAddress() {
		// A missing token stops the load with a login toast, so the address views keep their
		// initial state.
		String userToken = CXPreferencesUtil.readString( context, "user_token", null );
		if ( userToken == null ) {
			CXToastUtil.showToast( context, "请先登录" );
		} else {
			AddressManager addressManager = new AddressManager( this );
			String url = UrlConfig.ADDRESS_DEFAULT_URL;
			Map<String, String> params = new HashMap<String, String>();
			params.put( "user_token", userToken );
			addressManager.loadAddress( url, params, UrlConfig.ADDRESS_DEFAULT_TYPE, "address_default" );
		}
	}

	/** 获取中奖的商品信息 */
	private void readProductItem() {
		product = ( ProductItem ) getIntent().getSerializableExtra( "proItem" );
		CXLog.d( LOG_TAG, "中奖商品信息：" + product.toString() );
	}

	public static PayMethodAdapter getPayMethodAdapter( ConfirmOrderActivity orderActivity ) {
		return orderActivity.payMethodAdapter;
	}

	public static void openWxDownloadPageFrom( ConfirmOrderActivity orderActivity ) {
		orderActivity.openWxDownloadPage();
	}

	public static LoadingDialog getLoadingDialog( ConfirmOrderActivity orderActivity ) {
		return orderActivity.loadingDialog;
	}

	public static String getPayInfo( ConfirmOrderActivity orderActivity ) {
		return orderActivity.payInfo;
	}

	private void initViews() {

		payMethodListView = ( JoinRecordListview ) findViewById( R.id.paymethod_listview );
		payMethodAdapter = new PayMethodAdapter( ConfirmOrderActivity.this, payMethods );
		payMethodListView.setAdapter( payMethodAdapter );
		// Called right after setAdapter, because setListViewHeight measures the rows through the
		// adapter and returns early when there is none.
		setListViewHeight( payMethodListView );

		submitButton = ( Button ) findViewById( R.id.submit_order_button );
		productImage = ( ImageView ) findViewById( R.id.product_imageview );
		productNameView = ( TextView ) findViewById( R.id.product_name_textview );
		originalPriceView = ( TextView ) findViewById( R.id.product_original_price_textview );
		discountPriceView = ( TextView ) findViewById( R.id.product_price_textview );
		consigneeView = ( TextView ) findViewById( R.id.address_consignee_textview );
		mobileView = ( TextView ) findViewById( R.id.address_mobile_textview );
		addressView = ( TextView ) findViewById( R.id.address_location_textview );
		addressLayout = ( RelativeLayout ) findViewById( R.id.consignee_layout );
		noAddressLayout = ( LinearLayout ) findViewById( R.id.no_address_layout );
		addAddressButton = ( Button ) findViewById( R.id.add_address_button );
		backButton = ( ImageButton ) findViewById( R.id.title_back_button );
		totalPriceView = ( TextView ) findViewById( R.id.pay_price_textview );

		loadingView = findViewById( R.id.loading_layout );
		errorView = findViewById( R.id.error_layout );

		// 点击重新加载
		View reloadButton = errorView.findViewById( R.id.reflesh_button );
		reloadButton.setOnClickListener( this );

		contentLayout = ( RelativeLayout ) findViewById( R.id.content_layout );

		discountRateView = ( TextView ) findViewById( R.id.product_discount_rate_textview );

		fillProductInfo();
	}

	private void bindListeners() {
		submitButton.setOnClickListener( this );
		addAddressButton.setOnClickListener( this );
		backButton.setOnClickListener( this );
		addressLayout.setOnClickListener( this );
		payMethodListView.setOnItemClickListener( new OrderItemClickListener( this ) );

	}

	/** 填充商品信息 */
	private void fillProductInfo() {
		if ( product != null ) {
			CXImageLoaderUtil util = CXImageLoaderUtil.getInstance( context );
			util.displayImageForUrl( productImage, product.goods_img_url );
			productNameView.setText( product.goods_name );
			discountRateView.setText( product.discount_rate + "折" );

			// 原价
			String marketPrice = "" + product.market_price;
			SpannableString originalPriceSpan = new SpannableString( "原价:" + marketPrice );
			originalPriceSpan.setSpan( new StrikethroughSpan(), 0, marketPrice.length() + 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			originalPriceView.setText( originalPriceSpan );

			// 折扣价
			String price = "" + product.discount_price;
			String content = "现价:¥" + price;
			SpannableString priceSpan = new SpannableString( content );
			priceSpan.setSpan( new AbsoluteSizeSpan( 14, true ), 0, 4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			priceSpan.setSpan( new AbsoluteSizeSpan( 16, true ), 4, price.length() + 4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			discountPriceView.setText( priceSpan );

			// 合计
			SpannableString totalSpan = new SpannableString( "合计¥" + price );
			Resources resource = context.getResources();
			int priceColor = resource.getColor( R.color.cx_color_red_price );
			int titleColor = resource.getColor( R.color.cx_color_text_gray );
			totalSpan.setSpan( new ForegroundColorSpan( titleColor ), 0, 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			totalSpan.setSpan( new ForegroundColorSpan( priceColor ), 2, price.length() + 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

			totalSpan.setSpan( new AbsoluteSizeSpan( 18, true ), 0, 2,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			totalSpan.setSpan( new AbsoluteSizeSpan( 16, true ), 2, 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
			totalSpan.setSpan( new AbsoluteSizeSpan( 18, true ), 3, price.length() + 3,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

			totalPriceView.setText( totalSpan );
		}
	}

	private void showContent() {
		contentLayout.setVisibility( View.VISIBLE );
		loadingView.setVisibility( View.GONE );
		errorView.setVisibility( View.GONE );
	}

	private void showLoading() {
		loadingView.setVisibility( View.VISIBLE );
		contentLayout.setVisibility( View.GONE );
		errorView.setVisibility( View.GONE );
	}

	private void showError() {
		errorView.setVisibility( View.VISIBLE );
		contentLayout.setVisibility( View.GONE );
		loadingView.setVisibility( View.GONE );
	}

	@Override
	public void onClick( View view ) {
		switch ( view.getId() ) {
		// 添加收货地址按钮
		case R.id.add_address_button:
			Intent orderAddressIntent = new Intent( ConfirmOrderActivity.this,
					AddressMessageActivity.class );
			// Tells AddressMessageActivity that the user has no default address yet.
			orderAddressIntent.putExtra( "noDefault", true );
			startActivity( orderAddressIntent );
			break;

		case R.id.title_back_button:
			finish();
			break;

		// 点击提交订单按钮
		case R.id.submit_order_button:
			// A tap within 3000 ms of the previous one is ignored and also restarts the window.
			// Taps at 0, 2000 and 4000 ms send only the first, and the next one goes through only
			// after a 3-second gap.
			if ( System.currentTimeMillis() - lastClickTime < 3000 ) {
				lastClickTime = System.currentTimeMillis();
				break;
			}
			lastClickTime = System.currentTimeMillis();

			if ( !CXNetUtil.isNetworkConnected( context ) ) {
				CXToastUtil.showToast( context, "网络异常，请经常您设备的网络连接！" );
			} else {
				// The adapter's index selects from payMethods: 0 is WeChat Pay and 1 is Alipay.
				int selectedIndex = payMethodAdapter.index;
				selectedPayMethod = payMethods[selectedIndex];
				CXLog.d( LOG_TAG, "支付方式：" + selectedPayMethod );

				if ( addressId == -1 ) {
					CXToastUtil.showToast( context, "您还没有收货地址，请添加收货地址！" );
				} else {
					// The dialog stays up until processPayRust or onNetError closes it.
					loadingDialog.show();

					if ( "微信支付".equals( selectedPayMethod ) ) {
						requestWxPay();

					} else if ( "支付宝".equals( selectedPayMethod ) ) {
						requestAliPay();
					}

				}
			}

			break;

		// 重新加载按钮
		case R.id.reflesh_button:
			showLoading();
			loadDefaultAddress();
			break;
		case R.id.consignee_layout:
			Intent intent = new Intent( context, ChooseAddressActivity.class );
			// An address picked earlier in this screen takes precedence over the default one. With
			// neither, the chooser gets no extra and falls back to id 0.
			if ( selectedAddress != null ) {
				intent.putExtra( "seledtedId", selectedAddress.getId() );
			} else if ( defaultAddress != null ) {
				intent.putExtra( "seledtedId", defaultAddress.id );
			}
			// onActivityResult does not check the request code, so 0 is only a placeholder value.
			startActivityForResult( intent, 0 );
			break;

		}
	}

	public static String getOrderNo( ConfirmOrderActivity orderActivity ) {
		return orderActivity.orderNo;
	}

	private String paymentOrderNo;

	public static String setPaymentOrderNo( ConfirmOrderActivity activity, String paymentOrderNo ) {
		activity.paymentOrderNo = paymentOrderNo;
		return paymentOrderNo;
	}

	public static String getPaymentOrderNo( ConfirmOrderActivity activity ) {
		return activity.paymentOrderNo;
	}

	private String payInfo;
	private String orderNo;

	@Override
	public void processPayRust( RechargeResult rechargeResult, BuyInfoResult buyInfo,
			RechargeReceivedInfo resultInfo, JSONObject response, int requestTag ) {
		loadingDialog.dismiss();
		if ( buyInfo != null ) {
			// 100 用户会话错误，user_token找不到对应的用户，或者已经失效
			// 210 该商品已被购买，不能重复购买！
			int errCode = buyInfo.getErr_code();
			// Known error codes end handling here with a toast before isSuccess is checked; other
			// codes go on to the success check.
			switch ( errCode ) {
			case 100:
				CXToastUtil.showToast( context, "用户会话错误，user_token找不到对应的用户，或者已经失效" );
				return;

			case 110:
			case 111:
			case 109:
				CXToastUtil.showToast( context, "订单信息生成失败！" );
				return;
			case 210:
				CXToastUtil.showToast( context, "该商品已被购买，不能重复购买！" );
				return;
			}

			if ( buyInfo.isSuccess() ) {
				if ( requestTag == UrlConfig.BUY_PRODUCT_ALI_TYPE ) {
					String encodePayInfo = buyInfo.getPay_info();
					// pay_info arrives Base64-encoded and is decoded as UTF-8 text.
					byte[] buf = Base64.decode( encodePayInfo.getBytes(), Base64.DEFAULT );
					payInfo = new String( buf, Charset.forName( "UTF-8" ) );

					CXLog.d( LOG_TAG, "支付宝参数：" + payInfo );

					orderNo = buyInfo.getOrder_no();

					// payInfo and orderNo are assigned before start(), so by Java's rule for
					// Thread.start the new thread sees both values.
					Thread payThread = new Thread( payRunnable );
					payThread.start();
				} else if ( requestTag == UrlConfig.BUY_PRODUCT_WX_TYPE ) {
					String encodeWXPayInfo = buyInfo.getPay_info();
					CXLog.d( LOG_TAG, "pay_info====" + encodeWXPayInfo );

					// Without the WeChat app, the download page opens instead of a payment.
					boolean wxAppInstalled = mWxApi.isWXAppInstalled();
					if ( !wxAppInstalled ) {
						openWxDownloadPage();
						loadingDialog.dismiss();
						return;
					}

					boolean wxAppSupportAPI = mWxApi.isWXAppSupportAPI();
					if ( !wxAppSupportAPI ) {
						showWxNotSupportedDialog();
						loadingDialog.dismiss();
						return;
					}

					parseWxPayRequest( encodeWXPayInfo );
					// parseWxPayRequest replaces payReq with a new, empty one when the JSON is
					// bad. Its sign is then null, so nothing is sent.
					if ( payReq.sign == null ) {
						loadingDialog.dismiss();
						return;
					}

					mWxApi.registerApp( "YOUR_WX_APP_ID" );
					mWxApi.sendReq( payReq );
				}

			} else {

				CXLog.d( LOG_TAG, "订单生成失败error：" + errCode );
				switch ( errCode ) {
				case 210:
					CXToastUtil.showToast( context, "该商品已被购买，不能重复购买！" );
					return;
				default:
					return;
				}
			}
		}

		// Reached for pay_check responses, whose "paid" flag decides the result passed to
		// PayOrderActivity. A missing flag counts as false.
		if ( requestTag == UrlConfig.PAY_CHECK_TYPE ) {
			boolean result = response.optBoolean( "paid" );
			Intent intent = new Intent( ConfirmOrderActivity.this, PayOrderActivity.class );
			if ( result ) {
				intent.putExtra( "payResult", true );
			} else {
				intent.putExtra( "payResult", false );
			}
			startActivity( intent );
			finish();
		}
	}

	@Override
	public void onNetError() {
	}

	@Override
	public void onNetError( int requestTag, String targetUrl, int statusCode ) {
		// Network failures for any request, payment or address, close the dialog and replace the
		// content with the error view.
		loadingDialog.cancel();
		showError();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CXLog.d( LOG_TAG, "onRestart" );
	}

	@Override
	protected void onResume() {
		super.onResume();
		CXLog.d( LOG_TAG, "onResume" );
		CXLog.d( LOG_TAG, "是否请求默认地址=" + needDefaultAddress );

		// 注册微信支付回调监听
		WXPayEntryActivity.registerMyWXPayListener( this );

		if ( needDefaultAddress ) {
			loadDefaultAddress();
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		CXLog.d( LOG_TAG, "onActivityResult" );
		// data is null when the chooser closes without setting a result, for example after Back.
		// selectedAddress then keeps any earlier choice, and needDefaultAddress stays as it was.
		if ( data != null ) {
			needDefaultAddress = false;
			selectedAddress = ( AddressListBean ) data.getSerializableExtra( "addressListBean" );
			CXLog.d( LOG_TAG, "地址id=" + selectedAddress.getId() );
		}

		// With no address ever chosen, submit is disabled even if a default address had enabled it
		// before.
		if ( selectedAddress != null ) {
			addressLayout.setVisibility( View.VISIBLE );
			noAddressLayout.setVisibility( View.GONE );

			consigneeView.setText( selectedAddress.getConsignee() );
			mobileView.setText( selectedAddress.getMobile() );
			addressView.setText( "收货地址：" + selectedAddress.getArea() + "  "
					+ selectedAddress.getAddress() );
			// 订单使用所选地址
			addressId = selectedAddress.getId();
			submitButton.setEnabled( true );

		} else {
			submitButton.setEnabled( false );
		}

	}

	@Override
	public void processAddressResult( JSONObject response, int requestTag ) {
		showContent();
		// Only default-address responses are handled; every response still switches the screen
		// back to the content view.
		if ( requestTag == UrlConfig.ADDRESS_DEFAULT_TYPE ) {
			CXLog.d( LOG_TAG, "获取默认地址成功" + response.toString() );
			Gson gson = new Gson();
			defaultAddress = gson.fromJson( response.toString(), DefaultAddressInfo.class );
			String consignee = defaultAddress.consignee;
			String mobile = defaultAddress.mobile;
			String area = defaultAddress.area;
			String address = defaultAddress.address;
			// A null consignee is taken as no default address. In that case the add-address layout
			// shows and submit stays disabled, with addressId left unchanged.
			if ( consignee != null ) {
				CXLog.d( LOG_TAG, "Have address" );
				addressLayout.setVisibility( View.VISIBLE );
				noAddressLayout.setVisibility( View.GONE );
				consigneeView.setText( consignee );
				mobileView.setText( mobile );
				addressView.setText( "收货地址：" + area + " " + address );
				addressId = defaultAddress.id;
				submitButton.setEnabled( true );
			} else {
				CXLog.d( LOG_TAG, "No address" );
				addressLayout.setVisibility( View.GONE );
				noAddressLayout.setVisibility( View.VISIBLE );
				submitButton.setEnabled( false );
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WXPayEntryActivity.unRegisterMyWXPayListener();
		loadingDialog.dismiss();
	}

	/** 解析微信支付请求 */
	private void parseWxPayRequest( String encodeWXPayInfo ) {

		// The WeChat request is Base64-encoded JSON. Any missing key makes getString throw, which
		// lands in the catch below.
		byte[] buf = Base64.decode( encodeWXPayInfo.getBytes(), Base64.DEFAULT );
		String rawReq = new String( buf, Charset.forName( "UTF-8" ) );
		CXLog.d( LOG_TAG, "微信购买req=" + rawReq );

		try {
			JSONObject json = new JSONObject( rawReq );

			payReq.appId = json.getString( "appid" );
			payReq.partnerId = json.getString( "partnerid" );
			payReq.prepayId = json.getString( "prepayid" );
			payReq.packageValue = json.getString( "package" );
			payReq.nonceStr = json.getString( "noncestr" );
			payReq.timeStamp = json.getString( "timestamp" );
			payReq.sign = json.getString( "sign" );

		} catch ( JSONException e ) {
			e.printStackTrace();
			// Replacing payReq also discards fields already copied before the failing key, leaving
			// sign null for the caller's check.
			payReq = new PayReq();
			CXToastUtil.showToast( context, "支付信息有误，请稍后重试！" );
		}
	}

	@Override
	public void WXPayResult( String respCode, int errCode, boolean paidSuccess ) {

		// Called through the listener registered with WXPayEntryActivity. paidSuccess alone
		// decides the flag passed on, and this screen closes afterwards.
		Intent intent = new Intent( ConfirmOrderActivity.this, PayOrderActivity.class );
		if ( paidSuccess ) {
			intent.putExtra( "payResult", true );
		} else {
			intent.putExtra( "payResult", false );
		}
		startActivity( intent );
		finish();
	}

	/** 支付宝支付runnable */
	Runnable payRunnable = new AlipayPayRunnable( this );

	/** 支付宝支付处理回调 */
	public Handler handler = new PayResultHandler( this );

	/** 打开微信下载页面 */
	private void openWxDownloadPage() {
		Intent intent = new Intent( this, CommonBrowserActivity.class );
		intent.putExtra( "extra_title",
				getString( R.string.open_wx_download_page ) );
		intent.putExtra( "extra_url", "http://weixin.qq.com/" );
		startActivity( intent );
	}

	/** 显示微信不支持对话框 */
	private void showWxNotSupportedDialog() {
		Dialog dialog = DialogManager.createCommonDialog( this,
				getString( R.string.wx_not_support ), getString( R.string.ok ),
				new ConfirmDialogClickListener( this ), getString( R.string.cancle ), null );
		dialog.show();
	}

	/**
	 * 方法描述：设置listview的高度
	 */
	public void setListViewHeight( ListView listView ) {
		ListAdapter listAdapter = listView.getAdapter();
		if ( listAdapter == null ) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView( i, null, listView );
			// Specs of 1 have zero mode bits, which is UNSPECIFIED in View.MeasureSpec, so each
			// row reports its natural height.
			listItem.measure( 1, 1 ); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows plus the vertical padding. With the two pay
		// methods at 50px each and a 1px divider, the height is 50 + 50 + 1 = 101px plus padding.
		params.height = totalHeight + ( listView.getDividerHeight() * ( listAdapter.getCount() - 1 ) )
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams( params );
	}
}
