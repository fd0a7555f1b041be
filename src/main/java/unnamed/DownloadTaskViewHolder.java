package unnamed;

import android.view.View;
import android.widget.Button;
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
	 * The package name is the key of the row's download task. The constructor does not set it,
	 * so it stays null until assigned. A recycled row must update it, because getKey returns the
	 * current value.
	 */
	public String packageName;
	
	public RelativeLayout container;
	public TextView indexText;
	public TextView descText;
	public TextView stateText;
	public TextView progressText;
	public ProgressBar progressBar;
	public Button actionButton;
	
	public ImageView iconImage;
	public TextView titleText;
	public TextView introText;
	
	
	public DownloadTaskViewHolder(TaskAdapter adapter , View convertView)
	{
		this.adapter = adapter;
		
		container = (RelativeLayout)convertView.findViewById(R.id.download_task_container);
		indexText = (TextView)convertView.findViewById( R.id.download_file_name_text);
		descText = (TextView)convertView.findViewById(R.id.download_file_size_text);
		progressBar = (ProgressBar)convertView.findViewById(R.id.download_file_progress);
		iconImage = (ImageView)convertView.findViewById(R.id.icon);
		stateText = (TextView)convertView.findViewById(R.id.hint);
		progressText = (TextView)convertView.findViewById(R.id.download_file_percent_text);
		titleText = (TextView)convertView.findViewById(R.id.title);
		introText = (TextView)convertView.findViewById(R.id.subtitle);
		actionButton = (Button)convertView.findViewById(R.id.action_button);
	}
	
	@Override
	public String getKey()
	{
		return packageName;
	}
}
