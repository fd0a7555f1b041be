/*
 * Shows the personal-center page: it switches between logged-out and logged-in layouts depending
 * on whether a user_token is stored, fills nickname, coupon balance and avatar from the
 * application's UserInfo, and routes taps to the matching screens. showLoginOrNot is the central
 * refresh, run on onStart, on onResume and by the host activity when this page is selected. Most
 * record rows need both a UserInfo and a token and otherwise open the login screen. On resume
 * without a token, an AccountCreateTask is started in the background.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.Config;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.MySettingActivity;
import com.cx.discountbuy.notice.NoticesMgr;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.ui.widget.CircleFrameImageView;
import com.cx.discountbuy.ui.widget.EllipsisProgressButton;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;

import unnamed.AccountCreateTask;
import unnamed.TicketsNumListener;

public class MyCenterFragment extends Fragment implements OnClickListener{
	public static final String TAG = MyCenterFragment.class.getSimpleName() ;
	private RelativeLayout rechargeRecordLayout;
	private RelativeLayout panicBuyRecordLayout;
	private RelativeLayout lotteryResultLayout;
	private RelativeLayout shareOrderLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout notificationLayout;
	private RelativeLayout loginLayout;
	private CircleFrameImageView avatarView;
	private TextView nicknameText;
	private LinearLayout loggedInLayout;
	private TextView couponText;
	private TextView bindAccountText;
	private LinearLayout loggedOutLayout;
	private Button loginButton;
	private Button taskButton;
	private View notificationDot;
	
	
	/**
	 * Static accessors give code outside the fragment the task and login buttons; both are null
	 * until onCreateView binds the views.
	 */
	public static Button getTaskButton(MyCenterFragment fragment) {
		return fragment.taskButton;
	}
	private EllipsisProgressButton loginProgressButton;
	public static EllipsisProgressButton getLoginProgressButton(MyCenterFragment fragment) {
		return fragment.loginProgressButton;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root the view is not attached here; the fragment manager adds the returned
		// view to the container.
		View view = inflater.inflate(R.layout.frame_my_center, null);
		bindViews(view);		
		return view;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		CXLog.d(TAG, "onDestroy");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CXLog.d(TAG, "onDestroyView");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Refreshes the layouts each time the fragment starts, so a login done in another screen
		// shows on return.
		showLoginOrNot();
	}
	@Override
	public void onResume() {
		super.onResume();
		showLoginOrNot();	
		// The red dot follows whether NoticesMgr has any notification pending.
		if (NoticesMgr.getInstance(getActivity().getApplicationContext()).hasNotification()) {				
			notificationDot.setVisibility(View.VISIBLE);
		}else {																			
			notificationDot.setVisibility(View.GONE);
		}
		// Without a token an account task is started; with one, the layouts are refreshed.
		if (TextUtils.isEmpty(CXPreferencesUtil.readString(getActivity(), "user_token", ""))) {
			fetchUserInfo();
		}else {
			showLoginOrNot();
		}
	}
	
	private void fetchUserInfo() {
		AccountCreateTask accountCreateTask = new AccountCreateTask(this);
		// Runs on the shared thread pool rather than the default serial executor, so it does not
		// wait behind other AsyncTasks.
		accountCreateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * There are three cases. An empty token shows the logged-out layout and resets the login
	 * button text. A token with no UserInfo leaves both layouts as they are. A token with a user
	 * shows the logged-in layout, fills it, and shows the bind-account link only when login_type
	 * is 0. The views must already be bound in onCreateView.
	 */
	public void showLoginOrNot() {
		if (TextUtils.isEmpty(CXPreferencesUtil.readString(getActivity(), "user_token", ""))) {
			loggedOutLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			loginProgressButton.setContent("立即登录 ",false);			
		}else {
			UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
			if (userInfo != null) {
				loggedOutLayout.setVisibility(View.GONE);
				loggedInLayout.setVisibility(View.VISIBLE);
				refreshUserInfo(userInfo);
				if (userInfo != null && userInfo.login_type == 0) {
					bindAccountText.setVisibility(View.VISIBLE);
				}else {
					bindAccountText.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * A null user changes nothing. The nickname is preferred; if it is empty, user_no is shown as
	 * "ID:" plus the number, and if both are empty the old text stays.
	 */
	public void refreshUserInfo(UserInfo userInfo){
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.nickname)) {
				nicknameText.setText(userInfo.nickname);
			}else if (!TextUtils.isEmpty(userInfo.user_no)) {
				nicknameText.setText("ID:" + userInfo.user_no);
			}
			couponText.setText(formatCount(userInfo.coupon_bal));	
			// Also asks TaskDataManager to sync the task ticket number, with a listener that
			// receives this fragment.
			TaskDataManager.getMe().syncTaskTicketsNum(0,new TicketsNumListener(this));
			
			// Only a null head_url falls back to the placeholder drawable; any other value goes to
			// the image loader.
			if (userInfo.head_url != null) {
				CXImageLoaderUtil.getInstance(MyApplication.mAppContext).displayImageForUrlHeadIcon(avatarView, userInfo.head_url);
			}else {
				avatarView.setImageResource(R.drawable.user_head_tmp);
			}
		}
	}
	/**
	 * Counts above 10000 are shown in whole units of 万, rounded down: 25000 becomes ">2万", while
	 * 10000 stays "10000".
	 */
	private String formatCount(int count) {
		return count>10000?">" + (count /10000 )+"万":count+"";
	}
	private void bindViews(View view) {
		loginProgressButton = (EllipsisProgressButton) view.findViewById(R.id.login_btn);
		panicBuyRecordLayout = (RelativeLayout) view.findViewById(R.id.panic_buy_record_layout);
		notificationLayout = (RelativeLayout) view.findViewById(R.id.notification_layout);		
		bindAccountText = (TextView) view.findViewById(R.id.bind_account_tv);
		notificationDot = view.findViewById(R.id.notification_dot);
		avatarView = (CircleFrameImageView) view.findViewById(R.id.head_icon_iv);
		rechargeRecordLayout = (RelativeLayout) view.findViewById(R.id.recharge_record_layout);
		loggedInLayout = (LinearLayout) view.findViewById(R.id.logined_layout);
		loggedOutLayout = (LinearLayout) view.findViewById(R.id.unlogin_layout);
		nicknameText = (TextView) view.findViewById(R.id.nick_name_tv);
		taskButton = (Button) view.findViewById(R.id.task_btn);
		// login_btn is looked up twice, so loginButton and loginProgressButton refer to the same
		// view.
		loginButton = (Button) view.findViewById(R.id.login_btn);
		settingLayout = (RelativeLayout) view.findViewById(R.id.setting_layout);
		loginLayout = (RelativeLayout) view.findViewById(R.id.login_layout);
		lotteryResultLayout = (RelativeLayout) view.findViewById(R.id.lottery_result_layout);
		lotteryResultLayout = (RelativeLayout) view.findViewById(R.id.lottery_result_layout);
		shareOrderLayout = (RelativeLayout) view.findViewById(R.id.sharing_layout);
		couponText = (TextView) view.findViewById(R.id.coupons_tv);
		
		panicBuyRecordLayout.setOnClickListener(this);
		bindAccountText.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		rechargeRecordLayout.setOnClickListener(this);
		
		taskButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		lotteryResultLayout.setOnClickListener(this);
		
		lotteryResultLayout.setOnClickListener(this);
		shareOrderLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
	}
	public void gotoLogin(View view) {
		startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));		
	}
	/**
	 * The pager calls this on page changes, and it forwards to onResume or onPause so the login
	 * state and the dot refresh per tab; the isAdded check skips this before the fragment is
	 * attached.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isAdded()) {
            return;
        }
		if (isVisibleToUser) {
			onResume();
		}else {
			onPause();
		}
	}
	
	/**
	 * The user and token are read once per tap, so each branch sees the state at the moment of the
	 * click.
	 */
	@Override
	public void onClick(View v) {
		
		Context context = getActivity().getApplicationContext();
		UserInfo userInfo = MyApplication.mAppContext.getUserInfo();
		
		switch (v.getId()) {	
		case R.id.notification_layout:{//消息通知栏
			// Both a UserInfo and a non-empty token are required; otherwise the login screen
			// opens.
			if (userInfo == null || TextUtils.isEmpty(CXPreferencesUtil.readString(context, "user_token", ""))) {
				startActivity(new Intent(getActivity(), LoginActivity.class));				
			}else {
				// Both notice counts are cleared before the list opens, which hides the dot on the
				// next resume.
				NoticesMgr.getInstance(getActivity().getApplicationContext()).clearNoticeCountById(Config.NOTICE_EVENT_1001);
				NoticesMgr.getInstance(getActivity().getApplicationContext()).clearNoticeCountById(Config.NOTICE_EVENT_1002);
				startActivity(new Intent(getActivity().getApplicationContext(), NotificationActivity.class));				
			}			
		}break;
		case R.id.recharge_record_layout:// 充值记录
			
			if (userInfo == null || TextUtils.isEmpty(CXPreferencesUtil.readString(context, "user_token", ""))) {
				startActivity(new Intent(getActivity(), LoginActivity.class));				
			}else {

				Intent intent = new Intent(getActivity().getApplicationContext(), RechargeRecodeActivity.class);							
				
				startActivity(intent);
			}			
			
			break; 
		case R.id.panic_buy_record_layout:{//查看夺宝记录
			if (userInfo == null || TextUtils.isEmpty(CXPreferencesUtil.readString(context, "user_token", ""))) {
				startActivity(new Intent(getActivity(), LoginActivity.class));				
			}else {
				
				startActivity(new Intent(getActivity().getApplicationContext(), PanicBuyRecordActivity.class));				
			}
			
		}break;
		
		case R.id.lottery_result_layout:// 夺宝结果
			if (userInfo == null || TextUtils.isEmpty(CXPreferencesUtil.readString(context, "user_token", ""))) {
				startActivity(new Intent(getActivity(), LoginActivity.class));				
			}else {
				
				Intent intent = new Intent(context, PassedLotteryResultActivity.class);
				
				startActivity(intent);	
			}		
			
			break;
		case R.id.sharing_layout: //分享晒单
			// This row checks only for a UserInfo, not the token.
			if (userInfo == null) {
				startActivity(new Intent(getActivity(), LoginActivity.class));				
			}else {				
				Intent intent = new Intent(context, ShareOrderActivity.class);
				intent.putExtra("extra_show_all", false);
				intent.putExtra("is_from_panicbuy_record", false);
				startActivity(intent);	
			}						
			break;
		case R.id.setting_layout://设置
			startActivity(new Intent(context, MySettingActivity.class));
			break;
		case R.id.task_btn:
			startActivity(new Intent(context, TaskActivity.class));
			break;
		case R.id.login_btn:
			startActivity(new Intent(context, LoginActivity.class));
			getActivity().fileList();
			break;
		case R.id.login_layout:
			gotoLogin(null);
			break;
		case R.id.head_icon_iv://头像
			// Without a token, a tap on the avatar does nothing.
			if (!TextUtils.isEmpty(CXPreferencesUtil.readString(context, "user_token", ""))) {
				startActivity(new Intent(getActivity().getApplicationContext(), PersonalDocumentActivity.class));
			}
			break;
		case R.id.bind_account_tv:
			// Opens whenever tapped; the link itself is visible only when showLoginOrNot found
			// login_type 0.
			startActivity(new Intent(getActivity().getApplicationContext(), BindAccountActivity.class));
			break;
		default:
			break;
		}
	}
	
}
