/*
 * Maps a ticket-count response straight onto TaskTicketsNum with Gson and passes it on together
 * with the task type given at construction. On failure it forwards that task type with the error's
 * status code and text. The task type comes from the constructor, not from requestFlag.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.TaskTicketsNum;
import com.cx.discountbuy.task.TaskDataManager;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.net.NetDataManager.IVolleyResponseListener;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TaskTicketsCallback implements IVolleyResponseListener {
	final TaskDataManager manager;
	final ReturnDatasListener listener;
	final int taskType;

	public TaskTicketsCallback(TaskDataManager manager,
			ReturnDatasListener listener, int taskType){
		this.manager= manager;
		this.listener = listener;
		this.taskType = taskType;
	}
	@Override
	public void parseNetWorkData(boolean success, JSONObject jsonResults,
			MyResponseError error, int requestFlag) {
		if(success){
			// Gson re-reads the JSON text, and by default it fills TaskTicketsNum fields whose
			// names match the response keys.
			TaskTicketsNum taskTicketsNum = new Gson().fromJson(jsonResults.toString(), TaskTicketsNum.class);
			if(listener!=null){
				listener.returnDatas(taskTicketsNum, taskType);			
			}
		}else{
			if(listener!=null){
				listener.onNetError(taskType, error.statusCode, error.errorStr);			
			}
		}
	}
}
