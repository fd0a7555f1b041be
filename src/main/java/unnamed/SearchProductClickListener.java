/*
 * On click, sends the user to the login screen or to the quantity-choice screen for the product
 * captured at construction. Login state is judged only by whether the user_token preference is
 * empty. The product travels as the serializable extra productItem.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cx.discountbuy.panicbuying.model.ProductItem;
import com.cx.discountbuy.ui.LoginActivity;
import com.cx.discountbuy.ui.ProductNumberChooseActivity;
import com.cx.discountbuy.ui.adapter.SearchAdapter;
import com.cx.tools.CXPreferencesUtil;

public class SearchProductClickListener implements View.OnClickListener {
    final SearchAdapter adapter;
    final ProductItem item;

    public SearchProductClickListener(SearchAdapter searchAdapter, ProductItem productItem) {
        this.adapter = searchAdapter;
        this.item = productItem;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(CXPreferencesUtil.readString(SearchAdapter.getContext(this.adapter), "user_token", ""))) {
            // Unlike the panic-buy token listeners, this one starts LoginActivity itself instead
            // of calling a login listener.
            Intent mIntent = new Intent(SearchAdapter.getContext(this.adapter), LoginActivity.class);
            mIntent.addFlags(268435456);
            SearchAdapter.getContext(this.adapter).startActivity(mIntent);
            return;
        }
        // Both branches build and start their intent from the adapter's context with the same
        // fixed launch flag.
        Intent intent = new Intent(SearchAdapter.getContext(this.adapter), ProductNumberChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("productItem", this.item);
        intent.putExtras(bundle);
        intent.addFlags(268435456);
        SearchAdapter.getContext(this.adapter).startActivity(intent);
    }
}
