/*
 * Runs the main screen: a three-page ViewPager driven by a RadioGroup of tab buttons, with the
 * panic-buying, cooperation and my-center fragments at positions 0, 1 and 2 of one shared list.
 * onCreate restores those fragments from saved state when present, builds the pager and tabs in
 * initViews, and routes a notification launch only on a fresh start. onNewIntent repeats the
 * notification routing and then applies extras for logout, user refresh, tab selection and
 * hot-list refresh. Page changes re-read the user from the application and sync the radio buttons,
 * while onSaveInstanceState stores the three fragments by index so the next onCreate can fetch
 * them back.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cx.discountbuy.CXFragmentActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.Config;
import com.cx.discountbuy.manager.PreRequestManager;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.model.NoticeItem;
import com.cx.discountbuy.notice.NoticesMgr;
import com.cx.discountbuy.services.CXLogService;
import com.cx.discountbuy.services.UpdateDialogService;
import com.cx.discountbuy.ui.cooperation.CooperationFragment;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabCheckListener;
import unnamed.PreferenceChangeListener;

/**
 * 主页面
 */
public class MainFragmentActivity extends CXFragmentActivity implements OnPageChangeListener {
	/**
	 * Intent extra with the page index to open; when it is absent it reads as -1 and the pager
	 * stays where it is.
	 */
	public static final String EXTRA_SHOW_TAB_INDEX = "extra_show_tab_index";
	/**
	 * Static accessors hand the private tab buttons to code outside the class; they return null
	 * until initViews has run.
	 */
	public static RadioButton getPanicBuyingTab(MainFragmentActivity activity) {
		return activity.panicBuyingTab;
	}

	public static RadioButton getCooperationTab(MainFragmentActivity activity) {
		return activity.cooperationTab;
	}

	public static RadioButton getMyCenterTab(MainFragmentActivity activity) {
		return activity.myCenterTab;
	}

	/**
	 * Milliseconds of the last back press; starting at 0 makes the first press always show the
	 * exit hint.
	 */
	private long lastBackPressTime = 0l;
	private RadioButton panicBuyingTab;
	private RadioButton cooperationTab;
	private RadioButton myCenterTab;
	/**
	 * Tab页对应的Fragment列表
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	MainFragmentActivity$TabsAdapter tabsAdapter;
	/**
	 * Last created instance, set in onCreate and used by exitDiscount and by the back-press toast.
	 */
	private static Context activityInstance;	
	/**
	 * Each of these is either restored from saved state in onCreate or created in initViews.
	 */
	private PanicBuyingFragment  panicBuyingFragment;
	private CooperationFragment  cooperationFragment;
	private MyCenterFragment  myCenterFragment;
	private ViewPager viewPager;
	private UserInfo userInfo;
	private RadioGroup tabGroup;
	
	
	public static ViewPager getViewPager(MainFragmentActivity activity) {
		return activity.viewPager;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	/**
	 * 页面切换监听
	 */
	@Override
	public void onPageSelected(int position) {
		
		CXLog.d("Bill", "onPageSelected");
		
		/** 切换页面时需要重新检测一下当前用户的登录信息 */
		userInfo = MyApplication.mAppContext.getUserInfo();
		
		// Position 0 re-reads the login state and pushes the current user into the panic-buying
		// page; the cast relies on index 0 holding a PanicBuyingFragment.
		if (position == 0) {
			CXLog.d("Bill", "onPageSelected rg0 == 0");
			panicBuyingTab.setChecked(true);
			
			PanicBuyingFragment fragment = (PanicBuyingFragment)fragments.get(position);			
			
			fragment.showLoginOrNot();		
			fragment.refreshUserInfo(userInfo);
			
			CXLog.d("Bill", "MyApplication.mUserInfo = " + userInfo);			
			
		} else if (position == 1) {
			
			cooperationTab.setChecked(true);
			
		} else if (position == 2) {
			// The my-center page re-checks its login layout, while position 1 only checks its
			// radio button.
			myCenterTab.setChecked(true);
			MyCenterFragment myCenterFragment = (MyCenterFragment)fragments.get(position);
			myCenterFragment.showLoginOrNot();
		}
		
	}
	/**
	 * Registered at the end of onCreate and unregistered in onDestroy.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		CXLog.d("Bill", "onSaveInstanceState");
		/**保存三个fragment的状态，在onCreate中通过getFragment取出
		 */
		 FragmentManager fm = getSupportFragmentManager();
		 // The keys are the class names that onCreate reads back; initViews fills all three
		 // indexes before any save can happen.
		 fm.putFragment(outState, PanicBuyingFragment.class.getName(), fragments.get(0));
		 fm.putFragment(outState, CooperationFragment.class.getName(), fragments.get(1));
		 fm.putFragment(outState, MyCenterFragment.class.getName(), fragments.get(2));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityInstance = this;	
		userInfo = MyApplication.mAppContext.getUserInfo();
		
		// Restoring here lets initViews reuse the instances the fragment manager already holds
		// instead of creating new ones for the list to point at.
		if(savedInstanceState!=null){//从保存的状态中恢复
			CXLog.d("Bill", "savedInstanceState !=null");
	      //如果系统内存回收时，保存了fragment的状态，在这里恢复取出
	      FragmentManager fm = getSupportFragmentManager();
	      panicBuyingFragment = (PanicBuyingFragment)fm.getFragment(savedInstanceState, PanicBuyingFragment.class.getName());
	      cooperationFragment = (CooperationFragment)fm.getFragment(savedInstanceState, CooperationFragment.class.getName());
	      myCenterFragment = (MyCenterFragment)fm.getFragment(savedInstanceState, MyCenterFragment.class.getName());
	      CXLog.d("Bill", "mPanicBuyingFragment=" + panicBuyingFragment);
	      CXLog.d("Bill", "mCooperationFragment=" + cooperationFragment);
	      CXLog.d("Bill", "mMyCenterFragment=" + myCenterFragment);
	    }
	
		CXLog.d("Bill", "MainFragmentActivity oncreate");

		// Must come before initViews, whose findViewById calls need this layout.
		setContentView(R.layout.main_fragment);	
		
		// Only a fresh start handles the notification extras; a recreated activity still carries
		// the same intent and would otherwise open the target screen again.
		if (savedInstanceState == null) {
			handleNotificationIntent(getIntent());
		}
		initViews();
		// 启动升级程序
		startUpdateService();
		//关掉日志服务
		this.stopService(new Intent(this.getApplicationContext(), CXLogService.class));
		requestServerTime2();
		CXPreferencesUtil.registerOnSharedPreferenceChangeListener(this, preferenceListener);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		
		panicBuyingTab = (RadioButton) this.findViewById(R.id.panic_buying_rb);
		cooperationTab = (RadioButton) this.findViewById(R.id.cooperation_rb);
		myCenterTab = (RadioButton) this.findViewById(R.id.my_center_rb);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		
		// Only fragments that were not restored from saved state are created here.
		if(panicBuyingFragment == null){
			panicBuyingFragment = new PanicBuyingFragment();
			}
			if(cooperationFragment == null){
				cooperationFragment = new CooperationFragment();	           
			}
			if(myCenterFragment == null){
				myCenterFragment = new MyCenterFragment();
			}
	      /**把缓存的或者新添加的fragment加入fragments中*/
	      fragments.add(panicBuyingFragment);
	      fragments.add(cooperationFragment);
	      fragments.add(myCenterFragment);
			
			// The adapter serves this same list, so its order fixes the positions used by
			// onPageSelected, onSaveInstanceState and onNewIntent.
			tabsAdapter = new MainFragmentActivity$TabsAdapter(this, fragments);
			viewPager.setAdapter(tabsAdapter);
			// With three pages, a limit of 2 keeps every page retained once it has been created,
			// whichever page is current.
			viewPager.setOffscreenPageLimit(2);	
			
			viewPager.setOnPageChangeListener(this);
			
			
			tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
			
			// For example, an extra of 2 opens the my-center page without animation, while -1
			// leaves page 0 showing.
			int defTabIdx = getIntent().getIntExtra(EXTRA_SHOW_TAB_INDEX, -1);
	        
	        if (defTabIdx >= 0) {
	            viewPager.setCurrentItem(defTabIdx, false);
	        }
	}
	/**
	 * Acts only when from_notification is true and a NoticeItem is attached. For NOTICE_EVENT_1001
	 * and NOTICE_EVENT_1002, a pending count of 3 opens the notification list, while 1 or 0 opens
	 * the product detail for the notice's obj_id; other events open nothing.
	 */
	private void handleNotificationIntent(Intent intent) {
		if(!intent.getBooleanExtra("from_notification", false)){
			return;
		}
		
		NoticeItem notice = (NoticeItem) intent.getSerializableExtra("notification");
		
		if(null == notice){
			return;
		}
		
		int count = NoticesMgr.getInstance(getApplicationContext()).getNoticeCountById(notice.event);
		Intent intent2;
		
		if (notice.event == Config.NOTICE_EVENT_1001 
				|| notice.event == Config.NOTICE_EVENT_1002) {
			
			if (count > 1) {//多个通知
				CXLog.d(TAG, TAG + "NotificationActivity go to this..." );
				//启动列表
				startActivity(new Intent(this, NotificationActivity.class));
				
			}else{//单个通知
				CXLog.d(TAG, TAG + "ProductDetailedActivity go to this..." );
				intent2 = new Intent(this, ProductDetailedActivity.class);
					
				intent2.putExtra("discount_sn", notice.obj_id);
					
				//启动商品详情
				startActivity(intent2);		
				
			}
			
		}
		
		// Runs for every event that passed the two checks, including events that opened no screen.
		NoticesMgr.getInstance(getApplicationContext()).clearNoticeCountById(notice.event);
		
	}

	private void startUpdateService() {
		// The flag stays true until onDestroy clears it.
		UpdateDialogService.appIsRuning = true;
		Intent intent = new Intent(MyApplication.mAppContext,UpdateDialogService.class);
		intent.putExtra("isManstart", true);
		startService(intent);
	}
	/**
	 * Finishes the main activity when one was created, then ends the whole process.
	 */
	public static void exitDiscount() {		
		if(activityInstance!=null){
			((MainFragmentActivity)activityInstance).finish();
		}
    	
    	android.os.Process.killProcess(android.os.Process.myPid());
    	System.exit(0);
	}

	@Override
	protected void onDestroy() {		
		// Reverses onCreate: clears the running flag, restarts the log service that onCreate
		// stopped and drops the preference listener.
		UpdateDialogService.appIsRuning = false;
		this.startService(new Intent(this.getApplicationContext(), CXLogService.class));
		 super.onDestroy();
		 CXPreferencesUtil.unregisterOnSharedPreferenceChangeListener(this, preferenceListener);
	}
	@Override
	protected void onStop() {
		 super.onStop();
	}
	/**
	 * Back needs two presses within 2000 ms to finish. A press at time t shows the toast and
	 * records t; a press at t+1500 finishes, and one at t+2500 shows the toast again. Back is
	 * always reported as consumed, and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean isConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if(System.currentTimeMillis() - lastBackPressTime > 2000){
				CXToastUtil.showToast(activityInstance, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			}else {
				finish();
			}
			isConsumed = true;
		} else {
			isConsumed = super.onKeyDown(keyCode, keyEvent);
		}
		return isConsumed;
	}
	/**
	 * Handles intents delivered to the running activity; notification routing runs before the
	 * other extras are read.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CXLog.d("Bill", "MainFragmentActivity onNewIntent");
		userInfo = MyApplication.mAppContext.getUserInfo();
		CXLog.d("MainFragmentActivity", "mUserInfo=" + userInfo);	

		handleNotificationIntent(intent);
		CXLog.d("MainFragmentActivity", "onNewIntent");
		if (intent != null) {
			boolean isLoginOut = intent.getBooleanExtra("isLoginOut", false);
			int tabIndex = intent.getIntExtra(EXTRA_SHOW_TAB_INDEX, -1);
			boolean isRefreshPanicBuy = intent.getBooleanExtra("isRefreshPanicBuy", false);
			boolean updateUserInfo = intent.getBooleanExtra("updateUserInfo", false);
			CXLog.d("MainFragmentActivity", isLoginOut+"");
			CXLog.d("MainFragmentActivity",updateUserInfo+"");
			// Logout clears the stored user and empties user_token, and it takes precedence, so
			// updateUserInfo is ignored when both are set.
			if (isLoginOut) {
				//退出登陆账户，重置用户信息				
				userInfo = null;
				MyApplication.mAppContext.saveUserInfo(userInfo);
				CXPreferencesUtil.saveString(MainFragmentActivity.this, "user_token", "");
			}else if(updateUserInfo){
				//刷新使用者显示的信息
				PanicBuyingFragment fragment = (PanicBuyingFragment)fragments.get(0);
				fragment.showLoginOrNot();					
				fragment.refreshUserInfo(userInfo);
			}
			// The tab switch is applied after the login changes, so a logout can be combined with
			// opening a given page.
			if (tabIndex >= 0) {
				//更新标签页
			    viewPager.setCurrentItem(tabIndex, false);
			}			
			// Runs regardless of the other extras and reuses the page at index 0.
			if (isRefreshPanicBuy) {
				//刷新热门列表
				CXLog.d("Bill", "isRefreshPanicBuy = " + isRefreshPanicBuy);
				PanicBuyingFragment fragment = (PanicBuyingFragment)fragments.get(0);
				fragment.refreshHotList();
			}			
		}
		
	}
			
	//请求服务器时间
    private void requestServerTime2() {
    	// Fires the server-time request through a PreRequestManager bound to this activity.
    	PreRequestManager manager = new PreRequestManager(MainFragmentActivity.this);
    	manager.requestServerTime(0, null);
	}
    
    
}
