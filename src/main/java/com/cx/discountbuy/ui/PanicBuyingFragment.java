/*
 * Shows a product list in three tabs (hot, new, discount) under a header that holds the login or
 * user panel, a rotating system notice and the tab bar. getDataResource creates a
 * PanicBuyingManager with this fragment as its ReturnDatasListener. loadData then asks it for a
 * page of the list picked by listType, passing a ProductListListener that carries the refresh
 * flag. Product pages go through handleProductList, which pairs items into two-column rows for the
 * adapter. Notice, sign-up, sign-up status and recommended-product responses arrive through
 * returnDatas. Shared state is listType, fromTabSwitch and the token stored under "user_token",
 * and the manager must exist before any load request is sent.
 */
package com.cx.discountbuy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.panicbuying.PanicBuyingManager;
import com.cx.discountbuy.panicbuying.model.ProductInfo;
import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.panicbuying.model.ProductTwoItem;
import com.cx.discountbuy.panicbuying.model.RecommendHotProInfo;
import com.cx.discountbuy.panicbuying.model.SignUpInfo;
import com.cx.discountbuy.panicbuying.model.SignUpStatusInfo;
import com.cx.discountbuy.panicbuying.model.SystemNoticeInfo;
import com.cx.discountbuy.panicbuying.model.SystemNoticeItem;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.TextImage;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter;
import com.cx.discountbuy.ui.adapter.PanicBuyingAdapter.Jump2LoginListener;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.dialog.RecommendHotDialog;
import com.cx.discountbuy.ui.dialog.SignDialog;
import com.cx.discountbuy.ui.widget.CircleFrameImageView;
import com.cx.discountbuy.ui.widget.DialogManager;
import com.cx.discountbuy.ui.widget.EllipsisProgressButton;
import com.cx.discountbuy.ui.widget.GetMoreListView;
import com.cx.discountbuy.ui.widget.GetMoreListView.OnGetMoreListener;
import com.cx.discountbuy.ui.widget.PullToRefreshLayout;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CancelClickListener;
import unnamed.BindAccountClickListener;
import unnamed.DefaultAccountCreateTask;
import unnamed.DialogConfirmClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.HelpClickListener;
import unnamed.LoginClickListener;
import unnamed.ProductListListener;
import unnamed.PullRefreshListener;
import unnamed.RecommendBuyClickListener;
import unnamed.ShareOrderClickListener;
import unnamed.TaskTicketsListener2;
import unnamed.TextRotationRunnable;

public class PanicBuyingFragment extends Fragment implements OnClickListener, ReturnDatasListener,Jump2LoginListener,
															OnGetMoreListener{
	private static final String tag = PanicBuyingFragment.class.getSimpleName();
	
	private LinearLayout loginLayout;
	private LinearLayout userLayout;
	
	private TextView couponBalText;
	private TextView nicknameText;
	private TextView accountText;//旧账号
	private TextSwitcher noticeSwitcher;//系统公告
	private ArrayList<String> noticeTexts = new ArrayList<String>();//存放系统公告的内容。
	private TextView moreText;//...，更多。
	private Button taskButton;
	private PullToRefreshLayout refreshLayout;
	private GetMoreListView listView;
	private PanicBuyingAdapter adapter;

	private LoadingDialog loadingDialog;

	private PanicBuyingManager manager;

	/**
	 * Starts on the hot list, matching initViews, which shows only the hot tab icon and colours
	 * only the hot tab text at start.
	 */
	private int listType = PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE;

	private String userToken;
	
	private LinearLayout guideLayout;

	private LayoutInflater inflater;
	
	private ImageView hotTabIcon;
	private ImageView discountTabIcon;
	private ImageView newTabIcon;
	
	public static String getLogTag() {
		return tag;
	}


	private SignDialog signDialog ;
	private CircleFrameImageView avatarImage;
	private LinearLayout taskEntryLayout;
	private LinearLayout couponEntryLayout;
	private TextImage animImage;
	/**
	 * Set by the hot and discount tab clicks. A hot-list response then takes the tab-switch branch
	 * of handleProductList, which clears the flag again.
	 */
	private boolean fromTabSwitch = false;
	/**
	 * Counts above 10000 are shown in units of ten thousand with integer division. For example,
	 * 25000 gives ">2万", while exactly 10000 is not above the limit and is shown as "10000".
	 */
	private String formatCount(int count) {
		String showTxt = count > 10000 ? ">" + count / 10000 + "万" : count + "";
		return showTxt;
	}

	/**
	 * Routes one page of products by request type and refresh flag, then pairs the products into
	 * rows and hands them to the adapter. Every branch ends with getMoreComplete so the list can
	 * ask for another page.
	 */
	private void handleProductList(ProductInfo info, int requestType, boolean fromRefresh) {
		// 对数据进行分割，而且需要知道是哪个列表提交的请求。
		ArrayList<ProductItem> list = info.list;
		if (PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE == requestType && !fromTabSwitch) {
			// 请求了最热抢购列表。
			if (!fromRefresh) {
				ProductTwoItem lastItem = adapter.getLastItem();
				if (lastItem != null && list.size() > 0 && lastItem.productTwo == null) {
					lastItem.productTwo = list.remove(0);
				}
			}
			if (info != null) {
				adapter.setUnixTime(info.unix_time);
			}
			// Only this branch strips null entries before pairing.
			removeNullItems(list);
			ArrayList<ProductTwoItem> pairList = pairProducts(list);
			adapter.addDatas(pairList, !fromRefresh);
			listView.getMoreComplete();
		} else if (PanicBuyingManager.PANIC_BUYING_NEW_LIST_TYPE == requestType) {
			Log.i(tag, "PANIC_BUYING_NEW_LIST_TYPE requestType = " + requestType);
			if (info != null) {
				adapter.setUnixTime(info.unix_time);
			}
			ArrayList<ProductTwoItem> pairList = pairProducts(list);
			adapter.addDatas(pairList, !fromRefresh);
			listView.getMoreComplete();
		} else if (PanicBuyingManager.PANIC_BUYING_DISCOUNT_LIST_TYPE == requestType) {
			Log.i(tag, "PANIC_BUYING_DISCOUNT_LIST_TYPE = " + requestType);
			if (info != null) {
				adapter.setUnixTime(info.unix_time);
			}
			ArrayList<ProductTwoItem> pairList = pairProducts(list);
			adapter.addDatas(pairList, !fromRefresh);
			listView.getMoreComplete();
		} else if (PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE == requestType && fromTabSwitch) {
			//切换标签后的最热列表
			ArrayList<ProductTwoItem> pairList = pairProducts(list);
			adapter.addDatas(pairList, !fromRefresh);
			listView.getMoreComplete();
			fromTabSwitch = false;
		}
	}
	
	
	/**
	 * Removes through the iterator so the list can shrink during the walk; a null list is ignored.
	 */
	private void removeNullItems(ArrayList<ProductItem> list) {
		if (list == null) {
			return;
		}
		Iterator<ProductItem> iterator = list.iterator();
		while(iterator.hasNext()) {
			ProductItem baseItem = iterator.next();
			if (baseItem == null) {
				iterator.remove();
			}
		}
	}

	/**
	 * Builds rows from even/odd index pairs, and a trailing odd item gets a row of its own with an
	 * empty second slot. Tracing size 3: i=0 starts a row with A, i=1 adds B and stores (A, B),
	 * i=2 is the last index of an odd size, so (C, empty) is stored. Empty or null input gives an
	 * empty list.
	 */
	private ArrayList<ProductTwoItem> pairProducts(ArrayList<ProductItem> list) {
		ArrayList<ProductTwoItem> pairList = new ArrayList<ProductTwoItem>();
		if (list == null) {
			return pairList;
		}
		int size = list.size();
		ProductTwoItem item = null;
		for(int i = 0; i < size; i++) {
			if (i % 2 == 0) {
				item = new ProductTwoItem();
				item.productOne = list.get(i);
			} else {
				item.productTwo = list.get(i);
				pairList.add(item);
			}
			if (i == (size - 1) && size % 2 != 0) {
				item = new ProductTwoItem();
				item.productOne = list.get(i);
				pairList.add(item);
			}
		}
		
		return pairList;
	}
	
	/**
	 * Inflates the header and binds its views through initViews. It must run after listView is
	 * found, and initContentViews calls it before the adapter is set.
	 */
	private void initHeaderView() {
		inflater = LayoutInflater.from(getActivity().getApplicationContext());
		View view = inflater.inflate(R.layout.item_panic_buying_head_view, null);
		initViews(view);
		listView.addHeaderView(view);
	}

	@Override
	public void jump2Login() {
		startActivity(new Intent(getActivity()
				.getApplicationContext(),
				LoginActivity.class));
	}
	
	public static final int PAGE_COUNT = 10;
	public int pageIndex = 0; 
	TextView tabNewText = null;
	TextView tabHotText = null;
	TextView tabDiscountText = null;

	private SystemNoticeInfo systemNotice;
	
	public final Handler handler = new Handler();
	public final Runnable noticeRunnable = new TextRotationRunnable(this);

	private SignUpStatusInfo signUpStatus;
	private SignUpInfo signUpInfo;
	
	/**
	 * Order matters here: listView has to be found before initHeaderView adds the header to it,
	 * and the adapter gets this fragment as its Jump2LoginListener.
	 */
	private void initContentViews(View view) {
		accountText = (TextView) view.findViewById(R.id.textview_account);
		accountText.setOnClickListener(this);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.fragment_panic_buying_refresh_view);
		refreshLayout.setOnRefreshListener(new PullRefreshListener(this));
		listView = (GetMoreListView) view.findViewById(R.id.fragment_panic_buying_list);
		listView.setOnGetMoreListener(this);
		initHeaderView();
		adapter = new PanicBuyingAdapter(getActivity().getApplicationContext(), this);
		listView.setAdapter(adapter);
		animImage = (TextImage) view.findViewById(R.id.fragment_text_image);
		couponBalText = (TextView) view.findViewById(R.id.textview_coupon_bal);
	}

	private void initViews(View view) {
		loginLayout = (LinearLayout) view.findViewById(R.id.linear_layout_login);
		userLayout = (LinearLayout) view.findViewById(R.id.linear_layout_user);
		nicknameText = (TextView) view.findViewById(R.id.textview_nickname);
		// The header starts with the login panel when no token is stored and with the user panel
		// otherwise; showLoginOrNot later refreshes this choice.
		String token = CXPreferencesUtil.readString(getActivity().getApplicationContext(), "user_token", "");
		if(TextUtils.isEmpty(token)){
			loginLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
		}
		else{
			loginLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
		}
		
		
		discountTabIcon = (ImageView) view.findViewById(R.id.header_tab_img_discount);
		discountTabIcon.setVisibility(View.INVISIBLE);
		hotTabIcon = (ImageView) view.findViewById(R.id.header_tab_img_hot);
		hotTabIcon.setVisibility(View.VISIBLE);
		newTabIcon = (ImageView) view.findViewById(R.id.header_tab_img_new);
		newTabIcon.setVisibility(View.INVISIBLE);
		
		avatarImage = (CircleFrameImageView) view.findViewById(R.id.cf_image_avatar);
		avatarImage.setOnClickListener(this);
		// loginButton is declared near the end of the class with a null initializer. Field
		// initializers run at construction, before onCreateView reaches this line, so this
		// assignment is kept.
		loginButton = (EllipsisProgressButton) view.findViewById(R.id.button_register);
		
		tabNewText = (TextView) view.findViewById(R.id.header_tab_text_new);
		tabNewText.setTextColor(Color.rgb(148, 148, 148));
		tabNewText.setOnClickListener(this);
		
		tabHotText = (TextView) view.findViewById(R.id.header_tab_text_hot);
		tabHotText.setTextColor(Color.rgb(251, 71, 71));
		tabHotText.setOnClickListener(this);
		
		tabDiscountText = (TextView) view.findViewById(R.id.header_tab_text_discount);
		tabDiscountText.setTextColor(Color.rgb(148, 148, 148));
		tabDiscountText.setOnClickListener(this);
		
		noticeSwitcher = (TextSwitcher) view.findViewById(R.id.system_notice);
		noticeSwitcher.setSelected(true);
		
		moreText = (TextView) view.findViewById(R.id.textview_more);
		moreText.setOnClickListener(this);
		view.findViewById(R.id.editext_search).setOnClickListener(this);
		
		guideLayout = (LinearLayout) view.findViewById(R.id.linear_layout_guideline);
		guideLayout.setOnClickListener(this);
		
		taskButton=(Button) view.findViewById(R.id.button_task);
		taskButton.setOnClickListener(this);
		
		taskEntryLayout=(LinearLayout) view.findViewById(R.id.linear_layout_task_entry);
		couponEntryLayout=(LinearLayout) view.findViewById(R.id.linear_layout_coupon_entry);

		loginButton.setOnClickListener(new LoginClickListener(this));
		taskEntryLayout.setOnClickListener(new HelpClickListener(this));
		couponEntryLayout.setOnClickListener(new ShareOrderClickListener(this));
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are bound before getDataResource because response handlers write into the
		// adapter, list and header views.
		View view = inflater.inflate(R.layout.fragment_panic_buying, null);
		initContentViews(view);
		getDataResource();
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		hideLoadingDialog();
	}
	
	/**
	 * Only sign-up and hot-list failures are handled: the first closes the loading dialog and the
	 * second puts the list footer into its error state. Other request types are ignored.
	 */
	@Override
	public void onNetError(int requestType, int type, String error) {
		if (requestType == UrlConfig.SIGN_UP_TYPE) {
			hideLoadingDialog();
		} else if (requestType == PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE) {
			listView.loadError();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.editext_search:
			startActivity(new Intent(getActivity()
					.getApplicationContext(),
					SearchActivity.class));
			break;
		case R.id.linear_layout_guideline:
			Intent intent = new Intent(getActivity(),
					GuideActivity.class);
			intent.putExtra("extra_start_from", 1);
			startActivity(intent );
			break;
		case R.id.button_task:
			startActivity(new Intent(getActivity().getApplicationContext(),TaskActivity.class));
			break;
		// Each tab click sets listType before loadFirstPage, because loadData chooses the manager
		// request from listType. The new tab leaves fromTabSwitch unchanged.
		case R.id.header_tab_text_new:
			listType = PanicBuyingManager.PANIC_BUYING_NEW_LIST_TYPE;
			hotTabIcon.setVisibility(View.INVISIBLE);
			discountTabIcon.setVisibility(View.INVISIBLE);
			newTabIcon.setVisibility(View.VISIBLE);
			
			tabNewText.setTextColor(getResources().getColor(R.color.taskText6fcc13));
			tabHotText.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tabDiscountText.setTextColor(getResources().getColor(R.color.tab_text_normal));
			loadFirstPage();
			break;
		case R.id.header_tab_text_hot:
			listType = PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE;
			hotTabIcon.setVisibility(View.VISIBLE);
			discountTabIcon.setVisibility(View.INVISIBLE);
			newTabIcon.setVisibility(View.INVISIBLE);
			tabHotText.setTextColor(getResources().getColor(R.color.taskText6fcc13));
			tabNewText.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tabDiscountText.setTextColor(getResources().getColor(R.color.tab_text_normal));
			loadFirstPage();
			// Set after the request is issued. It must be true by the time the hot response
			// reaches handleProductList for the tab-switch branch to be taken.
			fromTabSwitch=true;
			break;
		case R.id.header_tab_text_discount	:
			listType = PanicBuyingManager.PANIC_BUYING_DISCOUNT_LIST_TYPE;
			hotTabIcon.setVisibility(View.INVISIBLE);
			discountTabIcon.setVisibility(View.VISIBLE);
			newTabIcon.setVisibility(View.INVISIBLE);
			tabDiscountText.setTextColor(getResources().getColor(R.color.taskText6fcc13));
			tabHotText.setTextColor(getResources().getColor(R.color.tab_text_normal));
			tabNewText.setTextColor(getResources().getColor(R.color.tab_text_normal));
			loadFirstPage();
			fromTabSwitch=true;
			break;
		case R.id.cf_image_avatar:
			startActivity(new Intent(getActivity().getApplicationContext(), PersonalDocumentActivity.class));
			break;
		
		case R.id.textview_account:
			clickOldUser();
			break;
		}
	}

	/**
	 * Creates the manager that every later request uses, so loadData, onGetMore and returnDatas
	 * depend on this having run. The token is cached in userToken for the sign-up requests made
	 * from returnDatas and showSignDialog. Sign-up is requested only for a non-empty token.
	 */
	public void getDataResource() {
		userToken = CXPreferencesUtil.readString(getActivity()
				.getApplicationContext(), "user_token", "");
		manager = new PanicBuyingManager(this);
		loadFirstPage();
		manager.requestSystemNotice(userToken);//获取系统公告
		if(!TextUtils.isEmpty(userToken)){
			manager.requestSignUp(userToken);
			CXLog.d(tag, "onResume pbm.requestSignUp(userToken)");
		}
	}


	/** 刷新热门列表 */
	public void refreshHotList() {
		loadFirstPage();
	}

	/**
	 * Always requests from index 0 with refresh set, using the same page size of 10 as PAGE_COUNT.
	 */
	private void loadFirstPage() {
		loadData(true, 0, 10);
	}

	/**
	 * The refresh flag travels inside the ProductListListener, so it comes back with that
	 * request's result. An unknown listType sends nothing.
	 */
	public void loadData(boolean fromRefresh, int startIndex, int count) {
		switch(listType) {
		case PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE:
			manager.requestHotList(PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE, startIndex,
					count, new ProductListListener(this, fromRefresh));
			break;
		case PanicBuyingManager.PANIC_BUYING_NEW_LIST_TYPE:
			manager.requestNewList(PanicBuyingManager.PANIC_BUYING_NEW_LIST_TYPE, startIndex,
					count, new ProductListListener(this, fromRefresh));
			break;
		case PanicBuyingManager.PANIC_BUYING_DISCOUNT_LIST_TYPE:
			manager.requestDiscountList(PanicBuyingManager.PANIC_BUYING_DISCOUNT_LIST_TYPE, startIndex,
					count, new ProductListListener(this, fromRefresh));
			break;
		default:
			break;
		}
	}

	private void requestRecommendHotPro(){
		// Reads the token again instead of using userToken, so a token saved after getDataResource
		// is seen here.
		String userToken = CXPreferencesUtil.readString(getActivity(), "user_token", "");
		if(!TextUtils.isEmpty(userToken)){
			manager.requestRecommedHotPro(userToken);
		}
	}
	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	/**
	 * Ends both the pull-to-refresh and the load-more indicators of the refresh layout.
	 */
	private void finishRefresh() {
		refreshLayout.refreshFinish(0);
		refreshLayout.loadmoreFinish(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		//判断是否为默认用户
		if (TextUtils.isEmpty(CXPreferencesUtil.readString(getActivity(),
				"user_token", ""))) {
			runAsyncInit();
		} else {
			showLoginOrNot();
		}
		
		checkBindAccountDialog();
	}


	/**
	 * 判断是否要绑定账号
	 */
	private void checkBindAccountDialog() {
		// The dialog shows at most once per set flag, because the flag is written back as false
		// right after the dialog is shown. It needs a default user (login_type 0) with a
		// non-negative coupon_reward.
		boolean hasWakeRun = CXPreferencesUtil.readBoolean(getActivity(), "sp_show_bind_account_dialog", false);
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		if (userInfo!=null&&userInfo.login_type==0&&hasWakeRun&&userInfo.coupon_reward>=0) {
			LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
			View layout = inflaterDl.inflate(R.layout.dialog_bind_account, null);
			
			DialogManager.createViewDialog(getActivity(), R.style.DialogStyle, "",layout, "立即绑定", new BindAccountClickListener(this), "确认", new DialogConfirmClickListener(this)).show();
			CXPreferencesUtil.saveBoolean(getActivity(), "sp_show_bind_account_dialog", false);
		}
	}

	@Override
	public void returnDatas(Object data, int requestType) {
		// List types are matched here so they do not fall into the other branches; their pages are
		// handled by handleProductList.
		if(requestType == PanicBuyingManager.PANIC_BUYING_NEW_LIST_TYPE 
				|| requestType == PanicBuyingManager.PANIC_BUYING_HOT_LIST_TYPE 
				|| requestType == PanicBuyingManager.PANIC_BUYING_DISCOUNT_LIST_TYPE){
			//返回3种列表
		}
		else if(requestType == UrlConfig.SYSTEM_NOTICE_TYPE){
			//系统公告
			handleSystemNotice((SystemNoticeInfo) data);
		}
		else if(requestType == UrlConfig.SIGN_UP_STATUS_TYPE){
			//签到状态
			if(isAdded()&&data!=null&&data instanceof SignUpStatusInfo){
				signUpStatus = (SignUpStatusInfo)data;
				if(signUpStatus.success){
					showSignDialog(signUpStatus);
				}
			}
		}else if(requestType == UrlConfig.SIGN_UP_TYPE){
			CXLog.d(tag, "UrlConfig.SIGN_UP_TYPE");
			//签到返回结果
			if(isAdded()&&data!=null&&data instanceof SignUpInfo){
			// On success the earned coupon_qty is added to the saved balance, which is stored and
			// shown. Only a positive qty with a token leads to a status request, whose response
			// opens the sign dialog.
			signUpInfo = (SignUpInfo)data;
			if(signUpInfo.success){
				//签到成功，请求签到状态
				UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
				if(userInfo!=null){
					userInfo.coupon_bal+=signUpInfo.coupon_qty;
					MyApplication.mAppContext.saveUserInfo(userInfo);
					refreshUserInfo(userInfo);
					if(!TextUtils.isEmpty(userToken)&&signUpInfo.coupon_qty>0){
						manager.requestSignUpStatus(userToken);
						CXLog.d(tag, "pbm.requestSignUpStatus(userToken)");
					}
				}
			}else{
				switch (signUpInfo.err_code) {
				case 2:
					break;

				default:
					break;
				}
			}
			}
		}else if(requestType == UrlConfig.RECOMMEND_HOT_PRO_TYPE){
			CXLog.d(tag, "UrlConfig.RECOMMEND_HOT_PRO_TYPE");
			// Each recommended-product response builds and shows a new dialog, with a buy listener
			// and a dismiss listener bound to it.
			RecommendHotProInfo recommendHotProInfo = (RecommendHotProInfo) data;
			// 显示推荐热卖。
			RecommendHotDialog recommendHotDialog  = new RecommendHotDialog(getActivity());
			recommendHotDialog.setOnClickListener(new RecommendBuyClickListener(this,recommendHotDialog,recommendHotProInfo), new DismissDialogClickListener(this,recommendHotDialog));
			recommendHotDialog.setData(recommendHotProInfo);
			recommendHotDialog.show();
		}
	}

	/**
	 * 显示签到窗口
	 * @param signUpStatus
	 */
	private void showSignDialog(SignUpStatusInfo signUpStatus) {
		CXLog.d(tag, "showSignDialog");
		// The dialog is built once and reused. The show request to the manager is sent only when
		// it is newly shown, while setData and tvAnimation run on every call.
		if(signDialog ==null){
			signDialog  = new SignDialog (getActivity());
			signDialog.setOnClickListener(new CancelClickListener(this));
		}
		signDialog.setData(signUpStatus);
		if(!signDialog.isShowing()){
			signDialog.show();
			if(!TextUtils.isEmpty(userToken)){
				 manager.requestIsSignDialogShow(userToken);
			}
		}
		signDialog.tvAnimation(signUpStatus);
	}

	/**
	 * 保存系统公告内容并开始轮播
	 * @param systemNotice
	 */
	private void handleSystemNotice(SystemNoticeInfo systemNotice) {
		this.systemNotice = systemNotice;
		ArrayList<SystemNoticeItem> noticeItems = this.systemNotice.list;
		// Earlier subjects are cleared, so a second notice response replaces the earlier texts.
		noticeTexts.clear();
		for(int i = 0;i < noticeItems.size();i++){
			noticeTexts.add(noticeItems.get(i).subject.toString());
		}
		// noticeRunnable is posted on the shared handler after the interval from the response, and
		// it reads noticeTexts through getNoticeTexts.
		handler.postDelayed(noticeRunnable, this.systemNotice.interval);
	}

	public void startAnimation(Animation.AnimationListener listener) {
		// Moves the image 100 pixels up while fading it in over 1000 ms. With fill-after off, the
		// view returns to its start position when the set ends, and the listener is called at the
		// end.
		TranslateAnimation animation = new TranslateAnimation(0.0f,0.0f,0.0f,-100.0f);
		animation.setDuration(1000);
		AlphaAnimation alphaAnimation  = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1000);
		
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setFillEnabled(true);
		animationSet.setFillAfter(false);
		animationSet.setAnimationListener(listener);
		animImage.setVisibility(View.VISIBLE);
		animImage.startAnimation(animationSet);
	}
	
	/**
	 * 老用户登录
	 */
	public void clickOldUser() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 看用户是否登陆了，
	 * 
	 * 如果登陆， 刷新用户信息。
	 * 
	 */
	public void showLoginOrNot() {
		// With a token but no saved UserInfo, both panels keep their current visibility.
		String userToken = CXPreferencesUtil.readString(getActivity(), "user_token", "");
		if(TextUtils.isEmpty(userToken)){
			loginLayout.setVisibility(View.VISIBLE);
			userLayout.setVisibility(View.GONE);
			loginButton.setContent("立即登录 ", false);
		}
		else{
			UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
			if(userInfo!=null){
				loginLayout.setVisibility(View.GONE);
				userLayout.setVisibility(View.VISIBLE);
				refreshUserInfo(userInfo);
			}
		}
	}

	/**
	 * 没有登录凭证时，在后台初始化账号
	 */
	private void runAsyncInit() {
		DefaultAccountCreateTask task = new DefaultAccountCreateTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}
	
	/**
	 * The old-account link shows for a default user (login_type 0) and when no user info is saved;
	 * it is hidden for any other login type.
	 */
	public void refreshDefaultAccount() {
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		if(userInfo !=null){
			if (userInfo.login_type == 0) {//默认用户
				accountText.setVisibility(View.VISIBLE);
			}else{
				accountText.setVisibility(View.GONE);
			}
		}else{
			accountText.setVisibility(View.VISIBLE);
		}
	}

	public void refreshUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			// The nickname is preferred, with "ID:" plus user_no as fallback. If both are empty,
			// the previous text stays.
			if (!TextUtils.isEmpty(userInfo.nickname)) {
				nicknameText.setText(userInfo.nickname);
			} else if (!TextUtils.isEmpty(userInfo.user_no)) {
				nicknameText.setText("ID:" + userInfo.user_no);
			}
			couponBalText.setText(formatCount(userInfo.coupon_bal));
			// Also syncs the task-ticket count and loads the avatar from head_url each time the
			// user info is refreshed.
			TaskDataManager.getMe().syncTaskTicketsNum(0, new TaskTicketsListener2(this));
			CXImageLoaderUtil.getInstance(getActivity())
					.displayImageForUrlHeadIcon(avatarImage, userInfo.head_url);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Forwards visibility changes to onResume and onPause by hand. This is skipped until the
		// fragment is added, since onResume reads preferences and views through getActivity().
		if (isAdded()) {
			if (isVisibleToUser) {
				onResume();
			} else {
				onPause();
			}
		}
	}
	
	 @Override  
	public void onStart() {
		super.onStart();
		// Runs after onCreateView, so accountText is already bound.
		refreshDefaultAccount();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onGetMore() {
		// The next page starts at the adapter's real item count and asks for PAGE_COUNT items. The
		// refresh flag is false, so handleProductList merges into the last row.
		loadData(false, adapter.getRealCount(), PAGE_COUNT);
	}
	
	public void showLoadingDialog(int resId) {
		showLoadingDialog(getString(resId));
	}

	public void showLoadingDialog(String message) {
		// Created lazily on first use. The message is applied only when the dialog is newly shown,
		// so a call while it is showing leaves the old text.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
			loadingDialog.setText(message);
		}
	}
	private EllipsisProgressButton loginButton = null;

	/**
	 * Static accessors from here on hand out private views and state, or run private methods, for
	 * any caller holding a fragment reference.
	 */
	public static EllipsisProgressButton getProgressDialog(PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.loginButton;
	}


	public static Button getTaskButton(PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.taskButton;
	}


	public static ArrayList getNoticeTexts(PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.noticeTexts;
	}


	public static TextSwitcher getNoticeSwitcher(
			PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.noticeSwitcher;
	}


	public static PanicBuyingAdapter getAdapter(
			PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.adapter;
	}


	public static void handleProductListOf(PanicBuyingFragment panicBuyingFragment,
			ProductInfo info, int requestType, boolean fromRefresh) {
		panicBuyingFragment.handleProductList(info, requestType, fromRefresh);
	}


	public static GetMoreListView getListView(
			PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.listView;
	}


	public static void finishRefreshOf(PanicBuyingFragment panicBuyingFragment) {
		panicBuyingFragment.finishRefresh();
	}


	public static void requestRecommendHotProOf(
			PanicBuyingFragment panicBuyingFragment) {
		panicBuyingFragment.requestRecommendHotPro();
	}


	public static SignDialog getSignDialog(PanicBuyingFragment panicBuyingFragment) {
		return panicBuyingFragment.signDialog;
	}
	
	public class MsgReceiver extends BroadcastReceiver {
		final PanicBuyingFragment fragment;
		public MsgReceiver(PanicBuyingFragment fragment) {
			this.fragment = fragment;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			// A true "updateApp" extra closes the sign dialog if it has been created.
			Boolean update = intent.getExtras().getBoolean("updateApp");
			if(update){
				if(PanicBuyingFragment.getSignDialog(fragment)!=null)
					PanicBuyingFragment.getSignDialog(fragment).dismiss();
			}
		}
	}
}
