/*
 * Receives a TaskAdapter request result and checks it for success or error code 203; network
 * errors are not handled here.
 */
package unnamed;

import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.ui.adapter.TaskAdapter;

public class TaskAdapterReturnListener implements ReturnDatasListener
{
	final TaskAdapter adapter;
	
	public TaskAdapterReturnListener(TaskAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onNetError(int dataInterface, String message) 
	{

	}

	@Override
	public void returnDatas(BaseHttpResult result) 
	{
		// No finishing-activity check is made before the result is read, and a null result matches
		// neither case.
		if( result != null && result.success )
		{
		}
		else
		{
			if( result != null && result.err_code == 203 )
			{
			}
		}
	}
}
