/*
 * A screen for adding or editing a shipping address. readIntent decides between add and edit mode
 * and whether the default-address switch is shown. It then fills a three-level
 * province/city/district picker, either from a cached region.json file or from a network request.
 * Every network result comes back through processAddressResult, keyed by request type: the
 * district list is cached and handed to initPicker, the default-address reply sets
 * showDefaultOption, and add or update replies close the loading dialog and finish the screen on
 * success. onCreate must set context, loadingDialog and addressManager before readIntent, because
 * readIntent reads the cache through context and may send requests through addressManager.
 */
package com.cx.discountbuy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cx.discountbuy.CXActivity;
import com.cx.discountbuy.R;
import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.login.entry.ClearEditText;
import com.cx.discountbuy.model.AddressListBean;
import com.cx.discountbuy.model.CityBean;
import com.cx.discountbuy.model.DefaultAddressInfo;
import com.cx.discountbuy.model.DistrictProvinceBean;
import com.cx.discountbuy.mycenter.AddressManager;
import com.cx.discountbuy.mycenter.AddressManager$AddressResultListener;
import com.cx.discountbuy.ui.dialog.LoadingDialog;
import com.cx.tools.CXFileHelper;
import com.cx.tools.CXKeyboardUtils;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStringUtil;
import com.cx.tools.CXToastUtil;
import com.cx.tools.loglocal.CXLog;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

import unnamed.ShowKeyboardTask;
import unnamed.DistrictListTypeToken;
import unnamed.AddressSelectListener;

public class AddressMessageActivity extends CXActivity implements TextWatcher, View.OnClickListener, AddressManager$AddressResultListener {
    private static final String TAG = AddressMessageActivity.class.getSimpleName();

    private Context context;

    private LinearLayout areaLayout;//选择地区Layout
    private TextView areaText;//选择的地区文字
    private Button saveButton;//保存按钮
    private ClearEditText consigneeEdit;//收件人
    private ClearEditText mobileEdit;//手机号码
    private EditText addressEdit;//输入街道
    private OptionsPickerView pickerView;//选项选择器
    private ImageView switchIcon;//默认地址的状态图标
    private RelativeLayout defaultLayout;
    private ImageButton backButton;

    private boolean isAdd;// 点击是 添加地址---true or  修改地址----false
    private AddressListBean addressBean;
    private ArrayList<AddressListBean> addresses;//当前用户的所有地址

    private String userToken;//用户标识
    private String consignee;//收件人
    private String mobileNumber;//手机号码
    private String area;//地区
    private String address;//输入街道

    /**
     * Zero means no region has been chosen, and validateInput rejects it. In edit mode initViews
     * takes it from the passed entry; otherwise it is written through setRegionId.
     */
    private int regionId = 0;//地区对应的regionId,包含选择的省市区
    private boolean defaultChecked;//默认地址的开关状态
    /**
     * When true, showDefaultOption is forced false, and the save button always takes the add path
     * in onClick.
     */
    private boolean noDefault;// 不需要显示选择默认开关，直接设置为默认地址
    /**
     * When false, addAddress and updateAddress send defaultaddr "true" whatever defaultChecked
     * holds.
     */
    private boolean showDefaultOption;// 是否显示设为默认地址的开关
    private LoadingDialog loadingDialog;
    private AddressManager addressManager;

    /**
     * These static accessors let code outside the class read or write the activity's private state
     * by passing the activity in. setRegionId hands back the value it stored.
     */
    public static int setRegionId(AddressMessageActivity activity, int regionId) {
        activity.regionId = regionId;
        return regionId;
    }

    public static ClearEditText getConsigneeEdit(AddressMessageActivity activity) {
        return activity.consigneeEdit;
    }

    public static String getTag() {
        return TAG;
    }

    public static TextView getAreaText(AddressMessageActivity activity) {
        return activity.areaText;
    }

    public static Context getContext(AddressMessageActivity activity) {
        return activity.context;
    }

    public static int getRegionId(AddressMessageActivity activity) {
        return activity.regionId;
    }

    /**
     * 处理获取的默认地址，根据这个地址判断点击的条目是否已经是默认地址
     * @param data
     */
    private void handleDefaultAddress(String data) {
        // The whole response string is parsed, so DefaultAddressInfo's id is read from the top
        // level of the reply. If addressBean is null, showDefaultOption keeps its value and only
        // the visibility is applied again.
        DefaultAddressInfo addressInfo = new Gson().fromJson(data, DefaultAddressInfo.class);

        //判断默认地址和点击条目是否一致，一致就不显示默认地址按钮----用接口返回的默认地址去和当前地址比较，判断点击条目是不是默认地址。
        if (addressBean != null) {
            CXLog.d(TAG,"点击条目的id="+addressBean.getId() +"------默认地址的id"+addressInfo.id);
            if (addressBean.getId() == addressInfo.id) {//点击的 条目是默认地址，就不显示默认地址选项
                showDefaultOption = false;
            } else {//不是默认地址，显示选择默认按钮
                showDefaultOption = true;
            }
        }
        updateDefaultVisibility();
    }

    /**
     * 保存地区信息到文件,保存从服务器获得的信息
     * @param data
     */
    private void saveRegionCache(JSONObject data) {
        // This writes to the same internal-storage path that readAreaFromFile reads, so the next
        // launch can skip the network request. A failure to create the file is only printed, and
        // the write result is only logged.
        String cachePath = context.getFilesDir().getPath();
        File cacheDir = new File(cachePath,"region.json");
        if(!cacheDir.exists()){
            try {
                cacheDir.createNewFile();//创建新缓存文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CXLog.d(TAG, "file.getAbsolutePath()=" + cacheDir.getAbsolutePath());
        boolean writeJson2File = CXFileHelper.writeJson2File(cacheDir, data);
        CXLog.d(TAG, "缓存成功="+writeJson2File);
    }

    /**
     * 添加地址请求 网络请求
     */
    private void addAddress() {
        // The defaultaddr rule works like this. If the switch is hidden, "true" is sent. Otherwise
        // the switch state decides. For example, the first address added by a user with an empty
        // address list has showDefaultOption false, so it becomes the default.
        String url = UrlConfig.ADDRESS_ADD_URL;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", userToken);
        params.put("consignee", consignee);
        params.put("mobile_number", mobileNumber);
        // Concatenating with an empty string turns the int into text, e.g. 0 becomes "0".
        params.put("region_id", "" + regionId);
        params.put("address", address);
        params.put("area", area);

        if (!showDefaultOption){//没有显示设为默认地址的按钮，添加的地址自动设置为默认地址。
            CXLog.d(TAG, "添加----没有显示选择默认按钮，直接设置为默认地址，传true");
            params.put("defaultaddr", "true");
        }else{
            CXLog.d(TAG, "添加----显示选择默认按钮");
            if (defaultChecked) {
                CXLog.d(TAG, "---开,传true");
                params.put("defaultaddr", "true");
            } else {
                CXLog.d(TAG, "---关，传false");
                params.put("defaultaddr", "false");
            }
        }
        CXLog.d(TAG, "consignee=" + consignee + "--mobile_number=" + mobileNumber +
                "--region_id=" + regionId + "--address=" + address + "--area=" + area);
        addressManager.loadAddress(url, params, UrlConfig.ADDRESS_ADD_TYPE, "address_add");
    }

    private void readIntent() {
        Intent intent = getIntent();
        addressBean = (AddressListBean) intent.getSerializableExtra("listbean");//修改时的条目实体，为Null就是添加
        addresses = (ArrayList<AddressListBean>) intent.getSerializableExtra("mDatas");//当前用户的所有地址
        // Intent extras set the mode: listbean is the entry being edited, mDatas is the user's
        // address list, and the two booleans select the mode.
        isAdd = intent.getBooleanExtra("isAdd", false);// 点击是 添加地址---true or  修改地址----false
        noDefault = intent.getBooleanExtra("noDefault", false);
        // 不需要显示选择默认开关，直接设置为默认地址

        //showDefaultOption是否显示默认地址开关：添加地址&&已有地址---显示
        if (!noDefault) {
            if (isAdd) {//是否是添加地址
                CXLog.d(TAG, "mDatas.size()=" + addresses.size());
                if (addresses.size() > 0) {//添加地址&&有地址---显示开关
                    showDefaultOption = true;
                } else if (addresses.size() == 0) {//不显示默认地址开关--没有地址时添加地址，直接设置为默认地址
                    showDefaultOption = false;
                }
            }
        } else {//不显示
            showDefaultOption = false;
        }

        CXLog.d(TAG, "isAdd=" + isAdd);
        // The picker is created empty here. initPicker fills it either right away from the cache
        // or later when the district-list response arrives.
        pickerView = new OptionsPickerView<>(this);

        //初始化pickerview数据：先尝试获取缓存--没有去请求，
        JSONObject jo = readAreaFromFile();
        // The cache is used only if it holds a "list" array. Otherwise the list is requested, and
        // processAddressResult caches and shows it.
        if (jo != null && jo.optJSONArray("list") != null) {// 有缓存,取出显示
            String list1 = jo.optString("list");
            CXLog.d(TAG, "缓存中list=" + list1);
            initPicker(list1);
        } else {// 没有缓存,请求接口，缓存  显示
            CXLog.d(TAG, "缓存文件中没有，从网络获取区域列表");
            loadRegionList();//网络请求
        }
        //修改地址时，请求默认地址，与点击条目对比
        if (!isAdd) {
            loadDefaultAddress();//网络请求
        }
    }

    /**
     * 初始化三级联动选择器
     */
    private void initPicker(String list) {
        // Three parallel lists are built, indexed by position. options1Items[i] is a province,
        // options2Items[i] is that province's city list, and options3Items[i][j] is the district
        // list of city j. For example, a province with two cities of three districts each adds a
        // 2-element list to options2Items and two 3-element lists to options3Items.
        Gson gson = new Gson();
        //解析数据 用来装 选项的 内容--三级联动数据
        Type mType = new DistrictListTypeToken(this).getType();//解析泛型数据
        List<DistrictProvinceBean> list1 = gson.fromJson(list, mType);// 第一级选项

        CXLog.d(TAG, "----------list1 = " + list1.toString());

        //封装三级数据的数组
        ArrayList<DistrictProvinceBean> options1Items = new ArrayList<>();
        ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList>> options3Items = new ArrayList<>();

        //第三级数据的集合的集合--城市，用来保存第一选项需要的数据
        ArrayList<ArrayList> options2Item;

        for (int i = 0; i < list1.size(); i++) {//遍历第一级数据，取出第二级的数据进行遍历
            //创建省级数据
            DistrictProvinceBean bean = list1.get(i);
            String name = bean.name;
            int regionId = bean.regionId;
            List<CityBean> list2 = bean.list;
            // A new province bean is built from the parsed name, regionId and city list, and it
            // shares that same city list.
            DistrictProvinceBean bean1 = new DistrictProvinceBean(list2, name, regionId);
            //把省级数据加入省级集合
            options1Items.add(bean1);
            options2Item = new ArrayList<>();

            for (int j = 0; j < list2.size(); j++) {//遍历 第二级的数据，取出第三级数据
                CityBean b2 = list2.get(j);//取出省份下的 城市

                //把 城市下的所有区县 加入集合
                options2Item.add((ArrayList) b2.list);
            }
            //把 省份下的城市 加入二级集合
            options2Items.add((ArrayList<CityBean>) list2);

            //把 省份下各城市的区县集合 加入options3Items
            options3Items.add(options2Item);
        }
        CXLog.d(TAG, "options2Items.size()=" + options2Items.toString());
        CXLog.d(TAG, "options3Items.size()=" + options3Items.toString());

        // The last argument asks the picker to link the three wheels, so the second and third
        // wheels follow the selection on the first.
        pickerView.setPicker(options1Items, options2Items, options3Items, true);
        pickerView.setCyclic(false, false, false);

        // These are the starting indexes for the province, city and district wheels. Each list at
        // that position must have enough entries.
        pickerView.setSelectOptions(0, 4, 0);

        // The listener gets the same three lists, so the indexes it reports can be mapped back to
        // the beans.
        pickerView.setOnoptionsSelectListener(new AddressSelectListener(this, options1Items, options2Items, options3Items));
    }

    /**
     * 修改地址时，请求接口获取默认地址，与点击条目对比
     */
    private void loadDefaultAddress() {
        // A separate AddressManager is created here. Its result is handled under
        // ADDRESS_DEFAULT_TYPE in processAddressResult.
        AddressManager addressManager = new AddressManager(this);
        String url = UrlConfig.ADDRESS_DEFAULT_URL;
        Map<String, String> params = new HashMap<>();
        String userToken = CXPreferencesUtil.readString(context, "user_token", null);
        params.put("user_token", userToken);
        addressManager.loadAddress(url, params, UrlConfig.ADDRESS_DEFAULT_TYPE, "address_default");
    }

    /**
     * 加载区域数据，网络请求
     */
    private void loadRegionList() {
        // 网络请求
        userToken = CXPreferencesUtil.readString(context, "user_token", null);
        // Without a stored token no request is sent, and the picker stays empty.
        if (userToken == null) {
            CXToastUtil.showToast(context, "请先登录！");
        } else {
            String url = UrlConfig.DISTRICT_List_URL;
            Map<String, String> params = new HashMap<>();
            params.put("user_token", userToken);
            addressManager.loadAddress(url, params, UrlConfig.DISTRICT_List_TYPE, "district_data");
        }
    }

    private void initViews() {
        consigneeEdit = (ClearEditText) findViewById(R.id.et_consignee);
        mobileEdit = (ClearEditText) findViewById(R.id.et_mobileNumber);
        areaText = (TextView) findViewById(R.id.tv_area);
        addressEdit = (EditText) findViewById(R.id.et_address);
        switchIcon = (ImageView) findViewById(R.id.iv_switch);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);
        defaultLayout = (RelativeLayout) findViewById(R.id.rl_default);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);//数字输入键盘
        backButton = (ImageButton) findViewById(R.id.ib_back);
        // In edit mode the fields are prefilled before bindListeners adds the watchers, so this
        // setText does not trigger onTextChanged. regionId is taken from the entry so
        // validateInput passes without choosing the region again.
        if (addressBean != null) {
            CXLog.d(TAG, "data=" + addressBean.toString());
            consigneeEdit.setText(addressBean.getConsignee());
            // This puts the cursor at the end of the prefilled name.
            consigneeEdit.setSelection(addressBean.getConsignee().length());
            mobileEdit.setText(addressBean.getMobile());
            addressEdit.setText(addressBean.getAddress());
            addressEdit.setTextColor(context.getResources().getColor(R.color.my_black_font));
            areaText.setText(addressBean.getArea());
            regionId = addressBean.getRegionId();
        }

        saveButton = (Button) findViewById(R.id.btn_save);

        updateDefaultVisibility();

        //延时弹出键盘
        consigneeEdit.setFocusable(true);
        consigneeEdit.setFocusableInTouchMode(true);
        consigneeEdit.requestFocus();
        // The keyboard is shown after a 200 ms delay. The task cancels its Timer after running,
        // which ends the timer's background thread.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new ShowKeyboardTask(this) {
            public void run() {
                super.run();
                keyboardTimer.cancel();
            }
        }, 200);
    }

    /**
     * 是否显示，选择默认地址的布局
     */
    private void updateDefaultVisibility() {
        // GONE removes the row from the layout, so no empty space is left where it was.
        if (showDefaultOption) {
            defaultLayout.setVisibility(View.VISIBLE);
        } else {
            defaultLayout.setVisibility(View.GONE);
        }
    }

    //绑定监听
    private void bindListeners() {
        areaLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // One watcher serves all four fields. areaText is a TextView, so region text set after a
        // picker choice also runs onTextChanged.
        consigneeEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        areaText.addTextChangedListener(this);
        addressEdit.addTextChangedListener(this);

        // In add mode saving starts disabled until onTextChanged finds every field filled. In edit
        // mode the fields are already filled, so saving is enabled at once.
        if (isAdd) {//添加地址
            saveButton.setClickable(false);
        } else {//修改地址
            saveButton.setClickable(true);
            saveButton.setText("保存");
            saveButton.setTextSize(16);
            saveButton.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * 保存前的校验：电话号码正确&&收件人不空&&地区有数据&&地址不空
     */
    private boolean validateInput() {
        // The mobile number is checked first. An invalid number gets the phone message and the
        // cursor moves to its end even if other fields are empty. After that, an empty name,
        // regionId 0 or an empty street all give the incomplete-form message.
        boolean isValidate = false;
        if (CXStringUtil.isMobileNO(mobileNumber)) {
            if (TextUtils.isEmpty(consignee) || regionId == 0 || TextUtils.isEmpty(address)) {
                CXToastUtil.showToast(context, "请将信息填写完整！");
            } else {
                isValidate = true;
            }
        } else {
            CXToastUtil.showToast(context, "电话号码输入有误，请重新输入！");
            mobileEdit.setSelection(mobileNumber.length());
        }
        return isValidate;
    }

    /**
     * 读取输入框的内容，输入变化和 点击保存时都要调用
     */
    private void readInput() {
        // If no token is stored, the four fields are left as they were. onTextChanged checks
        // userToken for exactly this reason.
        userToken = CXPreferencesUtil.readString(context, "user_token", null);
        if (userToken == null) {
            CXToastUtil.showToast(context, "请先登录！");
        } else {
            consignee = consigneeEdit.getText().toString().trim();
            mobileNumber = mobileEdit.getText().toString().trim();
            address = addressEdit.getText().toString().trim();
            // Area is read from the label text, and onTextChanged compares it against the "请选择"
            // placeholder.
            area = areaText.getText().toString().trim();
        }
    }

    /**
     * 修改地址，网络请求
     */
    private void updateAddress() {
        // This matches addAddress but also sends the entry id, so it needs addressBean to be
        // non-null. Edit mode guarantees that unless noDefault redirects the save to addAddress.
        String url = UrlConfig.ADDRESS_UPDATE_URL;
        Map<String, String> params = new HashMap<>();
        params.put("user_token", userToken);
        params.put("consignee", consignee);
        params.put("mobile_number", mobileNumber);
        params.put("region_id", "" + regionId);
        params.put("address", address);
        params.put("id", "" + addressBean.getId());
        params.put("area", area);

        if (!showDefaultOption){//修改时，没有显示设为默认地址的按钮，直接设置为默认地址。
            CXLog.d(TAG, "修改----没有显示选择默认按钮，直接设置为默认地址，传true");
            params.put("defaultaddr", "true");
        }else{
            CXLog.d(TAG, "修改----显示选择默认按钮");
            if (defaultChecked) {
                CXLog.d(TAG, "---开，传true");
                params.put("defaultaddr", "true");
            } else {
                CXLog.d(TAG, "---关，传false");
                params.put("defaultaddr", "false");
            }
        }
        CXLog.d(TAG, "consignee=" + consignee + "--mobile_number=" + mobileNumber +
                "--region_id=" + regionId + "--address=" + address + "--id=" + addressBean.getId() + "--area=" + area);
        addressManager.loadAddress(url, params, UrlConfig.ADDRESS_UPDATE_TYPE, "address_modify");
    }

    /**
     * 点击地区文字以外的区域时关闭软键盘
     * @param ev
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The area label's on-screen bounds are compared with the raw screen coordinates of the
        // touch. Both use screen space, so the check holds however the layout scrolls.
        Rect mRect = new Rect();
        areaText.getGlobalVisibleRect(mRect);
        float mTouchX = ev.getRawX();
        float mTouchY = ev.getRawY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!mRect.contains((int) mTouchX, (int) mTouchY)) {
                CXKeyboardUtils.hideKeyboard(AddressMessageActivity.this, areaLayout);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ll_area:
                // The keyboard is hidden first so it does not cover the picker.
                CXKeyboardUtils.hideKeyboard(context, areaLayout);// 隐藏软键盘
                pickerView.show();
                break;
            case R.id.btn_save:
                CXLog.d(TAG, "点击保存");

                // Input is read again on save so that validation and the request use the current
                // text.
                readInput();// 读取输入
                if (validateInput()) {//校验通过才显示加载框
                    loadingDialog.show();
                    // noDefault sends an add request even when the screen was not opened in add
                    // mode.
                    if (isAdd || noDefault) {
                        CXLog.d(TAG, "添加请求");
                        addAddress();
                    } else {//修改 地址
                        CXLog.d(TAG, "修改请求");
                        updateAddress();
                    }
                }
                break;
            case R.id.rl_default:
                // Each tap flips defaultChecked. b_switch is shown when it is off, and b_switch1
                // when it is on.
                if (defaultChecked) {//选中了,改为不选中，不让设为默认地址
                    switchIcon.setImageResource(R.drawable.b_switch);
                    defaultChecked = !defaultChecked;
                } else {//没选中,改为选中，让设为默认地址
                    switchIcon.setImageResource(R.drawable.b_switch1);
                    defaultChecked = !defaultChecked;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_address_message);
        context = this;
        loadingDialog = new LoadingDialog(context, false);
        addressManager = new AddressManager(this);
        readIntent();//得到传过来的条目数据和各种标识
        initViews();
        bindListeners();
    }

    /**
     * 接口调用失败处理操作
     */
    @Override
    public void onNetError() {
        // This handles a failure of any request type, including silent ones such as the
        // default-address lookup, and cancels the dialog even if it is not showing.
        loadingDialog.cancel();
        CXToastUtil.showToast(context, "网络异常，请检查您的网络连接！");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        readInput();
        if (userToken == null) {
            return;
        }
        addressEdit.setTextColor(context.getResources().getColor(R.color.my_black_font));
        // Saving is enabled only when all four values are non-empty and the area is not the
        // placeholder. Both branches set the same text and size; only clickability and colour
        // differ.
        if (consignee.length() > 0 && mobileNumber.length() > 0 && area.length() > 0 && !"请选择".equals(area) && address.length() > 0) {
            saveButton.setClickable(true);
            saveButton.setText("保存");
            saveButton.setTextSize(16);
            saveButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            saveButton.setClickable(false);
            saveButton.setText("保存");
            saveButton.setTextSize(16);
            saveButton.setTextColor(context.getResources().getColor(R.color.gray_text_deep));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void processAddressResult(JSONObject response, int requestCode) {
        // Replies are routed by the request code passed to loadAddress.
        if (requestCode == UrlConfig.DISTRICT_List_TYPE) {// 区域列表查询
            String list1 = response.optString("list");// 一级选项
            CXLog.d(TAG, "区域列表查询list=" + list1);
            // Nothing is cached or shown unless the reply holds a "list" array, so a malformed
            // reply cannot overwrite a good cache.
            if (response.optJSONArray("list") != null) {
                saveRegionCache(response);
                initPicker(list1);
            }
        } else if (requestCode == UrlConfig.ADDRESS_ADD_TYPE) {// 添加地址结果
            CXLog.d(TAG, "添加：" + response);
            String isSuccess = response.optString("success");
            // Success is the string "true". Any other value, or a missing value, counts as
            // failure.
            boolean isSucc = "true".equals(isSuccess);
            // optInt returns 0 when err_code is missing, so only an explicit 204 gives the
            // duplicate-address message.
            int errCode = response.optInt("err_code");
            if (isSucc) {
                CXToastUtil.showToast(context, "添加成功！");
                loadingDialog.cancel();
                finish();
            }
            else if (204 == errCode) {
                CXToastUtil.showToast(context, "该地址已存在，不能重复添加！");
                loadingDialog.cancel();
            } else {
                CXToastUtil.showToast(context, "添加失败，请重试！");
                loadingDialog.cancel();
            }
        } else if (requestCode == UrlConfig.ADDRESS_UPDATE_TYPE) {// 修改地址结果
            CXLog.d(TAG, "修改：" + response);
            String isSuccess = response.optString("success");
            boolean isSucc = "true".equals(isSuccess);
            if (isSucc) {
                CXToastUtil.showToast(context, "修改成功！");
                loadingDialog.cancel();
                finish();
            } else {
                CXToastUtil.showToast(context, "修改失败，请重试！");
                loadingDialog.cancel();
            }
        } else if (requestCode == UrlConfig.ADDRESS_DEFAULT_TYPE) {// 获取默认地址结果
            // A failed default-address reply is ignored, so showDefaultOption stays false and the
            // switch stays hidden.
            if ("true".equals(response.optString("success"))) {
                CXLog.d(TAG, "默认地址：" + response.toString());
                handleDefaultAddress(response.toString());
            }
        }

    }

    /**
     * 从文件中读取JSONObject
     */
    public JSONObject readAreaFromFile() {
        // 读取缓存
        String cachePath = context.getFilesDir().getPath();
        // If the file is missing, an empty one is created first. The result of readFile2Json is
        // returned unchanged, and readIntent falls back to the network unless it contains a "list"
        // array.
        File cacheDir = new File(cachePath, "region.json");
        if (!cacheDir.exists()) {
            try {
                cacheDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JSONObject jo = CXFileHelper.readFile2Json(cacheDir);
        return jo;
    }
}
