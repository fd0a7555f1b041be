/*
 * Receives a request result for a TaskAdapter and checks whether it succeeded or carries error
 * code 203.
 */
package unnamed;

import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.ui.adapter.TaskAdapter;

public class FinishCheckReturnListener implements ReturnDatasListener
{
	final TaskAdapter adapter;
	
	public FinishCheckReturnListener(TaskAdapter adapter)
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
		// A result that arrives while the adapter's activity is finishing is dropped before any
		// check.
		if (TaskAdapter.getActivity(adapter).isFinishing())
		{
			return;
		}
		if( result != null && result.success )
		{
		}
		else
		{
			// A null result matches neither the success case nor the 203 case.
			if( result != null && result.err_code == 203 )
			{
			}
		}
	}
}
