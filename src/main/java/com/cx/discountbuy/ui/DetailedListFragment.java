/*
 * Shows a shopping-cart list inside a fragment: onCreateView binds the views and listeners, then
 * starts a query through DetailedListManager, which reports back through returnDates. A response
 * with key 1008 becomes a new ShoppingCartAdapter on the list view. The select-all box, edit
 * button and item clicks go to listener objects that are given the fragment itself, so the public
 * fields and getTvEmpty are how other classes reach its state.
 */
package com.cx.discountbuy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.detailedlist.DetailedListManager;
import com.cx.discountbuy.detailedlist.modle.DetailedListInfo;
import com.cx.discountbuy.detailedlist.modle.DetailedListItem;
import com.cx.discountbuy.model.ShoppingCart;
import com.cx.discountbuy.ui.adapter.ShoppingCartAdapter;
import com.cx.tools.CXPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.EditToggleClickListener;
import unnamed.CheckAllChangeListener;
import unnamed.DetailedItemClickListener;

/**
 * 明细购物车
 */
public class DetailedListFragment extends Fragment implements DetailedListManager.ReturnDatas {

    public static final String TAG = DetailedListFragment.class.getSimpleName();
    ListView listView;
    public CheckBox selectAllBox;
    public boolean allChecked = true;
    boolean isLoaded = true;

    private TextView tvEmpty;

    /**
     * Static accessor for the private empty-state view; it returns null until onCreateView has run
     * initViews.
     */
    public static TextView getTvEmpty(DetailedListFragment fragment) {
        return fragment.tvEmpty;
    }

    private TextView btnEdit;
    List<ShoppingCart> cartList;

    /**
     * Stays null until the first response reaches showCarts, and is replaced by a new instance on
     * each later response.
     */
    public ShoppingCartAdapter cartAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_detailed_list, null);

        // Views must be bound before the request starts, because the response path writes to
        // listView.
        initViews(rootView);
        // 获取网络数据
        requestData();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 请求网络的数据
     */
    private void requestData() {

        Log.i(TAG, "request");
        int limit = 10;
        int start = 0;
        // An empty token is sent when none has been stored.
        String user_token = CXPreferencesUtil.readString(getActivity().getApplicationContext(), "user_token", "");
        // The fragment is passed as the ReturnDatas callback, so results come back through
        // returnDates.
        DetailedListManager dlManager = new DetailedListManager(this);
        // Asks for the first page: offset 0, at most 10 entries.
        dlManager.requestDetailedListQuery(user_token, start, limit);
        Log.i(TAG, "start = " + start + "limit = " + limit);

    }

    /**
     * 初始化layout
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.listView);
        btnEdit = (TextView) rootView.findViewById(R.id.btnEdit);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.selectAllBox);
        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        btnEdit.setOnClickListener(new EditToggleClickListener(this));
        selectAllBox.setOnCheckedChangeListener(new CheckAllChangeListener(this));
        listView.setOnItemClickListener(new DetailedItemClickListener(this));
    }

    /**
     * 网络返回的数据
     *
     * @param obj 数据对象
     * @param key 数据类型key
     */
    @Override
    public void returnDates(Object obj, int key) {
        // Responses with any other key are ignored; for key 1008, obj must be a DetailedListInfo
        // or the cast throws ClassCastException.
        if (1008 == key) {
            DetailedListInfo detailedListInfo = (DetailedListInfo) obj;
            ArrayList<DetailedListItem> list = detailedListInfo.list;
            showCarts(list);
        }
    }

    /**
     * 显示返回的数据
     *
     * @param list 数据
     */
    private void showCarts(ArrayList<DetailedListItem> list) {
        cartList = new ArrayList<ShoppingCart>();
        for (int i = 0; i < 10; i++) {
            ShoppingCart cart = new ShoppingCart();
            cart.setMarkPrice("1");
            cart.id = i;
            cart.setProCount("1");
            cart.setProImg("dd");
            cart.setProName("ddd");
            cart.setShopPrice("2");
            cartList.add(cart);
        }

        cartAdapter = new ShoppingCartAdapter(getActivity().getApplicationContext(), cartList);
        listView.setAdapter(cartAdapter);

    }


}
