/*
 * Wraps another ReturnDatasListener and keeps TaskDataManager's isSyncTicketNum flag and the saved
 * ticket count current before passing each outcome on. The flag is set to false only for a result
 * whose success is true, and coupon_task is then saved under "task_tickets_num". A network error,
 * a null result or success false set the flag to true. Every path forwards to the wrapped listener
 * when there is one.
 */
package unnamed;

import com.cx.discountbuy.MyApplication;
import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.TaskTicketsNum;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.loglocal.CXLog;

public class TaskTicketsListener implements ReturnDatasListener {
	final ReturnDatasListener listener;
	final TaskDataManager manager;
	public TaskTicketsListener(TaskDataManager manager, ReturnDatasListener listener) {
		this.manager= manager;
		this.listener = listener;
	}
	@Override
	public void onNetError(int taskType, int statusCode, String errorStr) {
		manager.isSyncTicketNum = true;
		CXLog.e(TaskDataManager.TAG, "查询完成任务可获得的砍价劵数目失败");
		if(listener!=null)listener.onNetError(taskType, statusCode, errorStr);
	}

	@Override
	public void returnDatas(Object data, int taskType) {
		// The cast expects the TaskTicketsNum that TaskTicketsCallback delivers; any other type
		// throws ClassCastException.
		onTicketsSynced((TaskTicketsNum)data, taskType);
	}
	
	public void onTicketsSynced(TaskTicketsNum ticketsNum, int taskType) {    // 同步优惠劵
		// A null result counts as not synced and is still forwarded as null.
		if(ticketsNum == null){
			manager.isSyncTicketNum = true;
			if(listener!=null)listener.returnDatas(ticketsNum,taskType);
			return;
		}
		if(ticketsNum.success){
			manager.isSyncTicketNum = false;
			CXPreferencesUtil.saveInt(MyApplication.mAppContext, "task_tickets_num", ticketsNum.coupon_task);
			if(listener!=null)listener.returnDatas(ticketsNum,taskType);
		}else{
			manager.isSyncTicketNum = true;
			CXLog.e(TaskDataManager.TAG, "查询完成任务可获得的砍价劵数目失败");
			if(listener!=null)listener.returnDatas(ticketsNum,taskType);
		}
	}
	
}
