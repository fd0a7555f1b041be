/*
 * Search entry screen with seven hot-keyword labels and a text box, each leading to
 * SearchResultActivity with the chosen text in the "keyWord" extra. onCreate removes the title bar
 * and sets the soft keyboard to visible before setting the layout. initViews then looks up the
 * views and sends every click to onClick. A SearchTextWatcher built with this activity watches the
 * input, and the two static getters give code outside the class access to the input field and the
 * search button.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.tools.ToastUtil;

import unnamed.SearchTextWatcher;

//搜索商品界面
public class SearchActivity extends CXActivity implements View.OnClickListener{
	public static final String TAG = SearchActivity.class.getSimpleName();
	private TextView hotKeyword1;
	private TextView hotKeyword2;
	private TextView hotKeyword3;
	private TextView hotKeyword4;
	private TextView hotKeyword5;
	private TextView hotKeyword6;
	private TextView hotKeyword7;
	private EditText searchInput;
	private ImageButton backButton;
	private TextView searchButton;
	
	private void initViews(){
		hotKeyword1 = (TextView)findViewById(R.id.hot_keyword_1);
		hotKeyword1.setOnClickListener(this);
		hotKeyword2 = (TextView)findViewById(R.id.hot_keyword_2);
		hotKeyword2.setOnClickListener(this);
		hotKeyword3 = (TextView)findViewById(R.id.hot_keyword_3);
		hotKeyword3.setOnClickListener(this);
		hotKeyword4 = (TextView)findViewById(R.id.hot_keyword_4);
		hotKeyword4.setOnClickListener(this);
		hotKeyword5 = (TextView)findViewById(R.id.hot_keyword_5);
		hotKeyword5.setOnClickListener(this);
		hotKeyword6 = (TextView)findViewById(R.id.hot_keyword_6);
		hotKeyword6.setOnClickListener(this);
		hotKeyword7 = (TextView)findViewById(R.id.hot_keyword_7);
		hotKeyword7.setOnClickListener(this);
		searchInput = (EditText)findViewById(R.id.edit_keywords);
		searchInput.addTextChangedListener(new SearchTextWatcher(SearchActivity.this));
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		searchButton = (TextView)findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		// The search button starts with the gray search-bar background; nothing in this class
		// changes it afterwards.
		searchButton.setBackgroundResource(R.drawable.gray_searchbar_bg);
	}
	
	//调整弹出键盘模式
	private void adjustInputMode(Context context){
		// Sets the window's soft-input state to visible so the keyboard opens with the screen.
		// params is the window's current attribute object, and the later assignment writes the
		// same value into it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		 case R.id.hot_keyword_1:
			 // Each hot-keyword case reads its own label's text; an empty label shows the "输入为空"
			 // toast instead of starting a search.
			 String key1 = hotKeyword1.getText().toString(); 
			 Log.i(TAG, "edit key" + key1);
			 if(!TextUtils.isEmpty(key1)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 // The "keyWord" key must match the one SearchResultActivity reads in its
				 // initViews.
				 intent.putExtra("keyWord", key1);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		 case R.id.hot_keyword_2:
			 String key2 = hotKeyword2.getText().toString(); 
			 Log.i(TAG, "edit key" + key2);
			 if(!TextUtils.isEmpty(key2)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key2);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		case R.id.hot_keyword_3:
			 String key3 = hotKeyword3.getText().toString(); 
			 Log.i(TAG, "edit key" + key3);
			 if(!TextUtils.isEmpty(key3)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key3);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		case R.id.hot_keyword_4:
			 String key4 = hotKeyword4.getText().toString(); 
			 Log.i(TAG, "edit key" + key4);
			 if(!TextUtils.isEmpty(key4)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key4);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		case R.id.hot_keyword_5:
			 String key5 = hotKeyword5.getText().toString(); 
			 Log.i(TAG, "edit key" + key5);
			 if(!TextUtils.isEmpty(key5)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key5);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		case R.id.hot_keyword_6:
			 String key6 = hotKeyword6.getText().toString(); 
			 Log.i(TAG, "edit key" + key6);
			 if(!TextUtils.isEmpty(key6)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key6);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		case R.id.hot_keyword_7:
			 String key7 = hotKeyword7.getText().toString(); 
			 Log.i(TAG, "edit key" + key7);
			 if(!TextUtils.isEmpty(key7)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key7);
				 startActivity(intent);
			 }else{
				 ToastUtil.showToast(getApplicationContext(), "输入为空");
			 }
			break;
		case R.id.back_btn:
			this.finish();
			break;
		case R.id.search_btn:
			// Unlike the hot-keyword cases, an empty input here does nothing: no toast and no new
			// screen.
			String key = searchInput.getText().toString(); 
			 Log.i(TAG, "edit key" + key);
			 if(!TextUtils.isEmpty(key)){
				 Intent intent = new Intent(this, SearchResultActivity.class); 
				 intent.putExtra("keyWord", key);
				 startActivity(intent);
			 }
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView; Android throws if the content has
		// already been set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Applied to the window before the layout is inflated.
		adjustInputMode(this);
		setContentView(R.layout.activity_search);
		
		initViews();
	}

	public static EditText getSearchInput(SearchActivity activity) {
		return activity.searchInput;
	}

	public static TextView getSearchButton(SearchActivity activity) {
		return activity.searchButton;
	}

}
