/*
 * Profile screen that shows the saved user's nickname, coupons, points, avatar and phone number,
 * and opens the screens that change them. Tapping the avatar opens a dialog offering camera or
 * album. Both routes end in a 150x150 square crop written to one fixed temporary file on external
 * storage, which is then uploaded on a separate thread while a loading dialog shows. The upload
 * reply goes through handleUploadResponse, which shows the new avatar, saves the updated user info
 * and closes the dialog. User info is read again in every onResume, so changes made in the
 * nickname or phone screens show when the user returns.
 */
package com.cx.discountbuy.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.R;
import com.cx.discountbuy.model.UserInfo;
import com.cx.discountbuy.mycenter.ChangeNickActivity;
import com.cx.discountbuy.mycenter.ChangePhoneActivity;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.discountbuy.ui.widget.CircleFrameImageView;
import com.cx.tools.CXImageLoaderUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HeadIconLoadRunnable;
import unnamed.HeadIconUploadThread;

/**
 * 个人资料界面
 */
public class PersonalDocumentActivity extends CXActivity implements
		View.OnClickListener {
	private static final String LOG_TAG = PersonalDocumentActivity.class.getSimpleName();
	private RelativeLayout addressLayout;
	/**
	 * Set to this activity at the start of onCreate; initViews needs it for the loading dialog,
	 * the inflater and the picker dialog.
	 */
	private Context context;
	/**
	 * Refreshed from the application in each onResume, and null when no user info is saved.
	 */
	private UserInfo userInfo;
	private CircleFrameImageView avatarView;
	private RelativeLayout avatarLayout;
	private RelativeLayout phoneLayout;
    private TextView phoneLabel;
	private TextView phoneText;
	private RelativeLayout nickLayout;
	private TextView nickText;
	private TextView pointsText;
	private TextView couponText;
	private ImageButton backButton;
	/**
	 * Read once in onCreate with a null default, so it is null when no token is stored.
	 */
	private String userToken;
	private LoadingDialog loadingDialog;

	// 选择图片
	private View pickDialogView;
	private Dialog pickDialog;
	private RelativeLayout cameraOption; // 相机
	private RelativeLayout albumOption; // 相册
	private RelativeLayout cancelOption; // 取消

    /**
     * Public static accessors that let code outside the class reach the avatar view, the context,
     * the token and the loading dialog.
     */
    public static CircleFrameImageView getAvatarView(PersonalDocumentActivity activity)
    {
	return activity.avatarView;
    }
    public static String getLogTag(){
	return LOG_TAG;
    }
    public static Context getContext(PersonalDocumentActivity activity)
    {
	return activity.context;
    }
    public static String getUserToken(PersonalDocumentActivity activity)
    {
	return activity.userToken;
    }

    /**
     * Must run after context is set. It builds the picker dialog once and keeps it for the life of
     * the activity.
     */
    private void initViews()
    {
	addressLayout = (RelativeLayout) findViewById(R.id.pd_address_layout);
	avatarView = (CircleFrameImageView) findViewById(R.id.pd_avastar);
	avatarLayout = (RelativeLayout) findViewById(R.id.pd_avastar_layout);
	phoneLayout = (RelativeLayout) findViewById(R.id.pd_phone_layout);
	phoneLabel = (TextView)findViewById(R.id.pd_phone_label_text);
	phoneText = (TextView) findViewById(R.id.pd_phone);
	nickLayout = (RelativeLayout) findViewById(R.id.pd_nick_layout);
	nickText = (TextView) findViewById(R.id.pd_nick);
	pointsText = (TextView) findViewById(R.id.pd_points_text);
	couponText = (TextView) findViewById(R.id.pd_coupon);
	backButton = (ImageButton) findViewById(R.id.pd_titlebar_back);
	loadingDialog = new LoadingDialog(context, false);

	// 弹出的选择图片
	pickDialogView = LayoutInflater.from(context).inflate(
		    R.layout.layout_album_imagepick, null);
	pickDialog = new Dialog(context, R.style.Translucent_NoTitle);
	pickDialog.setContentView(pickDialogView);
	// 设置宽度
	Display display = getWindowManager().getDefaultDisplay();
	Window pickDialogWin = pickDialog.getWindow();
	WindowManager.LayoutParams wlp = pickDialogWin.getAttributes();
	// The picker is sized to 80% of the display width, e.g. 864 px on a screen 1080 px wide.
	wlp.width = (int) (display.getWidth() * 0.8);
	pickDialogWin.setAttributes(wlp);

	cameraOption = (RelativeLayout) pickDialogView
		    .findViewById(R.id.album_pick_camera_option);
	albumOption = (RelativeLayout) pickDialogView
		    .findViewById(R.id.album_pick_ablum_option);
	cancelOption = (RelativeLayout) pickDialogView
		    .findViewById(R.id.album_pick_cancel_option);

	cameraOption.setOnClickListener(this);
	albumOption.setOnClickListener(this);
	cancelOption.setOnClickListener(this);
    }
    /**
     * The phone row is left out here because onResume decides whether it is clickable.
     */
    private void bindClicks(){
	addressLayout.setOnClickListener(this);
	avatarLayout.setOnClickListener(this);
	nickLayout.setOnClickListener(this);
	backButton.setOnClickListener(this);
    }

    public static LoadingDialog getLoadingDialog(PersonalDocumentActivity activity)
    {
	return activity.loadingDialog;
    }
    /**
     * 调用相机获取照片
     */
    private void openCamera(){
	// 切图文件
	File tempImageFile = getTempImageFile();
	// Without mounted external storage there is no file to take the photo, so the camera is not
	// opened. Request code 1 sends the result to the crop step in onActivityResult.
	if(tempImageFile != null){
	    Intent cameraIntent = new Intent();
	    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
	    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
	    // FLAG_ACTIVITY_NO_HISTORY keeps the camera activity out of the history stack once the
	    // user leaves it.
	    cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	    startActivityForResult(cameraIntent, 1);
	}
    }

    /**
     * 调用相册获取照片
     */
    private void openGallery(){
	// Request code 2 marks an album pick, whose result carries the chosen image's Uri in its data.
	Intent intent = new Intent(Intent.ACTION_PICK, null);
	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	startActivityForResult(intent, 2);
    }

    /**
     * 得到切图文件，用于相机拍照截取
     */
    private File getTempImageFile(){
	// Returns null after a toast when external storage is not mounted. Otherwise it returns the
	// same head_portrait.png under the image directory each time, creating the parent directories
	// and an empty file if needed. A failed create is only printed, and the File is still
	// returned. Camera output, crop output and upload all share this one path.
	File cutFile = null;
	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
	    String srcName = Environment.getExternalStorageDirectory()
		    + CXToolsConf.CX_DISCOUNT_IMAGE + "head_portrait.png";
	    cutFile = new File(srcName);
	    if(!cutFile.getParentFile().exists()){
		cutFile.getParentFile().mkdirs();
	    }
	    if (!cutFile.exists()) {
		try {
		    cutFile.createNewFile();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	    }
	}else{
	    CXToastUtil.showToast(this, "未检测到SDCard");
	}
	return cutFile;
    }

    /**
     * 开始裁剪图片
     */
    private void cropImage(Uri imageUri, int size) {
	// Asks a system crop activity for a 1:1 crop of size by size pixels, e.g. 150 gives 150x150.
	// The crop is written to the temp file instead of being returned in the intent, and request
	// code 3 sends the result to the upload step.
	Intent intent = new Intent("com.android.camera.action.CROP");
	intent.setDataAndType(imageUri, "image/*");
	intent.putExtra("crop", "true");
	intent.putExtra("aspectX", 1);
	intent.putExtra("aspectY", 1);
	intent.putExtra("outputX", size);
	intent.putExtra("outputY", size);
	intent.putExtra("return-data", false);
	intent.putExtra("scale", false);
	// The crop writes over the same temp file the camera filled, so the later upload reads the
	// cropped image.
	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempImageFile()));
	intent.putExtra("outputFormat", "JPEG");
	startActivityForResult(intent, 3);
    }

    public static void handleUploadResponseFrom(PersonalDocumentActivity activity,String response)
    {
	activity.handleUploadResponse(response);
    }
    /**
     * 上传图片
     */
    private void uploadHead(File file) {
	// The loading dialog shows before the upload thread starts; handleUploadResponse closes it on
	// both the success path and the parse-failure path.
	loadingDialog.show();
	new HeadIconUploadThread(this,file).start();
    }

    /**
     * Reads head_url with optString, so a missing key does not throw; only a reply that is not
     * valid JSON reaches the catch branch.
     */
    private void handleUploadResponse(String response)
    {
	try {
	    JSONObject jsonObject = new JSONObject(response);
	    String newHeadUrl = jsonObject.optString("head_url");
	    CXLog.d(LOG_TAG, "newHeadUrl=" + newHeadUrl);
	    // The avatar refresh is posted to the UI thread through runOnUiThread. The method then
	    // sleeps 1000 ms before saving the new URL and closing the dialog.
	    this.runOnUiThread(new HeadIconLoadRunnable(this,newHeadUrl));
	    SystemClock.sleep(1000);
	    // Writes the URL into the cached UserInfo and saves it through the application, so the
	    // next onResume shows the new avatar.
	    if (userInfo != null) {
		userInfo.head_url = newHeadUrl;
		MyApplication.mAppContext.saveUserInfo(userInfo);
	    }
	    loadingDialog.dismiss();
	    CXToastUtil.showToast(context, "头像上传成功！");
	} catch (JSONException e) {
	    e.printStackTrace();
	    CXLog.d(LOG_TAG, "头像返回json解析异常");
	    loadingDialog.dismiss();
	    CXToastUtil.showToast(context, "头像路径异常，上传失败！");
	}
    }
    /**
     * 上传切图后剪切的文件
     */
    private void uploadCapturedFile(){
	// Uploads only when the temp file can be obtained, that is, when external storage is mounted.
	File tempFile = getTempImageFile();
	if(tempFile != null){
	    uploadHead(tempFile);
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Branches on the request codes set above: 1 for the camera, 2 for the album, 3 for the crop.
	switch (requestCode) {
	// 相机
	case 1:
	    File file = getTempImageFile();
	    // A cancelled camera returns without RESULT_OK, and nothing is cropped.
	    if(file != null && resultCode == RESULT_OK){
		Uri cutUri = Uri.fromFile(file);
		cropImage(cutUri, 150);
	    }
	    break;
	// 相册
	case 2:
	    CXLog.d(LOG_TAG, LOG_TAG + "相册=" + data);
	    // The album result is checked only for a non-null data intent, not for the result code.
	    if (data != null) {
		Uri uri = data.getData();
		cropImage(uri, 150);
	    }
	    break;
	// 裁剪后
	case 3:
	    // Only a successful crop triggers the upload.
	    if (resultCode == RESULT_OK) {
		uploadCapturedFile();
	    }
	    break;
	}
	super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 收货地址
	case R.id.pd_address_layout:
	    CXLog.d(LOG_TAG, "点击个人资料中地址管理，进入地址管理界面");
	    startActivity(new Intent(PersonalDocumentActivity.this, AddressManagementActivity.class));
	    break;
	// 修改头像
	case R.id.pd_avastar_layout:
	    CXLog.d(LOG_TAG, "更改头像");
	    // Shows the picker; its three options are handled by the cases at the bottom of this
	    // switch.
	    pickDialog.show();
	    break;
	// 更换手机号码
	case R.id.pd_phone_layout:
	    CXLog.d(LOG_TAG, "更改手机号");
	    Intent changePhone = new Intent(PersonalDocumentActivity.this,
		    ChangePhoneActivity.class);
	    startActivity(changePhone);
	    break;
	// 更换昵称
	case R.id.pd_nick_layout:
	    CXLog.d(LOG_TAG, "更改昵称");
	    Intent changeNick = new Intent(PersonalDocumentActivity.this, ChangeNickActivity.class);
	    // The current nickname is passed along only when user info is loaded.
	    if (userInfo != null) {
		changeNick.putExtra("nick", userInfo.nickname);
	    }
	    startActivity(changeNick);
	    break;

	case R.id.pd_titlebar_back:
	    finish();
	    break;

	// 弹出框
	case R.id.album_pick_camera_option:
	    // 关闭dialog
	    pickDialog.dismiss();
	    // 相机
	    openCamera();
	    break;
	case R.id.album_pick_ablum_option:
	    // 关闭dialog
	    pickDialog.dismiss();
	    // 相册
	    openGallery();
	    break;
	case R.id.album_pick_cancel_option:
	    // 关闭dialog
	    pickDialog.dismiss();
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = this;
	// The no-title feature must be requested before setContentView, which is why it comes here.
	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.layout_personal_document);
	userToken = CXPreferencesUtil.readString(context, "user_token", null);
	initViews();
	bindClicks();
    }

    @Override
    protected void onRestart() {
	super.onRestart();
	// Closes the picker when the activity comes back from being stopped, e.g. after the camera or
	// album activity.
	pickDialog.dismiss();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// 获取保存的用户信息
	userInfo = MyApplication.mAppContext.getUserInfo();
	if (userInfo != null) {
	    CXLog.d(LOG_TAG, "mUserInfo=" + userInfo.toString());
	} else {
	    CXLog.d(LOG_TAG, "用户信息为空");
	}

	if (userInfo != null) {
	    nickText.setText(userInfo.nickname);
	    couponText.setText(userInfo.coupon_bal + "张砍价券");
	    pointsText.setText(userInfo.coupon_points + "积分");
	    if (userInfo.head_url != null) {
		// A null head_url falls back to the placeholder drawable.
		CXImageLoaderUtil.getInstance(context).displayImageForUrlHeadIcon(avatarView, userInfo.head_url);
	    } else {
		avatarView.setImageResource(R.drawable.loading_image_background);
	    }
	    // 手机号码：登录类型为0或1时显示，仅为1时可点击更换
	    if (userInfo.login_type == 0) {
		phoneLayout.setVisibility(View.VISIBLE);
		// The listener is cleared because an earlier resume with login type 1 may have made the
		// row clickable.
		phoneLayout.setOnClickListener(null);
		phoneLabel.setText(R.string.distri_user);
		phoneText.setText(userInfo.moblie_number);
	    } else if (userInfo.login_type == 1) {
		phoneLayout.setVisibility(View.VISIBLE);
		phoneLayout.setOnClickListener(this);
		phoneLabel.setText(R.string.phonenumber);
		phoneText.setText(userInfo.moblie_number);
	    } else {
		phoneLayout.setVisibility(View.GONE);
	    }
	}
    }



}
