/*
 * Tapping the arrow toggles a drop-down PopupWindow. Each opening rebuilds a ListView from the
 * saved last account. Picking an entry fills mEtInput, moves the cursor to its end, closes the
 * popup and forwards the click. The arrow switches to arrow_up while the list is shown and back in
 * dismiss.
 */
package com.cx.discountbuy.login.entry;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.adapter.SpinnerViewAdapter;
import com.cx.tools.CXPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Account field of the login screen: an EditText with an arrow that drops down the account
 * signed in with before (kept in the "sp_last_login_account" preference). Picking it puts it
 * into the field and then tells the item-click listener.
 */
public class SpinnerView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Public, so callers read the typed account from it directly.
	 */
	public EditText mEtInput;
	private ImageView arrowView;
	private PopupWindow popupWindow;
	private AdapterView.OnItemClickListener itemClickListener;

	public SpinnerView(Context context) {
		this(context, null);
	}

	public SpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.layout_spinnerview, this);
		mEtInput = (EditText) findViewById(R.id.spinner_input);
		arrowView = (ImageView) findViewById(R.id.spinner_arrow);
		arrowView.setImageResource(R.drawable.arrow_down);
		arrowView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A second tap on the arrow closes the open list instead of building a new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			dismiss();
			return;
		}
		// The list holds at most one entry, and is empty when no account was saved.
		List<String> accounts = new ArrayList<String>();
		String lastAccount = CXPreferencesUtil.readString(getContext(), CXPreferencesUtil.SP_LAST_LOGIN_ACCOUNT, "");
		if (!TextUtils.isEmpty(lastAccount)) {
			accounts.add(lastAccount);
		}
		ListView listView = new ListView(getContext());
		listView.setBackgroundResource(R.drawable.white);
		listView.setAdapter(new SpinnerViewAdapter(getContext(), accounts));
		listView.setOnItemClickListener(this);
		// The popup matches this view's width and is focusable.
		popupWindow = new PopupWindow(listView, getWidth(), LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.showAsDropDown(this);
		arrowView.setImageResource(R.drawable.arrow_up);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The field is filled before dismissing and before the caller's listener runs, so that
		// listener already sees the chosen text.
		mEtInput.setText((String) parent.getItemAtPosition(position));
		mEtInput.setSelection(mEtInput.length());
		dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// The arrow resets even when no popup was ever created.
		arrowView.setImageResource(R.drawable.arrow_down);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
