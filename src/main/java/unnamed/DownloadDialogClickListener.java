/*
 * Dialog button handler that starts a download for a TaskAdapter row, either by creating a new
 * task or by restarting the one given.
 */
package unnamed;

import android.content.DialogInterface;

import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.discountbuy.ui.TaskActivity;
import com.cx.discountbuy.ui.adapter.TaskAdapter;

public class DownloadDialogClickListener implements DialogInterface.OnClickListener
{
	final TaskAdapter adapter;
	final DownloadTask task;
	final BaseFileModel model;
	
	public DownloadDialogClickListener(TaskAdapter adapter , DownloadTask task , BaseFileModel model)
	{
		this.adapter = adapter;
		this.task = task;
		this.model = model;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if( task == null )
		{
			// A new DownloadTask is built from the model and the adapter's download dir, tagged
			// with TaskActivity's simple class name, then added and the list redrawn.
			TaskAdapter.getDownloadManager(adapter).addTask(new DownloadTask( model,adapter.getDownloadDir(), TaskActivity.class.getSimpleName()));
			adapter.notifyDataSetChanged();
		}
		else
		{
			task.startTask();
		}
	}
}
