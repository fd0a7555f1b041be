/*
 * Supplies the rows of a buyer-result list. Each row shows a head icon loaded from the user's URL
 * and a line formatted from a string pattern with the user's nickname, their discount price, the
 * activity's product name and the amount saved. Rows are recycled through a BuyResultViewHolder
 * kept as the view's tag. setUsers replaces the data and triggers a redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.model.BuyResult.BuyResultUser;
import com.cx.discountbuy.ui.BuyResultActivity;
import com.cx.tools.CXImageLoaderUtil;

import java.util.ArrayList;

public class BuyResultUserAdapter extends BaseAdapter {
    
    final BuyResultActivity activity;

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<BuyResultUser> users;
    
    /**
     * users may be null. getCount then reports zero rows, so getView is not asked for any row.
     */
    public BuyResultUserAdapter(BuyResultActivity activity, ArrayList users, Context context) {
        
        super();
        
        this.activity = activity;
        this.users = users;
        this.context = context;
        
        inflater = LayoutInflater.from(context);
    }
    
    public BuyResultUser getUser(int position) {
        return users.get(position);
    }
    
    public void setUsers(ArrayList<BuyResultUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id names a different user once setUsers replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        BuyResultViewHolder holder = null;
        
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // as its tag supplies both child views without another findViewById.
        if (convertView == null) {
            
            holder = new BuyResultViewHolder(activity);
            
            convertView = inflater.inflate(R.layout.list_item_buy_result_user, null);
            holder.headImage = (ImageView)convertView.findViewById(R.id.list_head_icon);
            holder.infoText = (TextView)convertView.findViewById(R.id.list_user_info);
            convertView.setTag(holder);
        } else {
            holder = (BuyResultViewHolder)convertView.getTag();
        }
        
        String infoPattern = activity.getString(R.string.buy_result_user_info_pattern);
        BuyResultUser user = users.get(position);
        CXImageLoaderUtil.getInstance(context).displayImageForUrlHeadIcon(holder.headImage, user.head_url);
        // The fourth format value is the product's market price minus the user's discount price.
        // For example, a market price of 100 and a discount price of 30 give 70.
        holder.infoText.setText(String.format(infoPattern, user.nickname, user.discount_price,
                BuyResultActivity.getProductItem(activity).goods_name,
                (BuyResultActivity.getProductItem(activity).market_price - user.discount_price)));
        
        return convertView;
    }

}
