/*
 * Holds the views of one task row, each found once in the constructor from the row view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.discountbuy.R;

public class TaskItemViewHolder
{
	public Button shareButton;
	
	public TextView titleText;
	public TextView subtitleText;
	public ImageView iconImage;
	public TextView indexText;
	
	public TaskItemViewHolder(View convertView)
	{
		titleText = (TextView)convertView.findViewById(R.id.title);
		subtitleText = (TextView)convertView.findViewById(R.id.subtitle);
		iconImage = (ImageView)convertView.findViewById(R.id.icon);
		// The index text is bound to the hint view and the share button to the action button, the
		// same ids DownloadTaskViewHolder uses for its state text and action button.
		indexText = (TextView)convertView.findViewById(R.id.hint);
		shareButton = (Button)convertView.findViewById(R.id.action_button);
	}
}
