/*
 * Handles the answer to a share report sent from a TaskAdapter share listener, checking it for a
 * ShareReportResult success or for error code 203.
 */
package unnamed;

import com.cx.discountbuy.model.BaseHttpResult;
import com.cx.discountbuy.task.ReturnDatasListener;
import com.cx.discountbuy.task.model.ShareReportResult;
import com.cx.discountbuy.ui.adapter.TaskAdapter;
import com.cx.discountbuy.ui.adapter.TaskAdapter.MyUMShareListener;

public class ShareReportListener2 implements ReturnDatasListener
{
	final MyUMShareListener shareListener;
	
	public ShareReportListener2(MyUMShareListener shareListener)
	{
		this.shareListener = shareListener;
	}
	
	@Override
	public void onNetError(int dataInterface, String message) 
	{
		
	}

	@Override
	public void returnDatas(BaseHttpResult result) 
	{
		// The activity is reached through the share listener's adapter, and a finishing activity
		// ends handling at once.
		if (TaskAdapter.getActivity(shareListener.adapter).isFinishing())
		{
			return;
		}
		if( result != null )
		{
			// Success counts only for a ShareReportResult; any other result, successful or not,
			// falls to the error-code check.
			if( result instanceof ShareReportResult && result.success )
			{
			}
			else
			{
				if( result.err_code == 203 )
				{
				}
			}
		}
	}
}
