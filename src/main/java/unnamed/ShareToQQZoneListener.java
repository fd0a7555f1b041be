/*
 * Click handler that asks a TaskAdapter to share one TaskVo to QQ Zone; the TaskVo is fixed at
 * construction.
 */
package unnamed;

import android.view.View;

import com.cx.discountbuy.ui.adapter.TaskAdapter;
import com.cx.discountbuy.ui.adapter.TaskAdapter.TaskVo;

public class ShareToQQZoneListener implements View.OnClickListener
{
	final TaskAdapter adapter;
	final TaskVo taskVo;
	
	public ShareToQQZoneListener(TaskAdapter adapter , TaskVo taskVo)
	{
		this.adapter = adapter;
		
		this.taskVo = taskVo;
	}

	@Override
	public void onClick(View v)
	{
		adapter.share2QQZone(taskVo);
	}
}
