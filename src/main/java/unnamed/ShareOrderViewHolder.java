/*
 * Holds the views of one share-order row for ShareOrderAdapter. The constructor finds each child
 * view once in the row view, strikes through the old price and stores itself as the row's tag, so
 * the lookups are done once per row view.
 */
package unnamed;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.ui.adapter.ShareOrderAdapter;
import com.cx.discountbuy.ui.widget.CircleImageView;

public class ShareOrderViewHolder
{
	final ShareOrderAdapter adapter;
	
	public CircleImageView avatar;
	public TextView name;
	public TextView time;
	public TextView content;
	public ImageView imageFirst;
	public ImageView imageSecond;
	public ImageView imageThird;
	public TextView price;
	public TextView oldPrice;
	public TextView status;
	
	public ShareOrderViewHolder(ShareOrderAdapter adapter , View convertView)
	{
		this.adapter = adapter;
		
		avatar = (CircleImageView)convertView.findViewById(R.id.avatar);
		name = (TextView)convertView.findViewById(R.id.name);
		time = (TextView)convertView.findViewById(R.id.time);
		content = (TextView)convertView.findViewById(R.id.content);
		imageFirst = (ImageView)convertView.findViewById(R.id.image_pro_first);
		imageSecond = (ImageView)convertView.findViewById(R.id.image_pro_second);
		imageThird = (ImageView)convertView.findViewById(R.id.image_pro_third);
		price = (TextView)convertView.findViewById(R.id.price);
		oldPrice = (TextView)convertView.findViewById(R.id.old_price);
		status = (TextView)convertView.findViewById(R.id.status);
		
		// setFlags replaces every paint flag with the strike-through flag alone, so any other
		// flags already on that TextView's paint are cleared.
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// The tag lets a recycled row view return this holder through getTag.
		convertView.setTag(this);
	}
}
