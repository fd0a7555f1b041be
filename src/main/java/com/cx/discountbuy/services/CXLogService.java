/*
 * Log-upload service that drives a repeating cycle task. The first start command schedules the
 * task every five minutes. Later start commands that carry log type 1 or 2 refresh the upload
 * client's state for a package and push two extra cycles through the handler. The static accessors
 * give outside classes the handler and the log client. The client is null until onCreate builds
 * it, and the handler is null after onDestroy, which also cancels the timer and stops the task
 * manager loop.
 */
package com.cx.discountbuy.services;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cx.discountbuy.CXService;
import com.cx.tools.CXDebugUtil;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.logupload.ClientLog;
import com.cx.tools.logupload.TaskManager;

import java.util.Timer;

import unnamed.CycleHandler;
import unnamed.CycleTask;

/**
 * 
 * 公共服务
 */
public class CXLogService extends CXService {

	/** 消息码 */
	private final int messageCode = 257;
	
	/** 上传日志客户端 */
	private ClientLog clientLog = null;
	/** 循环定时Task */
	private Timer timer = null;
	/** 消息循环处理器*/
	private Handler handler = new CycleHandler(this);

	/** 供外部任务类读取消息处理器 */
	public static Handler getHandler(CXLogService service) {
		return service.handler;
	}

	/** 供外部任务类读取日志客户端 */
	public static ClientLog getClientLog(CXLogService service) {
		return service.clientLog;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		CXLog.i("CommonService", "CommonService --> onCreate()");
		CXDebugUtil.debugTraceLog(getApplicationContext(), "公共服务---》启动. ");
		clientLog = new ClientLog(getApplicationContext());
		if (UserParam.userId == null) {
			UserParam.loadParamFromFile(getApplicationContext());
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CXLog.i("CommonService", "CommonService --> onStartCommand()  ");
		boolean needTimerLoop = false;
		if (intent != null) {
			// -1 is returned when the extra is missing, so only an explicit type 1 or 2 triggers a
			// refresh and the extra cycles.
			byte logType = intent.getByteExtra("log_type", (byte)-1);
			if (logType == 1 || logType == 2) {
				String packageName = intent.getStringExtra("log_package");
				clientLog.refreshState(logType, packageName);
				needTimerLoop = true;
			}
		}
		// A first start schedules the task at once and then every 300000 ms. With a timer already
		// running, message 257 is sent now and again 3 seconds later, but only after a type 1 or 2
		// refresh.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new CycleTask(CXLogService.this, null), 0, 5*60*1000);
		} else if (needTimerLoop) {
			handler.sendEmptyMessage(messageCode);
			handler.sendEmptyMessageDelayed(messageCode, 3*1000);   //3秒后再发送一次
		}
		// 2 is the value of Service.START_NOT_STICKY.
		return 2;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		CXLog.e("CommonService", " --- onDestroy() ---- ");
		if (timer != null) {
			timer.cancel();
		}
		CXDebugUtil.debugTraceLog(getApplicationContext(), "公共服务---》停止. ");
		if (handler != null) {
			// A null token removes every pending callback and message, including a queued 3-second
			// resend, before the handler reference is cleared.
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
		TaskManager.getManager().stopTaskLoop();
	}

}
