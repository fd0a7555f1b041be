/*
 * Receives request results for a TaskAdapter and passes each one, with its type, to handleResult;
 * network errors are not handled.
 */
package unnamed;

import com.cx.discountbuy.manager.ReturnDatasListener;
import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.ui.adapter.TaskAdapter;

public class ResultReturnListener implements ReturnDatasListener
{
	final TaskAdapter adapter;
	
	public ResultReturnListener(TaskAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onNetError(int type, int dataInterface, String message) 
	{
		
	}

	@Override
	public void returnDatas(Object data , int type)
	{
		// The data is cast to BaseHttpResult, so any other type throws ClassCastException, while
		// null passes through.
		handleResult((BaseHttpResult)data , type);
	}
	
	public void handleResult(BaseHttpResult result , int type)
	{
	}
}
