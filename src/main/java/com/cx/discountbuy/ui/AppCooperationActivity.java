/*
 * Drives a form screen that collects company, app, cooperation-method and contact details, checks
 * them and posts them through CooperationManager. The list of cooperation methods comes from the
 * "cooperation_method" preference when it is present. Otherwise it comes from a network request
 * whose reply reaches cooperationResult, which caches the list and binds it to the spinner. Both
 * the method-list request and the form submission report back through the same callback, told
 * apart by request code. Picking a spinner item sets methodId. Touches outside the focused field
 * hide the keyboard, and focusing a field scrolls the form down.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.cooperation.CooperationManager;
import com.cx.discountbuy.cooperation.CooperationManager.CooperationListener;
import com.cx.discountbuy.model.CooperationMethodBean;
import com.cx.discountbuy.ui.adapter.CooperationSpinnerViewAdapter;
import com.cx.discountbuy.ui.widget.CooperAtionMethodSpinnerView;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStringUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CooperationMethodListTypeToken;
import unnamed.CharCountTextWatcher;

/**
 * The activity is its own listener for clicks, focus, spinner items and CooperationManager
 * replies, so every callback works on the fields below.
 */
public class AppCooperationActivity extends CXActivity implements
		OnClickListener, OnFocusChangeListener, OnItemClickListener,
		CooperationListener {

	private static final String TAG = AppCooperationActivity.class
			.getSimpleName();
	/**
	 * These fields hold trimmed copies of the edit texts, filled by readInputs just before
	 * validation. They stay null until the submit button is first pressed.
	 */
	private String companyName;
	private String companyWebsite;
	private String appName;
	private String appSummary;
	private String apkUrl;
	private String contactName;
	private String contactMobile;
	private String contactEmail;
	private String contactQq;
	private ScrollView scrollView;
	private EditText companyNameEdit;
	private EditText companyWebsiteEdit;
	private EditText appNameEdit;
	private EditText appSummaryEdit;
	private EditText apkUrlEdit;
	private CooperAtionMethodSpinnerView methodSpinner;
	private EditText contactNameEdit;
	private EditText contactMobileEdit;
	private EditText contactEmailEdit;
	private EditText contactQqEdit;
	private Button submitButton;
	private ImageView backIcon;
	/**
	 * This stays null until bindMethodList runs. onItemClick indexes it by adapter position, so it
	 * must keep the same order as the list given to the spinner adapter.
	 */
	private List<CooperationMethodBean> methodList;
	/**
	 * A value of 0 means no method is chosen, and validateInputs blocks submission while it stays
	 * 0. onItemClick replaces it with the chosen bean's type_id.
	 */
	private int methodId=0;
	private TextView messageView;

	/**
	 * A null token is skipped. HIDE_NOT_ALWAYS asks the input method to close only if the keyboard
	 * was not forced open.
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Only the fields from the app name onward get the focus listener, so focusing the company
	 * name or website fields does not scroll the form.
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(this);
		companyNameEdit.addTextChangedListener(new CharCountTextWatcher(this,companyNameEdit));
		companyWebsiteEdit.addTextChangedListener(new CharCountTextWatcher(this,companyWebsiteEdit));
		appNameEdit.addTextChangedListener(new CharCountTextWatcher(this,appNameEdit));
		appSummaryEdit.addTextChangedListener(new CharCountTextWatcher(this,appSummaryEdit));
		apkUrlEdit.addTextChangedListener(new CharCountTextWatcher(this,apkUrlEdit));
		contactNameEdit.addTextChangedListener(new CharCountTextWatcher(this,contactNameEdit));
		contactMobileEdit.addTextChangedListener(new CharCountTextWatcher(this,contactMobileEdit));
		contactEmailEdit.addTextChangedListener(new CharCountTextWatcher(this,contactEmailEdit));
		contactQqEdit.addTextChangedListener(new CharCountTextWatcher(this,contactQqEdit));
		methodSpinner.setOnItemClickListener(this);
		backIcon.setOnClickListener(this);
		appNameEdit.setOnFocusChangeListener(this);
		appSummaryEdit.setOnFocusChangeListener(this);
		apkUrlEdit.setOnFocusChangeListener(this);
		contactNameEdit.setOnFocusChangeListener(this);
		contactMobileEdit.setOnFocusChangeListener(this);
		contactEmailEdit.setOnFocusChangeListener(this);
		contactQqEdit.setOnFocusChangeListener(this);
	}

	private void bindViews() {
		companyNameEdit = (EditText) findViewById(R.id.company_name_edit);
		companyWebsiteEdit = (EditText) findViewById(R.id.company_website_edit);
		appNameEdit = (EditText) findViewById(R.id.app_name_edit);
		appSummaryEdit = (EditText) findViewById(R.id.app_summary_edit);
		apkUrlEdit = (EditText) findViewById(R.id.apk_address_edit);
		contactNameEdit = (EditText) findViewById(R.id.contact_name_edit);
		contactMobileEdit = (EditText) findViewById(R.id.contact_mobile_edit);
		contactEmailEdit = (EditText) findViewById(R.id.contact_email_edit);
		contactQqEdit = (EditText) findViewById(R.id.contact_qq_edit);
		submitButton = (Button) findViewById(R.id.bottom_btn);
		methodSpinner = (CooperAtionMethodSpinnerView) findViewById(R.id.spinner);
		backIcon = (ImageView) findViewById(R.id.menu_left_iv);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		messageView=(TextView) findViewById(R.id.app_summary_text);
	}

	/**
	 * On a cache hit the spinner is bound at once. On a miss a request with empty parameters is
	 * sent, and its reply arrives in cooperationResult under APP_COOPERATION_METHOD_TYPT. Once a
	 * list is cached, this path never fetches it again.
	 */
	private void loadCooperationMethods() {
		String str = CXPreferencesUtil.readString(mContext,
				"cooperation_method", null);
		if (str == null) {
			CXLog.d(TAG, "缓存中没有" + str);
			CooperationManager manager = new CooperationManager(mContext, this);
			manager.doCooperation(UrlConfig.APP_COOPERATION_METHOD_URL,
					new HashMap<String, String>(), UrlConfig.APP_COOPERATION_METHOD_TYPT,
					"app_cooperation_method");
		} else {
			CXLog.d(TAG, "从缓存中获取" + str);
			bindMethodList(str);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apps_cooperation);
		// bindViews must come before loadCooperationMethods, because the cached path calls
		// bindMethodList, which uses methodSpinner.
		bindViews();
		loadCooperationMethods();
		bindListeners();
	}

	/**
	 * This returns true only for an EditText when the point lies outside its bounds or on an edge,
	 * since the comparisons are strict. For example, with left 40 and width 200, x values of 40
	 * and 240 count as outside and 100 counts as inside.
	 */
	private boolean isTouchOutside(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			int l = 0;
			int t = 0;
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			EditText edit = (EditText) view;
			edit.getLocationInWindow(leftTop);
			l = leftTop[0];
			t = leftTop[1];
			int right = l + edit.getWidth();
			int bottom = t + edit.getHeight();
			// 判断触摸点坐标是否在控件外，true在控件外 false在控件上
			if (!(event.getX() > l && event.getX() < right
					&& event.getY() > t && event.getY() < bottom)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so each gesture tries at most once to hide the keyboard.
		// When nothing has focus, v is null and isTouchOutside returns false, so getWindowToken is
		// never called on null.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		// The event is always passed on, so hiding the keyboard does not consume the touch.
		return super.dispatchTouchEvent(ev);
	}

	private void readInputs() {
		companyName = companyNameEdit.getText().toString().trim();
		companyWebsite = companyWebsiteEdit.getText().toString().trim();
		appName = appNameEdit.getText().toString().trim();
		appSummary = appSummaryEdit.getText().toString().trim();
		apkUrl = apkUrlEdit.getText().toString().trim();
		contactName = contactNameEdit.getText().toString().trim();
		contactMobile = contactMobileEdit.getText().toString().trim();
		contactEmail = contactEmailEdit.getText().toString().trim();
		contactQq = contactQqEdit.getText().toString().trim();
	}

	/**
	 * Fields are checked in form order and the method stops at the first failure. A failure shows
	 * a toast, moves the cursor to the end of the bad field and sets textfiled_icon as its right
	 * drawable. A missing method only shows a toast. Nothing here clears an icon once it is set.
	 */
	private boolean validateInputs() {
		boolean flag = false;
		if (companyName.length() < 1) {
			CXToastUtil.showToast(mContext, "供应商输入有误，请重新输入！");
			companyNameEdit.setSelection(companyName.length());
			companyNameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.textfiled_icon), null);
		} else if (!CXStringUtil.isWebsiteNO(companyWebsite)) {
			CXToastUtil.showToast(mContext, "公司网址输入有误，请重新输入！");
			companyWebsiteEdit.setSelection(companyWebsite.length());
			companyWebsiteEdit.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.textfiled_icon),
					null);
		} else if (appName.length() < 1) {
			CXToastUtil.showToast(mContext, "APP应用名称输入有误，请重新输入！");
			appNameEdit.setSelection(appName.length());
			appNameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.textfiled_icon), null);
		} else if (appSummary.length() < 1) {
			CXToastUtil.showToast(mContext, "APP应用简介输入有误，请重新输入！");
			appSummaryEdit.setSelection(appSummary.length());
			appSummaryEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.textfiled_icon), null);
		} else if (!CXStringUtil.isWebsiteNO(apkUrl)) {
			CXToastUtil.showToast(mContext, "APP应用下载地址输入有误，请重新输入！");
			apkUrlEdit.setSelection(apkUrl.length());
			apkUrlEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.textfiled_icon), null);
		}else if(methodId==0){
			CXToastUtil.showToast(mContext, "请选择APP应用推广合作方式！");
		}
		else if (contactName.length() < 1) {
			CXToastUtil.showToast(mContext, "联系人姓名输入有误，请重新输入！");
			contactNameEdit.setSelection(contactName.length());
			contactNameEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.textfiled_icon), null);
		} else if (!CXStringUtil.isMobileNO(contactMobile)) {
			CXToastUtil.showToast(mContext, "联系人手机号码输入有误，请重新输入！");
			contactMobileEdit.setSelection(contactMobile.length());
			contactMobileEdit.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.textfiled_icon),
					null);
		} else if (!CXStringUtil.isEmail(contactEmail)) {
			CXToastUtil.showToast(mContext, "联系人邮箱输入有误，请重新输入！");
			contactEmailEdit.setSelection(contactEmail.length());
			contactEmailEdit.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.textfiled_icon),
					null);
		} else if (contactQq.length() < 1) {
			CXToastUtil.showToast(mContext, "联系人qq长度不能超过12个字符，请重新输入！");
			contactQqEdit.setSelection(contactQq.length());
			contactQqEdit.setCompoundDrawablesWithIntrinsicBounds(null,
					null, getResources().getDrawable(R.drawable.textfiled_icon),
					null);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * The reply comes back through cooperationResult with APP_COOPERATION_TYPT. A new manager is
	 * made for each submission.
	 */
	private void submitCooperation() {
		CooperationManager manager = new CooperationManager(mContext, this);
		String url = UrlConfig.APP_COOPERATION_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("compay_name", companyName);
		params.put("compay_website", companyWebsite);
		params.put("app_name", appName);
		params.put("app_summary", appSummary);
		params.put("apk_url ", apkUrl);
		// String concatenation sends the id as decimal text, so methodId 3 becomes "3".
		params.put("type_id", "" + methodId);
		params.put("contact_name", contactName);
		params.put("contact_mobile", contactMobile);
		params.put("contact_email", contactEmail);
		params.put("contact_qq", contactQq);
		CXLog.d(TAG, "methodId=" + methodId);
		manager.doCooperation(url, params, UrlConfig.APP_COOPERATION_TYPT, "app_cooperation");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_btn:
			CXLog.d(TAG, "app合作");
			readInputs();
			if (validateInputs()) {
				submitCooperation();
			}
			break;
		case R.id.menu_left_iv:
			// This opens MainFragmentActivity with extra_show_tab_index set to 1. The current
			// activity is not finished here.
			Intent intent=new Intent(AppCooperationActivity.this,MainFragmentActivity.class);
			intent.putExtra("extra_show_tab_index", 1);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void cooperationResult(JSONObject jsonObject, int requestCode) {
		if (requestCode == UrlConfig.APP_COOPERATION_TYPT) {
			CXLog.d(TAG, "app合作订单提交：" + jsonObject.toString());
			// optBoolean gives false when "success" is missing, so a reply without it is treated
			// as a failure.
			if (jsonObject.optBoolean("success")) {
				CXToastUtil.showToast(mContext, "提交成功，我们会尽快联系您！");
				finish();
			} else {
				CXToastUtil.showToast(mContext, "订单提交失败，请稍后再试！");
			}
		} else if (requestCode == UrlConfig.APP_COOPERATION_METHOD_TYPT) {
			// isNull is true both for a missing key and for JSON null. The list text is saved
			// before binding, so later visits read it from the cache.
			if (!jsonObject.isNull("list")) {
				String jsonList = jsonObject.optString("list");
				CXPreferencesUtil.saveString(mContext,
						"cooperation_method", jsonList);
				bindMethodList(jsonList);
			}
		}
	}

	/**
	 * Gson parses the JSON text into the list type given by CooperationMethodListTypeToken. Each
	 * call builds a new adapter that replaces the previous one on the spinner.
	 */
	private void bindMethodList(String json) {
		CXLog.d(TAG, "jsonList=" + json);
		Gson gson = new Gson();
		methodList = gson.fromJson(json,
				new CooperationMethodListTypeToken(this).getType());
		CXLog.d(TAG, "mDatas=" + methodList.size());
		CooperationSpinnerViewAdapter adapter = new CooperationSpinnerViewAdapter(
				mContext, methodList);
		methodSpinner.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup is closed first, then the bean at the clicked position supplies both the label
		// and methodId.
		methodSpinner.dismiss();
		String type_name = methodList.get(position).type_name;
		methodId = methodList.get(position).type_id;
		CXLog.d(TAG, "methodId=" + methodId);
		methodSpinner.setText(type_name);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			return;
		}
		int height = 0;
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// 按下一个控件的高度滚动
		switch (v.getId()) {
		case R.id.app_name_edit:
			appSummaryEdit.measure(w, h);
			height = appSummaryEdit.getMeasuredHeight()+20;
			break;
		case R.id.app_summary_edit:
			apkUrlEdit.measure(w, h);
			height = apkUrlEdit.getMeasuredHeight();
			break;
		case R.id.apk_address_edit:
			methodSpinner.measure(w, h);
			height = methodSpinner.getMeasuredHeight();
			break;
		case R.id.spinner:
			companyNameEdit.measure(w, h);
			height = companyNameEdit.getMeasuredHeight();
			break;
		case R.id.contact_name_edit:
			contactMobileEdit.measure(w, h);
			height = contactMobileEdit.getMeasuredHeight();
			break;
		case R.id.contact_mobile_edit:
			contactEmailEdit.measure(w, h);
			height = contactEmailEdit.getMeasuredHeight();
			break;
		case R.id.contact_email_edit:
			contactQqEdit.measure(w, h);
			height = contactQqEdit.getMeasuredHeight();
			break;
		case R.id.contact_qq_edit:
			submitButton.measure(w, h);
			height = submitButton.getMeasuredHeight();
			break;
		}
		CXLog.d(TAG,"height="+height);
		// Heights above 120 are reduced by 20. For example, an app summary field measuring 110
		// becomes 130 after the +20 and is then cut back to 110. One measuring 100 becomes 120 and
		// stays 120.
		if(height>120){
			height=height-20;
		}
		scrollView.scrollBy(0,  height);
	}

	/**
	 * These static accessors expose the summary edit and its label to other classes, given an
	 * activity instance.
	 */
	public static EditText getAppSummaryEdit(AppCooperationActivity act) {
		return act.appSummaryEdit;
	}
	
	public static TextView getMessageView(AppCooperationActivity act){
		return act.messageView;
	}
}
