/*
 * Shows the user's shipping addresses in a list so one can be picked, with the address passed in
 * as "seledtedId" marked as the current choice. Each onResume sends an address-list request
 * through AddressManager, with this activity as the listener. processAddressResult parses the JSON
 * with Gson and builds a ChooseAddressAdapter, while onNetError switches to the error view. The
 * show* methods switch between the list, loading, error and empty views. The reload button on the
 * error view repeats the request, and the title button opens address management; the reload on
 * resume then picks up its changes.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.model.AddressJsonBean;
import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.mycenter.AddressManager;
import com.cx.discountbuy.mycenter.AddressManager$AddressResultListener;
import com.cx.discountbuy.ui.adapter.ChooseAddressAdapter;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AddressItemClickListener;

/**
 * 选择收货地址界面
 */
public class ChooseAddressActivity extends CXActivity implements OnClickListener, AddressManager$AddressResultListener {

	private TextView titleView;
	private ImageView backButton;
	private TextView manageButton;
	private ListView addressListView;
	/** 地址列表数据 */
	private AddressJsonBean addressJsonBean;
	/** 地址列表 */
	private ArrayList<AddressListBean> addressList = new ArrayList<AddressListBean>();
	private ChooseAddressAdapter addressAdapter;

	private View loadingView;
	private View errorView;
	private View emptyView;

	/**
	 * Id of the address to mark as chosen. It is 0 when the caller passes no "seledtedId" extra,
	 * and the key spelling must match the one ConfirmOrderActivity writes.
	 */
	private int selectedAddressId;

	private Context context;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.choose_address_layout );

		context = this;
		Intent mIntent = getIntent();

		// 选中的地址id
		selectedAddressId = mIntent.getIntExtra( "seledtedId", 0 );

		initViews();
		bindListeners();

	}

	private void initViews() {
		titleView = ( TextView ) findViewById( R.id.title_textview );
		manageButton = ( TextView ) findViewById( R.id.add_address_textview );
		titleView.setText( "选择收货地址" );
		manageButton.setText( "地址管理" );

		addressListView = ( ListView ) findViewById( R.id.addresses_listview );

		loadingView = findViewById( R.id.loading_layout );
		errorView = findViewById( R.id.error_layout );
		emptyView = findViewById( R.id.emptyview );

		View reloadButton = errorView.findViewById( R.id.reflesh_button );
		reloadButton.setOnClickListener( this );

		backButton = ( ImageView ) findViewById( R.id.header_titlebarview );
		backButton.setOnClickListener( this );

	}

	private void bindListeners() {
		manageButton.setOnClickListener( this );
		addressListView.setOnItemClickListener( new AddressItemClickListener( this ) );
	}

	/**
	 * Static accessors that give code outside the class, which gets this activity as a constructor
	 * argument, read access to the private adapter and list.
	 */
	public static ChooseAddressAdapter getAdapter( ChooseAddressActivity addressActivity ) {
		return addressActivity.addressAdapter;
	}

	public static ArrayList<AddressListBean> getAddressList( ChooseAddressActivity addressActivity ) {
		return addressActivity.addressList;
	}

	private void showAddressList() {
		addressListView.setVisibility( View.VISIBLE );
		emptyView.setVisibility( View.GONE );
		loadingView.setVisibility( View.GONE );
		errorView.setVisibility( View.GONE );
	}

	/**
	 * Leaves emptyView untouched, so an empty view shown by an earlier load stays visible during a
	 * reload until a later result hides it.
	 */
	private void showLoading() {
		loadingView.setVisibility( View.VISIBLE );
		errorView.setVisibility( View.GONE );
		addressListView.setVisibility( View.GONE );
	}

	private void showError() {
		errorView.setVisibility( View.VISIBLE );
		addressListView.setVisibility( View.GONE );
		loadingView.setVisibility( View.GONE );
	}

	private void showEmpty() {
		emptyView.setVisibility( View.VISIBLE );
		addressListView.setVisibility( View.GONE );
		loadingView.setVisibility( View.GONE );
		errorView.setVisibility( View.GONE );
	}

	@Override
	public void onClick( View view ) {
		switch ( view.getId() ) {
		case R.id.reflesh_button:
			showLoading();
			loadAddressList();
			break;

		case R.id.header_titlebarview:
			finish();
			break;

		case R.id.add_address_textview:
			// 地址管理
			Intent manageIntent = new Intent( ChooseAddressActivity.this,
					AddressManagementActivity.class );
			startActivity( manageIntent );
		}

	}

	@Override
	public void processAddressResult( JSONObject responseObj, int requestTag ) {
		// Switches to the list first. A response whose success field is not "true" then falls
		// through to showEmpty, which hides the list again.
		showAddressList();
		String success = responseObj.optString( "success" );
		CXLog.d( TAG, "success=" + success + "===responseObj===" + responseObj.toString() );
		if ( "true".equals( success ) ) {
			Gson gson = new Gson();
			addressJsonBean = gson.fromJson( responseObj.toString(), AddressJsonBean.class );
			if ( addressJsonBean != null ) {
				CXLog.d( TAG, "addressJsonBean=" + addressJsonBean.toString() );
				// An absent or empty list keeps whatever addressList already holds, so entries
				// from an earlier load remain in the field.
				if ( addressJsonBean.getList() != null && !addressJsonBean.getList().isEmpty() ) {
					addressList = ( ArrayList<AddressListBean> ) addressJsonBean.getList();
				}
				CXLog.d( TAG, "mDatas=" + addressList.toString() );
				// The adapter gets the whole parsed bean rather than addressList, together with
				// selectedAddressId; it is rebuilt on every successful load.
				addressAdapter = new ChooseAddressAdapter( this, addressJsonBean, selectedAddressId );
				CXLog.d( TAG, "选中地址id=" + selectedAddressId );
				addressListView.setAdapter( addressAdapter );

			} else {
				CXToastUtil.showToast( context, "获取地址列表失败！" );
			}
		} else {
			showEmpty();
		}
	}

	/** 获取地址列表 */
	private void loadAddressList() {
		// An unsaved token is sent as an empty string, and start 0 with limit 20 go along as
		// paging parameters.
		String userToken = CXPreferencesUtil.readString( context, "user_token", "" );
		AddressManager addressManager = new AddressManager( this );
		String url = UrlConfig.ADDRESS_LIST_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put( "user_token", userToken );
		params.put( "start", "0" );
		params.put( "limit", "20" );
		CXLog.d( TAG, "获取地址列表" );
		addressManager.loadAddress( url, params, UrlConfig.ADDRESS_LIST_TYPE, "address_list" );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than only in onCreate refreshes the list each time the screen comes
		// back, for example after address management closes.
		loadAddressList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Drops the parsed response when leaving; the next onResume fetches a new one.
		addressJsonBean = null;
	}

	@Override
	public void onNetError() {
		// Called by AddressManager when the request fails; it shows the error view whose reload
		// button calls loadAddressList again.
		showError();
	}
}
