/*
 * The main-thread step of TaskTicketNumThread: it sends the owner's params to the ticket number
 * URL, with the task type as request flag and an empty tag.
 */
package unnamed;

import com.cx.discountbuy.conf.UrlConfig;
import com.cx.tools.net.NetDataManager;

class TaskTicketNumPoster implements Runnable {
	final TaskTicketNumThread owner;

	TaskTicketNumPoster(TaskTicketNumThread owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		new NetDataManager(owner.listener).request(UrlConfig.GET_TASK_TICKET_NUM, owner.params, owner.taskType, "");
	}
}
