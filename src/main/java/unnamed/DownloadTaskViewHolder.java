package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.discountbuy.R;
import com.cx.discountbuy.task.download.DownloadManager;
import com.cx.discountbuy.ui.adapter.TaskAdapter;

/**
 * Holder for a download row. It implements ViewHolderble, so the download manager can match it to
 * a task through getKey.
 */
public class DownloadTaskViewHolder implements DownloadManager.ViewHolderble
{
	final TaskAdapter adapter;
	
	/**
	 * The constructor does not set this, so it stays null until assigned. A recycled row must
	 * update it, because getKey returns the current value.
	 */
	public String key;
	
	public RelativeLayout container;
	public TextView nameText;
	public TextView sizeText;
	public TextView statusText;
	public TextView percentText;
	public ProgressBar progress;
	
	public ImageView icon;
	public TextView titleText;
	public TextView subtitleText;
	
	
	public DownloadTaskViewHolder(TaskAdapter adapter , View convertView)
	{
		this.adapter = adapter;
		
		container = (RelativeLayout)convertView.findViewById(R.id.download_task_container);
		nameText = (TextView)convertView.findViewById( R.id.download_file_name_text);
		sizeText = (TextView)convertView.findViewById(R.id.download_file_size_text);
		progress = (ProgressBar)convertView.findViewById(R.id.download_file_progress);
		icon = (ImageView)convertView.findViewById(R.id.icon);
		// statusText is looked up under R.id.hint, the same id TaskItemViewHolder reads as hint.
		statusText = (TextView)convertView.findViewById(R.id.hint);
		percentText = (TextView)convertView.findViewById(R.id.download_file_percent_text);
		titleText = (TextView)convertView.findViewById(R.id.title);
		subtitleText = (TextView)convertView.findViewById(R.id.subtitle);
	}
	
	@Override
	public String getKey()
	{
		return key;
	}
}
