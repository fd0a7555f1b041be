/*
 * Lets the user write a text and pick up to three photos, then uploads them as a shared order.
 * Photos come from PhotoSelectorActivity under request code 0; their paths go into list, which
 * feeds GridViewShareImgAdapter and the photo grid. Text changes and photo results both rerun
 * updateSubmitButton, and a submit with text and a non-empty list shows the loading dialog and
 * starts ShareOrderUploadTask. The static getters and setter give the listener and task objects,
 * which receive this activity, access to its private fields.
 */
package com.cx.discountbuy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.adapter.GridViewShareImgAdapter;
import com.cx.discountbuy.ui.adapter.GridViewShareImgAdapter$ShowTakenPhotoListener;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.MyPhotoGridView;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareOrdersTextWatcher;
import unnamed.ShareOrdersLongClickListener;
import unnamed.ShareOrdersItemClickListener;
import unnamed.ShareOrderUploadTask;

/**
 * 我要晒单
 */
public class IShareOrdersActivity extends CXActivity implements
		TextWatcher, View.OnClickListener, GridViewShareImgAdapter$ShowTakenPhotoListener {

	public static final String TAG = IShareOrdersActivity.class.getSimpleName();

	private MyPhotoGridView photoGrid;

	private TextView tvTitle;

	private Button btnSubmit;

	private EditText etContent;

	private Button btnAddPhoto;

	private LinearLayout llSubArea, llPhotoArea, llAddArea, llContentArea;

	private ImageButton btnBack;

	private GridViewShareImgAdapter photoAdapter;

	/**
	 * 已选图片的路径
	 */
	public ArrayList<String> list;

	private Context context = this;

	private ImageView ivAddPhoto;

	private String content;

	private LoadingDialog loadingDialog;

	private boolean showDelete = false;

	// ///////////////GetterSetter//////////////
	public static EditText getEtContent(IShareOrdersActivity activity) {
		return activity.etContent;
	}

	public static GridViewShareImgAdapter getPhotoAdapter(
			IShareOrdersActivity activity) {
		return activity.photoAdapter;
	}

	public static boolean isShowDelete(IShareOrdersActivity activity) {
		return activity.showDelete;
	}

	public static boolean setShowDelete(IShareOrdersActivity activity,
			boolean showDelete) {
		activity.showDelete = showDelete;
		return showDelete;
	}

	public static LoadingDialog getLoadingDialog(IShareOrdersActivity activity) {
		return activity.loadingDialog;
	}

	public static Button getBtnSubmit(IShareOrdersActivity activity) {
		return activity.btnSubmit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ishow);

		loadingDialog = new LoadingDialog(context, false);
		initViews();
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		// 标题Title
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("我要晒单");

		btnAddPhoto = (Button) findViewById(R.id.btn_add_photo);
		btnAddPhoto.setOnClickListener(this);

		photoGrid = (MyPhotoGridView) findViewById(R.id.photo_grid);

		llContentArea = (LinearLayout) findViewById(R.id.ll_content_text_area);
		llContentArea.setOnClickListener(this);

		etContent = (EditText) findViewById(R.id.et_content);
		etContent.addTextChangedListener(new ShareOrdersTextWatcher(this));

		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);

		llSubArea = (LinearLayout) findViewById(R.id.ll_subArea);
		llPhotoArea = (LinearLayout) findViewById(R.id.ll_photoArea);
		llAddArea = (LinearLayout) findViewById(R.id.ll_addArea);

		ivAddPhoto = (ImageView) findViewById(R.id.iv_add_photo);
		ivAddPhoto.setOnClickListener(this);

		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		photoGrid.setOnItemLongClickListener(new ShareOrdersLongClickListener(
				this));
		photoGrid.setOnItemClickListener(new ShareOrdersItemClickListener(this));

		// This activity is passed as the adapter's ShowTakenPhotoListener, the interface that
		// getListCount and showLayout implement.
		photoAdapter = new GridViewShareImgAdapter(getApplicationContext(), this);
		list = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_add_photo:
			// 选择照片
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0);
			// The photo area is shown before the picker returns; onActivityResult switches back to
			// the add area if the picker returns no data and no photos are held.
			llAddArea.setVisibility(View.GONE);
			llPhotoArea.setVisibility(View.VISIBLE);
			break;

		// Submit only proceeds with non-empty text (untrimmed here, unlike updateSubmitButton) and
		// at least one list entry; otherwise the click does nothing.
		case R.id.btn_submit:
			// 提交内容
			if (!TextUtils.isEmpty(etContent.getText().toString())
					&& list.size() > 0) {
				// 显示进度条
				loadingDialog.show();
				// 开始上传数据
				submit();
			}
			break;
		case R.id.ll_content_text_area:
			CXLog.d(TAG, "ll_content_text_area");
			etContent.setFocusable(true);
			etContent.setCursorVisible(true);
			break;
		case R.id.iv_add_photo:
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0);
			break;
		default:
			break;
		}
	}

	private void submit() {
		String user_token = CXPreferencesUtil.readString(
				getApplicationContext(), "user_token", "");
		// discount_sn comes from the launching intent and is null if that extra is absent.
		String discount_sn = getIntent().getStringExtra("discount_sn");
		// The text is read again here; the content field holds only the trimmed copy taken by
		// updateSubmitButton.
		String content = etContent.getText().toString();
		Log.i(TAG, "discount_sn = " + discount_sn);
		ShareOrderUploadTask task = new ShareOrderUploadTask(this, user_token,
				discount_sn, content);
		// THREAD_POOL_EXECUTOR lets the upload run in parallel with other AsyncTasks instead of
		// queuing on the default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CXLog.d(TAG, "onActivityResult");

		// 从PhotoSelectorActivity返回
		if (requestCode == 0
				&& resultCode == Activity.RESULT_OK) {
			CXLog.d(TAG, "requestCode == 0 && resultCode == RESULT_OK");
			if (data != null && data.getExtras() != null) {
				List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				if (photos == null || photos.isEmpty()) {
					// An empty or missing selection returns early, leaving list and the submit
					// button as they were.
					return;
				}
				// A new selection replaces the old one, and only the first three photos are kept:
				// five picked photos leave indices 0, 1 and 2.
				list.clear();
				CXLog.d(TAG, "photos.size() = " + photos.size());
				for (int i = 0; i < photos.size(); i++) {
					if (i < 3 && list.size() < 3) {
						list.add(photos.get(i).getOriginalPath());
					}
				}
				showPhotos(list);
			}
		} else if (data == null) {
			// 照片数目大于0
			if (list.size() > 0) {
				// This branch is reached for a result that is not code 0 with RESULT_OK and
				// carries no data, such as a cancelled picker; photos still held are shown again.
				showPhotos(list);
			} else {
				// 显示添加照片按钮
				llPhotoArea.setVisibility(View.GONE);
				llAddArea.setVisibility(View.VISIBLE);
			}
		}
		updateSubmitButton();
	}

	private void showPhotos(ArrayList<String> list) {
		photoAdapter.AddDatas(list);
		photoGrid.setAdapter(photoAdapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only ACTION_DOWN is checked, and the event is always passed on, so touches still reach
		// their targets after the keyboard is hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// v may be null here; isOutsideEditText returns false for null, so getWindowToken is
			// never called on it.
			if (isOutsideEditText(v, event)) {
				// 点击编辑框外时收起键盘
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 判断焦点落在编辑框外面，若为true，则收回键盘
	 */
	private boolean isOutsideEditText(View v, MotionEvent event) {
		// Stays false when the focused view is not an EditText, so focus on other views never
		// hides the keyboard.
		boolean isOutsideEditText = false;
		if (v != null && (v instanceof EditText)) {
			int left = 0;
			int top = 0;
			int[] l = { 0, 0 };
			int bottom = 0;
			int right = 0;
			// The field's window position is compared with the event's x and y, and the edges
			// count as outside: a field at (40, 200) sized 300 by 100 is inside for 40<x<340 and
			// 200<y<300, so a touch at (100, 350) is outside.
			v.getLocationInWindow(l);
			left = l[0];
			top = l[1];
			bottom = top + v.getHeight();
			right = left + v.getWidth();
			if ((event.getX() > left && event.getX() < right)
					&& (event.getY() > top && event.getY() < bottom)) {
				isOutsideEditText = false;
			} else {
				isOutsideEditText = true;
			}
		}
		return isOutsideEditText;
	}

	/**
	 * 收回键盘
	 * 
	 * @param token
	 *            当前焦点所在窗口的token
	 */
	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 获取当前需要展示GridView的Item的数量
	 * 
	 * @param count
	 * @return int
	 */
	@Override
	public int getListCount(int count) {
		CXLog.d(TAG, "getListCount = " + count);
		// Adds one empty-string entry when count is below 3, and the contains check stops a second
		// one; with two paths and count 2 the list grows to three entries, and that entry counts
		// in updateSubmitButton's size checks.
		if (count < 3 && !list.contains("")) {
			list.add("");
		}
		photoAdapter.AddDatas(list);
		return count;
	}

	@Override
	public void onBackPressed() {
		// In delete mode, back only leaves delete mode; a second back press closes the activity.
		if (photoAdapter.isShowDelete()) {
			photoAdapter.setIsShowDelete(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSubmitButton();
	}

	@Override
	public void showLayout(boolean canShowAdd) {
		if (canShowAdd) {
			// Drops all held paths and returns to the add area; with canShowAdd false nothing
			// changes.
			list.clear();
			llPhotoArea.setVisibility(View.GONE);
			llAddArea.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新提交按钮
	 */
	private void updateSubmitButton() {
		content = etContent.getText().toString().trim();
		// Only the background changes here, while the click guard in onClick is separate; the
		// active look needs trimmed text and 1 to 4 entries, and 4 is reachable as three paths
		// plus the empty entry from getListCount.
		if (content.length() > 0 && list.size() > 0 && list.size() <= 4) {
			btnSubmit.setBackgroundResource(R.drawable.btn_submit);
		} else {
			btnSubmit.setBackgroundResource(R.drawable.btn_submit_noclick);
		}
	}

}
