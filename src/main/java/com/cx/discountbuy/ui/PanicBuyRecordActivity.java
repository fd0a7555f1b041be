/*
 * Holds three record pages (total, in progress and finished) in a ViewPager. Above the pager sits
 * a tab row of text views and a cursor image one third of the screen wide. onCreate runs
 * initViews, initFragments and initCursor in that order: fragment setup needs the pager found
 * first, and cursor sizing needs the cursor view. A tab click moves the pager and colours that
 * tab's texts green, and a PanicBuyPageChangeListener built with this activity watches page
 * changes. The static accessors expose the private cursor, width, tab index and text views to code
 * that holds an activity reference. The total fragment sends the three record counts back through
 * updateToThis.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.adapter.PanicBuyFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PanicBuyPageChangeListener;
import unnamed.ValueUpdateListener;

public class PanicBuyRecordActivity extends FragmentActivity implements OnClickListener, ValueUpdateListener{
	
	public static final String TAG = PanicBuyRecordActivity.class.getSimpleName();
	private ImageView cursorView;
	private ViewPager viewPager;
	private PanicBuyFragmentAdapter pagerAdapter;
	/**
	 * In page order: index 0 total, 1 in progress, 2 finished. Filled once in initFragments and
	 * handed to the pager adapter.
	 */
	private List<android.support.v4.app.Fragment> fragments;
	private PanicBuyRecordTotalFragment totalFragment;
	private PanicBuyRecordIngFragment ingFragment;
	private PanicBuyRecordFinishedlFragment finishedFragment;
	
	/**
	 * Display width in pixels, set by initCursor and read from outside through getScreenWidth; it
	 * stays 0 until onCreate has run.
	 */
	private int screenWidth; 
	/**
	 * This class's own code never assigns it; it changes only through the static setCurrentTab,
	 * which returns the value it stored.
	 */
	private int currentTab;
	
	private TextView totalTextView;
	private TextView totalLabelView;
	private TextView totalCountView;
	private LinearLayout totalTab;
	private TextView titleTotalView;
	
	private TextView ingTextView;
	private TextView ingLabelView;
	private TextView ingCountView;
	private LinearLayout ingTab;
	private TextView titleIngView;
	
	private TextView finishedTextView;
	private TextView finishedLabelView;
	private TextView finishedCountView;
	private LinearLayout finishedTab;
	private TextView titleFinishedView;
	
	private TextView titleView;
	private ImageButton backButton;
	
	
	
	public static int getCurrentTab(PanicBuyRecordActivity activity){
		return activity.currentTab;
	}
	
	public static int setCurrentTab(PanicBuyRecordActivity activity,int value){
		activity.currentTab = value;
		return value;
	}
	
	/**
	 * The list is created at construction so that it exists before initFragments adds the three
	 * pages.
	 */
	public PanicBuyRecordActivity(){
		fragments = new ArrayList<android.support.v4.app.Fragment>();
	}
	
	public static ImageView getCursorView(PanicBuyRecordActivity activity){
		return activity.cursorView;
	}
	
	public static int getScreenWidth(PanicBuyRecordActivity activity){
		return activity.screenWidth;
	}
	
	/**
	 * Delegates to the private applyTextColor, which turns every tab text grey.
	 */
	public static void applyTextColor(PanicBuyRecordActivity activity){
		activity.applyTextColor();
	}

	public static TextView getTitleTotalView(PanicBuyRecordActivity activity){
		return activity.titleTotalView;
	}
	
	public static TextView getTotalLabelView(PanicBuyRecordActivity activity){
		return activity.totalLabelView;
	}
	
	public static TextView getTotalTextView(PanicBuyRecordActivity activity){
		return activity.totalTextView;
	}
	
	public static TextView getTotalCountView(PanicBuyRecordActivity activity){
		return activity.totalCountView;
	}
	
	public static TextView getTitleFinishedView(PanicBuyRecordActivity activity){
		return activity.titleFinishedView;
	}
	
	public static TextView getIngLabelView(PanicBuyRecordActivity activity){
		return activity.ingLabelView;
	}
	
	public static TextView getIngTextView(PanicBuyRecordActivity activity){
		return activity.ingTextView;
	}
	
	public static TextView getIngCountView(PanicBuyRecordActivity activity){
		return activity.ingCountView;
	}
	public static TextView getTitleIngView(PanicBuyRecordActivity activity){
		return activity.titleIngView;
	}
	
	public static TextView getFinishedLabelView(PanicBuyRecordActivity activity){
		return activity.finishedLabelView;
	}
	
	public static TextView getFinishedTextView(PanicBuyRecordActivity activity){
		return activity.finishedTextView;
	}
	
	public static TextView getFinishedCountView(PanicBuyRecordActivity activity){
		return activity.finishedCountView;
	}
	
	/**
	 * Each tab case selects its page and turns that tab's label, text and count green; the other
	 * tabs' colours are not changed here.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ibtn_back:
			finish();
			break;
		case R.id.ll_tab_total:
			viewPager.setCurrentItem(0);
			totalLabelView.setTextColor(this.getResources().getColor(R.color.main_green));
			totalTextView.setTextColor(this.getResources().getColor(R.color.main_green));
			totalCountView.setTextColor(this.getResources().getColor(R.color.main_green));
			break;
		case R.id.ll_tab_ing:
			viewPager.setCurrentItem(1);
			ingLabelView.setTextColor(this.getResources().getColor(R.color.main_green));
			ingTextView.setTextColor(this.getResources().getColor(R.color.main_green));
			ingCountView.setTextColor(this.getResources().getColor(R.color.main_green));
			break;
			
		case R.id.ll_tab_finished:
			viewPager.setCurrentItem(2);
			finishedLabelView.setTextColor(this.getResources().getColor(R.color.main_green));
			finishedTextView.setTextColor(this.getResources().getColor(R.color.main_green));
			finishedCountView.setTextColor(this.getResources().getColor(R.color.main_green));
			break;

		default:
			break;
		}
		
	}

	private void initViews() {
		titleIngView = (TextView)findViewById(R.id.tv_total_title_ing);
		titleTotalView = (TextView)findViewById(R.id.tv_total_title);
		titleFinishedView =(TextView)findViewById(R.id.tv_total_title_finished);
		cursorView = (ImageView) findViewById(R.id.iv_category_cursor);
		viewPager = (ViewPager) findViewById(R.id.vp_panicbuy_records);
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("抢购记录");
		backButton = (ImageButton)findViewById(R.id.ibtn_back);
		backButton.setOnClickListener(this);
		
		// Each tab layout sends its clicks to onClick, which tells them apart by view id.
		totalTab = (LinearLayout)findViewById(R.id.ll_tab_total);
		totalTab.setOnClickListener(this);
		ingTab = (LinearLayout)findViewById(R.id.ll_tab_ing);
		ingTab.setOnClickListener(this);
		finishedTab = (LinearLayout)findViewById(R.id.ll_tab_finished);
		finishedTab.setOnClickListener(this);
		
		totalCountView = (TextView)findViewById(R.id.tv_pb_total_count);
		totalTextView = (TextView)findViewById(R.id.tv_pb_total);
		totalLabelView = (TextView)findViewById(R.id.tv_pb_total_label);
		
		ingCountView = (TextView)findViewById(R.id.tv_pb_ing_count);
		ingTextView = (TextView)findViewById(R.id.tv_pb_ing);
		ingLabelView = (TextView)findViewById(R.id.tv_pb_ing_label);
		
		finishedCountView = (TextView)findViewById(R.id.tv_pb_finished_count);
		finishedTextView = (TextView)findViewById(R.id.tv_pb_finished);
		finishedLabelView = (TextView)findViewById(R.id.tv_pb_finished_label);
		
		
	}
	
	private void initFragments() {
		totalFragment = new PanicBuyRecordTotalFragment();
		// Only the total fragment gets this activity as its update listener, so it is the only
		// source of the counts shown by updateToThis.
		totalFragment.setUpdateListener(this);
		ingFragment = new PanicBuyRecordIngFragment();
		finishedFragment = new PanicBuyRecordFinishedlFragment();
		
		fragments.add(totalFragment);
		fragments.add(ingFragment);
		fragments.add(finishedFragment);
		
		// The adapter takes the support fragment manager and the three-page list built above.
		pagerAdapter = new PanicBuyFragmentAdapter(
				getSupportFragmentManager(), fragments);
		
		viewPager.setAdapter(pagerAdapter);
		
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both neighbouring pages alive beside the current one, so all three
		// fragments stay created while swiping among them.
		viewPager.setOffscreenPageLimit(2);
		
		// Set after the adapter and the initial setCurrentItem(0), so the listener is in place
		// before the user can change pages.
		viewPager.setOnPageChangeListener(new PanicBuyPageChangeListener(this));
	}
	
	private void initCursor() {
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screenWidth = dm.widthPixels;
		
		// the cursor spans one of the three tabs
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)cursorView.getLayoutParams();
		// Example: a 1080 px wide screen gives a 360 px cursor; integer division drops the
		// remainder, so 1081 px also gives 360. The cast requires the cursor's parent to be a
		// LinearLayout.
		params.width = screenWidth/3;
		cursorView.setLayoutParams(params);
	}
	
	/**
	 * Applies the unselected grey to all twelve tab texts: the three titles plus the label, text
	 * and count of each of the three tabs.
	 */
	private void applyTextColor(){
		int color = this.getResources().getColor(R.color.un_select_light_gray);
		titleTotalView.setTextColor(color);
		titleFinishedView.setTextColor(color);
		titleIngView.setTextColor(color);
		
		totalLabelView.setTextColor(color);
		totalTextView.setTextColor(color);
		totalCountView.setTextColor(color);
		
		ingLabelView.setTextColor(color);
		ingTextView.setTextColor(color);
		ingCountView.setTextColor(color);
		
		finishedLabelView.setTextColor(color);
		finishedTextView.setTextColor(color);
		finishedCountView.setTextColor(color);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_panic_buy_records);
		
		initViews();
		initFragments();
		initCursor();
	}

	@Override
	public void updateToThis(int allNum, int ingNum, int finishedNum) {
		Log.i(TAG, "all = "+allNum+" ing = "+ingNum+" passed="+finishedNum);
		// Concatenating with "" turns each count into a String; passing the int directly would
		// select the resource-id overload of setText.
		totalCountView.setText(""+allNum);
		ingCountView.setText(""+ingNum);
		finishedCountView.setText(""+finishedNum);
	}

}
