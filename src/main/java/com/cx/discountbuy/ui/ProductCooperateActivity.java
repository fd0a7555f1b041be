/*
 * Collects a supplier's product-cooperation request from nine text fields and posts it to the
 * server. onCreate inflates the layout, finds the views and attaches listeners. A submit click
 * runs readInputs, validateInputs and submitCooperation in that order, and the trimmed field
 * values are held in the String fields between those steps. The server reply comes back through
 * cooperationResult, which shows a toast and closes the screen. A touch outside the focused field
 * hides the soft keyboard, and focusing a field scrolls the form by the height of the control
 * below it.
 */
package com.cx.discountbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.cx.tools.CXStringUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CooperateTextWatcher;

/**
 * 商品合作订单填写界面
 */
public class ProductCooperateActivity extends CXActivity implements
		OnClickListener, OnFocusChangeListener, CooperationListener {

	private static final String TAG = ProductCooperateActivity.class
			.getSimpleName();

	private ScrollView scrollView;
	private TextView noticeText;
	private ImageView backImage;
	private EditText companyNameInput;
	private EditText summaryInput;
	private EditText websiteInput;
	private EditText goodsNameInput;
	private EditText goodsUrlInput;
	private EditText contactNameInput;
	private EditText contactMobileInput;
	private EditText contactEmailInput;
	private EditText contactQqInput;
	private Button submitButton;

	/**
	 * Trimmed copies of the field contents, filled by readInputs and read by validateInputs and
	 * submitCooperation; they stay null until the first submit click.
	 */
	private String companyName;
	private String companySummary;
	private String companyWebsite;
	private String goodsName;
	private String goodsUrl;
	private String contactName;
	private String contactMobile;
	private String contactEmail;
	private String contactQq;

	/**
	 * Exposes the private summary field to code outside this class that holds an instance of the
	 * activity.
	 */
	public static EditText getSummaryInput(
			ProductCooperateActivity productCooperateActivity) {
		return productCooperateActivity.summaryInput;
	}

	/**
	 * Same pattern as getSummaryInput, for the notice text view.
	 */
	public static TextView getNoticeText(
			ProductCooperateActivity productCooperateActivity) {
		return productCooperateActivity.noticeText;
	}

	/**
	 * Must run after setContentView, since every lookup searches the inflated layout and
	 * bindListeners then uses each of these fields.
	 */
	private void initViews() {
		companyNameInput = (EditText) findViewById(R.id.edt_company_name);
		summaryInput = (EditText) findViewById(R.id.edt_sponsor_summary);
		websiteInput = (EditText) findViewById(R.id.edt_sponsor_website);
		goodsNameInput = (EditText) findViewById(R.id.edt_goods_name);
		goodsUrlInput = (EditText) findViewById(R.id.edt_goods_url);
		contactNameInput = (EditText) findViewById(R.id.edt_contact_name);
		contactMobileInput = (EditText) findViewById(R.id.edt_contact_mobile);
		contactEmailInput = (EditText) findViewById(R.id.edt_contact_email);
		contactQqInput = (EditText) findViewById(R.id.edt_contact_qq);
		submitButton = (Button) findViewById(R.id.btn_submit);
		backImage = (ImageView) findViewById(R.id.iv_back);
		scrollView = (ScrollView) findViewById(R.id.scr_cooperate);
		noticeText = (TextView) findViewById(R.id.tv_cooperate_notice);
	}

	/**
	 * 如果点击EditText外区域，隐藏输入法键盘
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means the focused view is not attached to a window, so there is no keyboard
		// to hide for it.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays on screen.
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断点击的位置是否在当前获得焦点的EditText区域之外
	 */
	private boolean isOutsideEditText(View v, MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch lies outside its
		// box; a null focus or a non-EditText focus gives false, so the keyboard is left alone.
		boolean isEditText = false;
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			// Bounds are exclusive: for a field at (20, 100) that is 200 wide and 50 high, right
			// is 220 and bottom is 150, so a touch at x = 220 counts as outside.
			int right = left + v.getWidth();
			int bottom = top + v.getHeight();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				isEditText = false;
			} else {
				isEditText = true;
			}
		}
		return isEditText;
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		// Each field gets its own watcher, bound to that field.
		submitButton.setOnClickListener(this);
		companyNameInput.addTextChangedListener(new CooperateTextWatcher(this,
				companyNameInput));
		summaryInput.addTextChangedListener(new CooperateTextWatcher(this,
				summaryInput));
		websiteInput.addTextChangedListener(new CooperateTextWatcher(this,
				websiteInput));
		goodsNameInput.addTextChangedListener(new CooperateTextWatcher(this,
				goodsNameInput));
		goodsUrlInput.addTextChangedListener(new CooperateTextWatcher(this,
				goodsUrlInput));
		contactNameInput.addTextChangedListener(new CooperateTextWatcher(this,
				contactNameInput));
		contactMobileInput.addTextChangedListener(new CooperateTextWatcher(
				this, contactMobileInput));
		contactEmailInput.addTextChangedListener(new CooperateTextWatcher(this,
				contactEmailInput));
		contactQqInput.addTextChangedListener(new CooperateTextWatcher(this,
				contactQqInput));
		backImage.setOnClickListener(this);
		// Focus listeners go on the eight fields after the company name, so focusing the company
		// name never scrolls the form; onFocusChange maps each of these fields to the control that
		// follows it.
		summaryInput.setOnFocusChangeListener(this);
		websiteInput.setOnFocusChangeListener(this);
		goodsNameInput.setOnFocusChangeListener(this);
		goodsUrlInput.setOnFocusChangeListener(this);
		contactNameInput.setOnFocusChangeListener(this);
		contactMobileInput.setOnFocusChangeListener(this);
		contactEmailInput.setOnFocusChangeListener(this);
		contactQqInput.setOnFocusChangeListener(this);
	}

	/**
	 * 读取输入框中的值
	 */
	private void readInputs() {
		// Values are trimmed, so the length limits and pattern checks below ignore leading and
		// trailing spaces.
		companyName = companyNameInput.getText().toString().trim();
		companySummary = summaryInput.getText().toString().trim();
		companyWebsite = websiteInput.getText().toString().trim();
		goodsName = goodsNameInput.getText().toString().trim();
		goodsUrl = goodsUrlInput.getText().toString().trim();
		contactName = contactNameInput.getText().toString().trim();
		contactMobile = contactMobileInput.getText().toString().trim();
		contactEmail = contactEmailInput.getText().toString().trim();
		contactQq = contactQqInput.getText().toString().trim();
	}

	/**
	 * 验证输入内容的正确性
	 * 
	 * @return 输入内容正确 返回true，否则返回false
	 */
	private boolean validateInputs() {
		// Checks run in a fixed order and stop at the first failure, so only one field is flagged
		// per submit. Each failure shows a toast and puts the cursor at the end of the trimmed
		// text, and most checks also set the invalid marker as the right-hand drawable. The
		// summary field is never checked.
		boolean isValid = false;

		// length() counts characters regardless of script, so a 41-character name fails whether it
		// is Chinese or Latin; empty values pass every length check.
		if (companyName.length() > 40) {
			CXToastUtil.showToast(mContext, "供应商全称不能超过40个中文字符，请重新输入！");
			// The trimmed length never exceeds the field's text length, so this cursor index stays
			// in range.
			companyNameInput.setSelection(companyName.length());
			companyNameInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		// 公司网址正则判断
		if (!CXStringUtil.isWebsiteNO(companyWebsite)) {
			// For the website and the product link, the pattern check comes before the length
			// check, so an address that is both malformed and too long gets the format message.
			CXToastUtil.showToast(mContext, "公司网址输入有误，请重新输入，请重新输入！");
			websiteInput.setSelection(companyWebsite.length());
			websiteInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		if (companyWebsite.length() > 40) {
			CXToastUtil.showToast(mContext, "公司网站不能超过256个英文字符，请重新输入！");
			websiteInput.setSelection(companyWebsite.length());
			websiteInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		if (goodsName.length() > 40) {
			CXToastUtil.showToast(mContext, "赞助商品名称不能超过40个中文字符，请重新输入！");
			goodsNameInput.setSelection(goodsName.length());
			goodsNameInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		// 赞助商品购买或介绍链接正则判断
		if (!CXStringUtil.isWebsiteNO(goodsUrl)) {
			CXToastUtil.showToast(mContext, "赞助商品购买或介绍链接输入有误，请重新输入！");
			goodsUrlInput.setSelection(goodsUrl.length());
			goodsUrlInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		if (goodsUrl.length() > 40) {
			CXToastUtil.showToast(mContext, "赞助商品购买或介绍链接不能超过256个英文字符，请重新输入！");
			goodsUrlInput.setSelection(goodsUrl.length());
			return isValid;
		}

		if (contactName.length() > 40) {
			CXToastUtil.showToast(mContext, "联系人姓名不能超过20个中文字符，请重新输入！");
			contactNameInput.setSelection(contactName.length());
			contactNameInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		// 联系人手机号码正则判断
		if (!CXStringUtil.isMobileNO(contactMobile)) {
			// Mobile and email are checked only against the CXStringUtil patterns; no length limit
			// is applied to them here.
			CXToastUtil.showToast(mContext, "联系人手机号码输入有误，请重新输入！");
			contactMobileInput.setSelection(contactMobile.length());
			contactMobileInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		// 联系人邮箱正则判断
		if (!CXStringUtil.isEmail(contactEmail)) {
			CXToastUtil.showToast(mContext, "联系人邮箱输入有误，请重新输入！");
			contactEmailInput.setSelection(contactEmail.length());
			contactEmailInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		// QQ is checked only for length, so any characters pass as long as there are at most 12,
		// and an empty value passes too.
		if (contactQq.length() > 12) {
			CXToastUtil.showToast(mContext, "联系人qq长度不能超过12个字符，请重新输入！");
			contactQqInput.setSelection(contactQq.length());
			contactQqInput.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					getResources().getDrawable(
							R.drawable.discount_coupon_input_invalid), null);
			return isValid;
		}

		isValid = true;
		return isValid;
	}

	/**
	 * 商品合作订单提交
	 */
	private void submitCooperation() {
		// The activity is passed as the listener, so the reply lands in cooperationResult.
		CooperationManager manager = new CooperationManager(mContext, this);
		String url = UrlConfig.PRODUCT_COOPERATION_URL;
		Map<String, String> params = new HashMap<String, String>();
		// These keys are the request's field names and are sent exactly as spelled.
		params.put("compay_name", companyName);
		params.put("compay_summary", companySummary);
		params.put("compay_website", companyWebsite);
		params.put("goods_name", goodsName);
		params.put("goods_refer_url", goodsUrl);
		params.put("contact_name", contactName);
		params.put("contact_mobile", contactMobile);
		params.put("contact_email", contactEmail);
		params.put("contact_qq", contactQq);
		// PRODUCT_COOPERATION_TYPT is passed along so that cooperationResult can recognise this
		// reply by its returnStatus.
		manager.doCooperation(url, params, UrlConfig.PRODUCT_COOPERATION_TYPT, "product_cooperation");
	}

	@Override
	public void cooperationResult(JSONObject result, int returnStatus) {
		// Replies with any other returnStatus are ignored.
		if (returnStatus == UrlConfig.PRODUCT_COOPERATION_TYPT) {
			/* 商品合作订单提交返回值处理 */
			CXLog.d(TAG, "商品合作订单提交：" + result.toString());
			// optBoolean gives false when the key is missing or not convertible to a boolean, so a
			// malformed reply takes the failure path; both paths finish the activity.
			boolean success = result.optBoolean("success");
			if (success) {
				CXToastUtil.showToast(mContext, "提交成功，我们会尽快联系您！");
				finish();
			} else {
				CXToastUtil.showToast(mContext, "订单提交失败，请稍后再试！");
				finish();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is examined, once per gesture, and the event is always passed on to
		// super, so hiding the keyboard never swallows the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// A true result implies v is a non-null EditText, so getWindowToken is never called on
			// null.
			if (isOutsideEditText(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit:
			/** 提交商品合作订单 */
			CXLog.d(TAG, "商品合作订单提交");
			// readInputs must run first, because validateInputs and submitCooperation read the
			// fields it fills.
			readInputs();
			if (validateInputs()) {
				submitCooperation();
			}
			break;

		case R.id.iv_back:
			/** 返回主界面 */
			Intent intent = new Intent(ProductCooperateActivity.this,
					MainFragmentActivity.class);
			// Asks MainFragmentActivity for tab index 1; this activity does not call finish here.
			intent.putExtra("extra_show_tab_index", 1);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects it once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_product_cooperate_layout);
		// initViews runs before bindListeners because the listeners attach to the views it looks
		// up.
		initViews();
		bindListeners();
	}

	/**
	 * 输入框获得焦点时，按下一个控件的高度滚动界面
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus does nothing; only the field that gains focus triggers a scroll.
		if (!hasFocus) {
			return;
		}
		// UNSPECIFIED specs let each control report its own preferred size, independent of its
		// current layout.
		int width = View.MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int h = 0;
		// Each field maps to the next control in the form, ending with the submit button after the
		// QQ field.
		switch (view.getId()) {
		case R.id.edt_sponsor_summary:
			websiteInput.measure(width, height);
			h = websiteInput.getMeasuredHeight();
			break;
		case R.id.edt_sponsor_website:
			goodsNameInput.measure(width, height);
			h = goodsNameInput.getMeasuredHeight();
			break;
		case R.id.edt_goods_name:
			goodsUrlInput.measure(width, height);
			h = goodsUrlInput.getMeasuredHeight();
			break;
		case R.id.edt_goods_url:
			contactNameInput.measure(width, height);
			h = contactNameInput.getMeasuredHeight();
			break;
		case R.id.edt_contact_name:
			contactMobileInput.measure(width, height);
			h = contactMobileInput.getMeasuredHeight();
			break;
		case R.id.edt_contact_mobile:
			contactEmailInput.measure(width, height);
			h = contactEmailInput.getMeasuredHeight();
			break;
		case R.id.edt_contact_email:
			contactQqInput.measure(width, height);
			h = contactQqInput.getMeasuredHeight();
			break;
		case R.id.edt_contact_qq:
			submitButton.measure(width, height);
			h = submitButton.getMeasuredHeight();
			break;
		default:
			break;
		}
		CXLog.d(TAG, "height=" + h);
		// The offset is the next control's height minus 15 px, so a 60 px control scrolls the form
		// 45 px down. With no matching id, h stays 0 and the form moves 15 px up; ScrollView
		// clamps scrolling at both ends.
		scrollView.scrollBy(0, h - 15);
	}

}
