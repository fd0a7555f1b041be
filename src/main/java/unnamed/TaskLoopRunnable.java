/*
 * Loop that pulls tasks from a TaskManager and hands each to the manager's executor. When no task
 * is waiting it sleeps three seconds, and it exits once the manager reports a stop request.
 */
package unnamed;

import com.cx.tools.loglocal.CXLog;
import com.cx.tools.logupload.AbstractTask;
import com.cx.tools.logupload.TaskManager;

public class TaskLoopRunnable implements Runnable
{
	final TaskManager taskManager;

	/**
	 * True only while run is inside its loop, so a caller can check whether the loop thread is
	 * still active.
	 */
	public boolean running;

	private TaskLoopRunnable(final TaskManager taskManager)
	{
		this.taskManager = taskManager;
		this.running = false;
	}

	@Override
	public void run()
	{
		this.running = true;

		while (!TaskManager.isStopRequested(this.taskManager))
		{
			final AbstractTask task = this.taskManager.getTask();
			if (task != null)
			{
				TaskManager.getExecutor(this.taskManager).execute(task);
			}
			else
			{
				try
				{
					// An empty queue is polled every 3000 ms, so a task added meanwhile can wait
					// up to three seconds.
					Thread.sleep(3000);
				}
				catch (final InterruptedException e)
				{
					// An interrupt is only logged. The loop continues until the manager's stop
					// flag is set.
					CXLog.e("fee", TaskManager.getTag() + " --> loop thread is interrupted...");
				}
			}
		}

		this.running = false;
	}

	/**
	 * The marker argument is ignored. This constructor only exposes the private one.
	 */
	public TaskLoopRunnable(final TaskManager taskManager, final TaskManagerAccessMarker object)
	{
		this(taskManager);
	}

}
