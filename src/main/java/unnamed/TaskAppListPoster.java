/*
 * Runs on the main handler after TaskAppListThread has filled its params, and sends them to the
 * task app list URL with request flag 1 and the owner's listener.
 */
package unnamed;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.tools.net.NetDataManager;

class TaskAppListPoster implements Runnable {
	final TaskAppListThread owner;

	TaskAppListPoster(TaskAppListThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new NetDataManager(owner.listener).request(UrlConfig.TASK_APP_LIST, owner.params, 1, TaskDataManager.TAG);
	}
}
