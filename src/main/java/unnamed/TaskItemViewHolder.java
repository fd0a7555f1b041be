package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;

/**
 * Child views of a plain task row. This holder does not set itself as the view's tag, so whoever
 * creates it must do that if rows are recycled.
 */
public class TaskItemViewHolder
{
	public Button actionButton;
	
	public TextView title;
	public TextView subtitle;
	public ImageView icon;
	public TextView hint;
	
	public TaskItemViewHolder(View convertView)
	{
		title = (TextView)convertView.findViewById(R.id.title);
		subtitle = (TextView)convertView.findViewById(R.id.subtitle);
		icon = (ImageView)convertView.findViewById(R.id.icon);
		hint = (TextView)convertView.findViewById(R.id.hint);
		actionButton = (Button)convertView.findViewById(R.id.action_button);
	}
}
