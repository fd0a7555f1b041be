/*
 * Handles a click on an app row of a TaskAdapter list, choosing between opening, downloading,
 * revealing, stopping or installing the app by its package name. It asks the package manager
 * utility whether the package is installed and fetches the adapter's download task keyed by the
 * same name, then branches on those two facts and the task's state.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.cx.discountbuy.task.download.DownloadTask;
import com.cx.discountbuy.task.model.ApkTaskModle;
import com.cx.discountbuy.ui.adapter.TaskAdapter;
import com.cx.tools.CXPackageManagerUtil;

public class ApkTaskClickListener implements View.OnClickListener
{
	final TaskAdapter adapter;
	
	/**
	 * The row's app model; its packageName is the key for both the installed check and the
	 * download task lookup.
	 */
	ApkTaskModle apkTask;
	DownloadTaskViewHolder holder;
	
	public ApkTaskClickListener(TaskAdapter adapter , ApkTaskModle apkTask , DownloadTaskViewHolder holder)
	{
		this.adapter = adapter;
		
		this.apkTask = apkTask;
		this.holder = holder;
		Log.i(TaskAdapter.TAG, "apkModule.package_str = "
				+ apkTask.packageName);
	}
	
	@Override
	public void onClick(View view)
	{
		boolean isInstall = CXPackageManagerUtil.isInstall(TaskAdapter.getActivity(adapter),
				apkTask.packageName);
		Log.i(TaskAdapter.TAG, "isInstall = " + isInstall);

		DownloadTask task = TaskAdapter.getDownloadManager(adapter).getTaskByKey(apkTask.packageName);

		if (isInstall)
		{
			// openApp returns a flag, and the open is reported only when it is true.
			boolean tag = TaskAdapter.getAppManager(adapter).openApp(apkTask.packageName);
			if( tag )
			{
				TaskAdapter.reportAppOpen(adapter, apkTask.packageName);
			}
		}
		else
		{
			if (task == null)
			{// 未下载
				// No task exists for this package yet, so startDownload gets a null task together
				// with the model.
				TaskAdapter.startDownload(adapter, task, apkTask);
			}
			else
			{
				// A hidden task is only made visible, saved through updateTask and the list
				// redrawn; its download state is acted on by a later click.
				if (!task.isVisible())
				{
					task.setVisible(true);
					TaskAdapter.getDownloadManager(adapter).updateTask(task);
					adapter.notifyDataSetChanged();
				}
				else
				{
					// State 0 or 3 stops the task, 1 starts the download again with the existing
					// task, 2 installs its file, and any other value does nothing.
					switch (task.getState())
					{
					case 0:
					case 3:
						task.stopTask();
						break;
					case 1:
						TaskAdapter.startDownload(adapter, task, apkTask);
						break;
					case 2:
						TaskAdapter.getAppManager(adapter).installApp(task, apkTask);
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
