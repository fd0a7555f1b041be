/*
 * Shows the signed-in user's VIP level screen. onCreate reads the cached user, looks up views,
 * wires clicks and asks MyCenterManager for VIP data, which comes back through returnDatas or
 * onNetError. A successful reply is parsed with Gson into vipRankInfo, and bindData draws it onto
 * a progress ring, a level badge row, one of two dot bars and two lists of up to four terms. The
 * three show methods switch between the content, loading and error panes so only one is visible at
 * a time, and the error pane's refresh button starts the load again.
 */
package com.cx.discountbuy.mycenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.model.VipRankInfo;
import com.cx.discountbuy.ui.RechargeActivity;
import com.cx.discountbuy.ui.widget.CircleFrameImageView;
import com.cx.discountbuy.ui.widget.CircleProgressBar;
import com.cx.discountbuy.ui.widget.DotProgressBar;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * VIP等级专区
 */
public class VipRankActivity extends CXActivity implements View.OnClickListener,ReturnDatasListener{

	private ImageButton backButton;
	private ScrollView contentScroll;
	private View loadingView,netErrorView;
	private Button rechargeButton;
	private CircleFrameImageView headImage;
	private TextView  nicknameText,leftLevelText,currentLevelText,rightLevelText; 
	private CircleProgressBar circleProgress;
    private TextView levelText,distanceText,lackText;
	private DotProgressBar dotProgressLow,dotProgressHigh;
	private LinearLayout levelBadgeLayout;
	private TextView vipTermText1,vipTermText2,vipTermText3,vipTermText4; 
	private TextView nextTermText1,nextTermText2,nextTermText3,nextTermText4;  
	private ImageView vipTermIcon1, vipTermIcon2,vipTermIcon3,vipTermIcon4; 
	private ImageView nextTermIcon1,nextTermIcon2,nextTermIcon3,nextTermIcon4;
	
	 
	/**
	 * Set by returnDatas from the reply's vip object; bindData reads it, so it must be filled
	 * before bindData runs.
	 */
	private VipRankInfo vipRankInfo;
	/**
	 * Taken from the application object once in onCreate and may be null, in which case bindData
	 * skips the avatar, nickname and level badges.
	 */
	private UserInfo userInfo;

	//显示内容
	private void showContent(){
		contentScroll.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
	}
	
	//显示加载
	private void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		contentScroll.setVisibility(View.GONE);
	}
	//显示网络错误
	private void showNetError(){
		netErrorView.setVisibility(View.VISIBLE);
		contentScroll.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	
	
	//初始化组件
	private void initViews(){
		rechargeButton = (Button) findViewById(R.id.rechargeButton);
		headImage = (CircleFrameImageView) findViewById(R.id.headImage);
		nicknameText = (TextView) findViewById(R.id.nicknameText);
		leftLevelText = (TextView) findViewById(R.id.leftLevelText);
		currentLevelText = (TextView) findViewById(R.id.currentLevelText);
		rightLevelText = (TextView) findViewById(R.id.rightLevelText);
		circleProgress = (CircleProgressBar) findViewById(R.id.circleProgress);
		levelText = (TextView) findViewById(R.id.levelText);
		distanceText = (TextView) findViewById(R.id.distanceText);
		dotProgressLow = (DotProgressBar) findViewById(R.id.dotProgressLow);
		dotProgressHigh = (DotProgressBar) findViewById(R.id.dotProgressHigh);
		levelBadgeLayout = (LinearLayout) findViewById(R.id.levelBadgeLayout);
		nextTermText1 = (TextView) findViewById(R.id.nextTermText1);
		nextTermText2 = (TextView) findViewById(R.id.nextTermText2);
		nextTermText3 = (TextView) findViewById(R.id.nextTermText3);
		nextTermText4 = (TextView) findViewById(R.id.nextTermText4);
		vipTermText1 = (TextView) findViewById(R.id.vipTermText1);
		vipTermText2 = (TextView) findViewById(R.id.vipTermText2);
		vipTermText3 = (TextView) findViewById(R.id.vipTermText3);
		vipTermText4 = (TextView) findViewById(R.id.vipTermText4);
		lackText = (TextView) findViewById(R.id.lackText);
		backButton = (ImageButton) findViewById(R.id.backButton);
		contentScroll = (ScrollView) findViewById(R.id.contentScroll);
		loadingView = findViewById(R.id.loadingView);
		netErrorView = findViewById(R.id.netErrorView);
		// The refresh button lives inside the error pane, so it is looked up through netErrorView
		// and routed to onClick.
		netErrorView.findViewById(R.id.refresh_btn).setOnClickListener(this);
		vipTermIcon1 = (ImageView) findViewById(R.id.vipTermIcon1);
		vipTermIcon2 = (ImageView) findViewById(R.id.vipTermIcon2);
		vipTermIcon3 = (ImageView) findViewById(R.id.vipTermIcon3);
		vipTermIcon4 = (ImageView) findViewById(R.id.vipTermIcon4);
		nextTermIcon1 = (ImageView) findViewById(R.id.nextTermIcon1);
		nextTermIcon2 = (ImageView) findViewById(R.id.nextTermIcon2);
		nextTermIcon3 = (ImageView) findViewById(R.id.nextTermIcon3);
		nextTermIcon4 = (ImageView) findViewById(R.id.nextTermIcon4);
	}
    
	/**
	 * 绑定数据
	 */
	private void bindData(){
		// This sum is both the ring's maximum and the divisor for the dot bars below, so a zero
		// sum leaves the dot bars empty. With next_have 30 and next_lack 70, the ring
		// shows 30 of 100.
		int total_goal = vipRankInfo.next_have + vipRankInfo.next_lack;
		circleProgress.setMaxProgress(total_goal);
		circleProgress.setProgress(vipRankInfo.next_have);
		
		// 显示用户信息
		if (userInfo != null) {
			// Without a head URL the bundled default avatar is shown instead.
			if (userInfo.head_url != null) {
				CXImageLoaderUtil.getInstance(mContext).displayImageForUrlHeadIcon(headImage, userInfo.head_url);
			}else {
				headImage.setImageResource(R.drawable.def_head_icon);
			}
			nicknameText.setText(userInfo.nickname);
			int currentLevel=userInfo.vip_level;
			// For level 3 these give V2 on the left, V3 in the middle and V4 on the right.
			int nextLevel=currentLevel+1;
			int lastLevel=currentLevel-1;
			levelText.setText("V"+currentLevel);
			//********************************************距离
			String distance="距离V"+nextLevel+":";
			SpannableString msp = new SpannableString(distance);
			int fontColor = mContext.getResources().getColor(R.color.text_color_red);
			// The span runs from index 2 to one before the end, so only the V and the level number
			// are colored and the prefix and colon stay plain. For level 1 the text 距离V2: has
			// length 5, and the span covers indexes 2 to 3, which is V2.
			msp.setSpan(new ForegroundColorSpan(fontColor), 2, distance.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			distanceText.setText(msp);
		
			// 设置当前等级信息
			if (currentLevel > 0) {
				currentLevelText.setText("V" + currentLevel);
				leftLevelText.setText("V" + lastLevel);
				rightLevelText.setText("V" + nextLevel);
				levelBadgeLayout.setBackgroundResource(R.drawable.badge_bg);
				leftLevelText.setBackgroundResource(R.drawable.left_level_bg);
				currentLevelText.setBackgroundResource(R.drawable.current_level_bg2);
				currentLevelText.setTextColor(Color.WHITE);
				dotProgressHigh.setMaxProgress(10);
				// Ten dots are filled by integer division: next_have 35 of a total of 100 gives
				// 350 / 100 = 3 dots.
				dotProgressHigh.setProgress(total_goal > 0 ? vipRankInfo.next_have * 10 / total_goal : 0);
			} else {
				dotProgressLow.setMaxProgress(10);
				dotProgressLow.setProgress(total_goal > 0 ? vipRankInfo.next_have * 10 / total_goal : 0);
				currentLevelText.setText("V1");
				leftLevelText.setText("V0");
				rightLevelText.setText("V2");
				levelBadgeLayout.setBackgroundResource(R.drawable.big_current_level_bg);
				leftLevelText.setBackgroundResource(R.drawable.current_level_bg2);
				leftLevelText.setTextColor(Color.WHITE);
				currentLevelText.setBackgroundResource(R.drawable.left_level_bg);
			}
		}
		// This is set outside the user check, so the amount still shows when userInfo is null.
		lackText.setText(vipRankInfo.next_lack + "元");

		// next_terms must be non-null. Only its first four entries have slots, later ones fall
		// through the switch, and each filled slot's icon is made visible.
		List<String> nextTermList = vipRankInfo.next_terms;
		for (int i = 0; i < nextTermList.size(); i++) {
			switch (i) {
			case 0:
				nextTermText1.setText(nextTermList.get(0));
				nextTermIcon1.setVisibility(View.VISIBLE);
				break;
			case 1:
				nextTermText2.setText(nextTermList.get(1));
				nextTermIcon2.setVisibility(View.VISIBLE);
				break;
			case 2:
				nextTermText3.setText(nextTermList.get(2));
				nextTermIcon3.setVisibility(View.VISIBLE);
				break;
			case 3:
				nextTermText4.setText(nextTermList.get(3));
				nextTermIcon4.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		
		// The vip_terms list is mapped the same way, into four slots, and any entries after the
		// fourth are ignored.
		List<String> vipTermList = vipRankInfo.vip_terms;
		for (int i = 0; i < vipTermList.size(); i++) {
			switch (i) {
			case 0:
				vipTermText1.setText(vipTermList.get(0));
				vipTermIcon1.setVisibility(View.VISIBLE);
				break;
			case 1:
				vipTermText2.setText(vipTermList.get(1));
				vipTermIcon2.setVisibility(View.VISIBLE);
				break;
			case 2:
				vipTermText3.setText(vipTermList.get(2));
				vipTermIcon3.setVisibility(View.VISIBLE);
				break;
			case 3:
				vipTermText4.setText(vipTermList.get(3));
				vipTermIcon4.setVisibility(View.VISIBLE);
				break;
			}
		}
		  
	}
	
	//绑定监听器
	private void bindListeners(){
		rechargeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	//加载VIP信息
	private void loadVipInfo(){
		// A new manager is created for each load, with this activity as the callback target for
		// returnDatas and onNetError.
		MyCenterManager myCenterManager = new MyCenterManager(this);
		// The token defaults to null when none is stored, and it is passed on unchanged.
		String userToken = CXPreferencesUtil.readString(mContext, "user_token", null);
		myCenterManager.requestVipInfo(userToken);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton: // 后退
			finish();
			break;
		case R.id.rechargeButton://去充值
			startActivity(new Intent(this,RechargeActivity.class));
			break;
		case R.id.refresh_btn:
			// The loading pane is shown first so the error pane is hidden while the retry is in
			// flight.
			showLoading();
			loadVipInfo();
			break;
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vip_rank);
		// The user is read once here, so a later change to the stored user is not picked up while
		// this activity lives.
		userInfo = MyApplication.mAppContext.getUserInfo();
		initViews();
		bindListeners();
		// No show method runs before the first request, so the panes start as the layout defines
		// them.
		loadVipInfo();
	}

	@Override
	public void returnDatas(Object returnObj, int id) {
		// The content pane is shown and data is bound only when code is 0; otherwise the error
		// pane is shown.
		JSONObject jsonObject = (JSONObject) returnObj;
		// optInt returns 0 when code is missing, so a reply without a code is handled as a
		// success.
		if (jsonObject.optInt("code") == 0) {
			// The content pane is made visible before bindData fills it.
			showContent();
			String vip = jsonObject.optString("vip");
			Gson gson = new Gson();
			vipRankInfo = gson.fromJson(vip, VipRankInfo.class);
			bindData();
		} else {
			showNetError();
		}
	}
	
	@Override
	public void onNetError(int reqId, int errorCode, String errorMessage) {
		// Any transport failure, whatever its code, lands on the same error pane.
		showNetError();
	}
}
