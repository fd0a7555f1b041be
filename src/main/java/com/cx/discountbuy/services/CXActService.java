/*
 * Background service that runs a repeating check task: the first start command schedules it on a
 * Timer every two minutes, and onDestroy cancels it. onCreate builds the activation client and
 * loads the user parameters only when no user id is cached yet. The client and the handler are
 * public fields.
 */
package com.cx.discountbuy.services;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cx.discountbuy.CXService;
import com.cx.tools.activation.ClientActivation;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.loglocal.CXLog;

import java.util.Timer;

import unnamed.ServiceMessageHandler;
import unnamed.ServiceCheckTask;

/**
 * 激活业务服务
 * 
 * <p>
 * 启动后每隔2分钟执行一次检查任务
 * </p>
 */
public class CXActService extends CXService  {

	private final int messageCode = 257;
	
	public ClientActivation clientActivation = null;
	public Handler handler = new ServiceMessageHandler(this);
	
	private Timer timer = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		clientActivation = new ClientActivation(getApplicationContext());
		// UserParam.userId is static, so the file is read only while it is still null; later
		// creations reuse the loaded value.
		if (UserParam.userId == null) {
			UserParam.loadParamFromFile(getApplicationContext());
		}
		CXLog.i("info", "HuanjiService ---> onCreate() user id = " + UserParam.userId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CXLog.e("info", "HuanjiService--> onStartCommand() ", null);
		// The null check stops repeated start commands from adding a second timer; the task runs
		// at once and then every 120000 ms (2*60*1000).
		if(timer == null){
			timer = new Timer();
			timer.schedule(new ServiceCheckTask(this, null), 0, 2*60*1000);
		}
		// If the process is killed, the system does not recreate the service, so the timer exists
		// only while the service is running.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
}
