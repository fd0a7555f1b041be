/*
 * A timer task that sends message 257 to the service's handler on each run, so the check runs on
 * the handler's thread instead of the timer thread. A run is skipped while no handler is set.
 */
package unnamed;

import com.cx.discountbuy.services.CXLogService;

import java.util.TimerTask;

public class CycleTask extends TimerTask {
	final CXLogService service;
	
	private CycleTask(CXLogService service){
		this.service = service;
	}

	// The handler argument is not used.
	public CycleTask(CXLogService service, CycleHandler handler){
		this(service);
	}

	@Override
	public void run() {
		if(CXLogService.getHandler(service)!=null){
			CXLogService.getHandler(service).sendEmptyMessage(257);
		}
	}
}
