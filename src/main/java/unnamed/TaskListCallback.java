/*
 * Turns a task list response into a TaskResult through TaskDataManager and hands it to the
 * listener. On failure it passes on the error's status code and text. A null listener drops either
 * outcome.
 */
package unnamed;

import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.discountbuy.task.model.TaskResult;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;

import org.json.JSONObject;

public class TaskListCallback implements IVolleyResponseListener {
	final TaskDataManager manager;
	final ReturnDatasListener listener;

	public TaskListCallback(TaskDataManager manager,
			ReturnDatasListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void parseNetWorkData(boolean success, JSONObject jsonResults,
			MyResponseError error, int requestFlag) {
		if(success){
			TaskResult parseTaskResult = TaskDataManager.parseTaskResult(manager, jsonResults);
			if(listener!=null){
				listener.returnDatas(parseTaskResult);			
			}
		}else{
			if(listener!=null){
				listener.onNetError(error.statusCode, error.errorStr);			
			}
		}
	}
}
