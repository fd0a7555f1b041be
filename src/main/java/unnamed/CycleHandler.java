/*
 * Runs the periodic client-log check: message 257, sent by CycleTask from its timer, logs a line
 * and calls the service client log's cycleCheck on this handler's thread. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cx.discountbuy.services.CXLogService;
import com.cx.tools.loglocal.CXLog;

public class CycleHandler extends Handler {
	final CXLogService service;
	public CycleHandler (CXLogService service){
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what){
		case 257: // periodic check
			CXLog.sysOut("公共服务中... 5 分钟 轮循...");
			CXLogService.getClientLog(service).cycleCheck();
			break;
		}
	}
}
