/*
 * Decides whether the device still needs a one-time activation or a once-a-day survival report,
 * and queues the matching work on a small thread pool. checkActivation and checkActiveOnly read
 * the activation state and network status, then call main, which guards each operation with a
 * volatile flag and hands this instance and the operation code to an ActivationRunnable.
 * httpActivate posts a DES-encrypted, semicolon-joined device record; when the server answers with
 * a nonzero numeric ID, it stores that ID and the activation time. reportSurvival sends a GET
 * query and, on a positive reply, refreshes the same stored time, which checkActivation compares
 * against the one-day interval.
 */
package com.cx.tools.activation;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cx.tools.CXDebugUtil;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXPackageManagerUtil;
import com.cx.tools.CXPhoneDataUtil;
import com.cx.tools.CXPreferencesUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.SdcardExtendUtil;
import com.cx.tools.conf.CXToolsURLConf;
import com.cx.tools.fsystem.DeviceParam;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.loglocal.CXLog;
import com.cx.tools.logupload.ParamsFileWriter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ProxySelector;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.CoreConnectionPNames;
import org.json.JSONObject;

import unnamed.ActivationRunnable;

/**
 * 
 * 客户端激活相关操作
 * 
 * 包括 激活 和 存活上报
 * 
 * 其中上述操作 由线程池执行
 * 
 * 对外方法: checkActivation()
 * 对外传递的数据: operateType<byte>
 * 
 */
public class ClientActivation {
	
	/**
	 * Application context used for preferences, network checks, package data and storage paths
	 * throughout.
	 */
	private Context context;

	//上报用户存活间隔
	private long reportInterval = 1 * 24 * 3600L; //1天
	
	/**
	 * Created lazily on the first httpActivate call and reused afterwards; checkActivation and
	 * reportSurvival do not touch it.
	 */
	private DeviceParam deviceParam; //设备信息
	
	/**
	 * In-progress guards set by main and cleared only through the static setAction and
	 * setReportSurvive helpers; while one is true, repeated requests for that operation queue
	 * nothing.
	 */
	private volatile boolean isAction = false;
	private volatile boolean isBindingAuroraPush = false;
	private volatile boolean isReportSurvive = false;	
	/**
	 * Created on first use in main as a three-thread pool and shut down in finalize.
	 */
	private ExecutorService executor  = null ;

	/**
	 * Operation codes passed to main; only TYPE_ACTIVE and TYPE_SURVIVAL select a branch there,
	 * and other values create the pool and return without queuing work.
	 */
	public static final byte TYPE_ACTIVE = 1;
	public static final byte TYPE_SURVIVAL = 2;// 存活
	public static final byte TYPE_TO_BIND_AURORA_PUSH = 3;
	public static final byte TYPE_LOG_TRANSPORT = 4;	
	public static final byte TYPE_LOG_OPRATE= 5;

	// 用户存活时间
	public static final String PREFER_KEY_USER_ACTIVE_TIME = "active_time";
	/**
	 * Integer sent as the act query parameter of the survival report and reset to 0 after a
	 * positive server reply.
	 */
	public static final String PREFER_KEY_REPORTING_SURVICE_STATE = "report_survice_state";
		
	public ClientActivation(Context context){
		this.context = context;
	}	
	
	/**
	 * 客户端统计工作分为  激活和存活  
	 * 
	 * 1.如果检测到已激活，并于今天上报过存活，则不处理
	 * 2.如果检测到已激活，但未报存活 则进行存活上报
	 * 3.如果未激活，且可以联网，则安排激活任务
	 */	
	public void checkActivation() {	
		// 查看是否已经激活，激活过在后面判断存活是否跨天， 跨天也有可能是过了n天
		long userActiveTime = CXPreferencesUtil.readLong(context, PREFER_KEY_USER_ACTIVE_TIME, 0);
		CXLog.sysOut("ClientActivation --> in handler ....userActiveTime = "+userActiveTime);
		// Both this timestamp and the stored active time are in seconds, matching reportInterval
		// of 86400 seconds; e.g. stored 1000 and now 87400 give a difference of exactly 86400,
		// which is enough to report. A missing preference reads as 0, so for an activated device
		// with no stored time the difference is always large enough to report.
		long lastActivedTimeStamp = System.currentTimeMillis() /1000;
		
		// 在线才能干活，离线任性睡一会
		if (!UserParam.isActivated(context)) { // 判断是否激活
			if (CXNetHelper.isNetworkConnected(context)) {
				CXDebugUtil.debugTraceLog(context, "还未激活---> 准备去激活");
				main(TYPE_ACTIVE);
			} else {
				CXDebugUtil.debugTraceLog(context, "还未激活---> 但网络不通无法去激活");
			}
		} else {
			// 激活后判断是否跨天 跨天重新报存活
			if (lastActivedTimeStamp - userActiveTime >= reportInterval) {
				if (CXNetHelper.isNetworkConnected(context)) {
					CXDebugUtil.debugTraceLog(context, "今天未存活---> 去上报存活");
					main(TYPE_SURVIVAL);
				} else {
					CXDebugUtil.debugTraceLog(context, "还未存活---> 但网络不通无法去上报存活");
				}
			}
		}
	}

	/**
	 * 仅在未激活时安排激活任务，不处理存活上报
	 */
	public void checkActiveOnly() {
		// Same activation branch as checkActivation, without the daily survival check.
		if(!UserParam.isActivated(context)){
			if (CXNetHelper.isNetworkConnected(context)) {
				CXDebugUtil.debugTraceLog(context, "还未激活---> 准备去激活");
				main(TYPE_ACTIVE);
			} else {
				CXDebugUtil.debugTraceLog(context, "还未激活---> 但网络不通无法去激活");
			}
		}
	}
		
	/**
	 * 激活操作 给服务器发一些消息算是激活吧
	 */
	public void httpActivate() {
		CXDebugUtil.debugTraceLog(context, "准备去激活...");
			// Network is rechecked here, so a caller that skips checkActivation still returns
			// early when offline.
			if (!CXNetHelper.isNetworkConnected(context)) {
				CXDebugUtil.debugTraceLog(context, "妹的，网络都没有，怎么激活？...");
				return;
			}
			
			if(deviceParam == null){
				deviceParam = DeviceParam.init(context);
			}
						
			//设备信息
			JSONObject jsonObject = CXPackageManagerUtil.collectDeviceInfo(context);
    		// Any failure while filling the JSON is swallowed, so the keys added before it stay
    		// and the request is still sent with a partial record.
    		try {
    			jsonObject.put("versionName", CXPackageManagerUtil.getPackageVersionName(context));
    			jsonObject.put("NT", deviceParam.getNetType());
    			jsonObject.put("SW", deviceParam.getDisplayW());
    			jsonObject.put("SH", deviceParam.getDisplayH());
    			jsonObject.put("DPI", deviceParam.getDensityDpi());
    			jsonObject.put("MEM", readMemTotal()); //单位 MB
    			jsonObject.put("ROOT", deviceParam.getIsRooted());
    			
    			// Single-card layouts report indexes 1 and 2; the dual-card branch depends on the
    			// stored "_num" preference reading 2, not on sdcardInfo[0], and SDINSIZE receives
    			// index 3, the combined inner-plus-outer total.
    			long[] sdcardInfo = collectSdcardInfo();
    			//单卡只报单卡信息，双卡报内外卡信息
    			if(sdcardInfo[0] == 1){
        			jsonObject.put("SDNUM", sdcardInfo[0]);
        			jsonObject.put("SDSIZE", sdcardInfo[1]);
        			jsonObject.put("SDDATASIZE", sdcardInfo[2]);
    			}else if(CXPreferencesUtil.readInt(context, "_num", 0) == 2){
        			jsonObject.put("SDNUM", sdcardInfo[0]);
        			jsonObject.put("SDINSIZE", sdcardInfo[3]);
        			jsonObject.put("SDINDATASIZE", sdcardInfo[4]);
        			jsonObject.put("SDOUTSIZE", sdcardInfo[5]);
        			jsonObject.put("SDOUTDATASIZE", sdcardInfo[6]);
    			}
    			jsonObject.put("SMSNUM", CXPreferencesUtil.readInt(context, "_smsNum", 0));
    			jsonObject.put("CALLLOGNUM", CXPreferencesUtil.readInt(context, "_calllogNum", 0));
    			jsonObject.put("CONTACTNUM", CXPreferencesUtil.readInt(context, "_contactNum", 0));
    			jsonObject.put("IMAGENUM", sdcardInfo[7]);
			} catch (Exception e) {}
    		
			CXDebugUtil.debugTraceLog(context, "去激活的路上...");
			
			// Seconds timestamp used three times: as the first field of the encrypted record, as
			// the ts query parameter, and as the stored active time on success.
			long registTime = System.currentTimeMillis() / 1000;
       		// Fields are joined by semicolons in a fixed order: time, package, version code,
       		// channel, SDK level, UUID, MAC, IMEI, Android ID, the constant 1, and the JSON text
       		// last.
       		StringBuffer mb = new StringBuffer();
       		mb.append(registTime + "");
            mb.append(";" + context.getPackageName());//包名
            mb.append(";" + CXPackageManagerUtil.getPackageVersionCode(context));//版本号
            mb.append(";" + CXPackageManagerUtil.getChannel(context, "UMENG_CHANNEL"));//渠道号 appid	
            mb.append(";" + Build.VERSION.SDK_INT);	
            mb.append(";" + deviceParam.getUUID());
            mb.append(";" + deviceParam.getMac());
            mb.append(";" + deviceParam.getImei());
            mb.append(";" + deviceParam.getAndroidID());            
            mb.append(";1");
            mb.append(";" + jsonObject);
            
            DefaultHttpClient httpClient = new DefaultHttpClient();   // a  HttpClient instance
            // Android's DefaultHttpClient takes the route from the system proxy settings; httpclient 4.5's does not
            httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
            // Connect and read timeouts are both 15 seconds; with the retry handler below a
            // failing request can be attempted up to three times, including retries of a request
            // already sent.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
            httpClient.getParams().setParameter(CoreConnectionPNames.TCP_NODELAY, Boolean.TRUE);
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(2, true));
            
            try {
            	// The record is encoded as UTF-8 before encryption, and the ciphertext is the raw
            	// POST body.
            	byte [] encryptDes = encryptDes(mb.toString().getBytes("UTF-8"), "DES_KEY_PLACEHOLDER");
            	//激活时 ts为发送请求的 时间戳
            	CXLog.d("ClientActivation", "activate url=" + CXToolsURLConf.URL_FOR_USER_ACTIVE + "ts=" + registTime);
       		 	HttpPost httpPost = new HttpPost(CXToolsURLConf.URL_FOR_USER_ACTIVE + "ts=" + registTime);
            	httpPost.setEntity(new ByteArrayEntity(encryptDes));
                HttpResponse httpResponse = httpClient.execute(httpPost);
         		// Any status other than 200 ends the attempt silently without logging or storing
         		// anything.
         		int status = httpResponse.getStatusLine().getStatusCode();
        		BufferedReader reader = null;
        	    if (200 == status) {
        	    	try{
        	    		reader= new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
        	    		String llReadString = reader.readLine();
        	    		CXLog.e("ClientActivation", "user to active server response msg  = " + llReadString);
                		if(!TextUtils.isEmpty(llReadString)){
        	    			long userId = 0;
        	    			// A non-numeric reply leaves userId at 0, which falls into the
        	    			// empty-ID branch below, so no state is written.
        	    			try{
        	    				userId = Long.parseLong(llReadString);
        	    			}catch(Exception e){
        	    				CXDebugUtil.debugTraceLog(context, "激活失败,解析服务器响应ID错误");
        	    			}    			    			
        	    			if(userId != 0){
        	    				// Only a nonzero parsed ID counts as success; the stored ID is the
        	    				// raw response line, not the parsed number.
        	    				UserParam.userId = llReadString;
        	    				
        	    				//write the user id to the custom file
        	    				String userIdFilePath = CXStorageUtil.getHjCacheRootPath(context) + ".user.dat";
        	    				// The ID is also persisted through ParamsFileWriter to a file
        	    				// named ".user.dat" under the cache root, alongside the in-memory
        	    				// UserParam.userId.
        	    				ParamsFileWriter.getWriter().writeInfo(userIdFilePath, "user_id", llReadString);
        	    				
        	    				//need to save the user active time
    	   		    			CXPreferencesUtil.saveLong(context, PREFER_KEY_USER_ACTIVE_TIME, registTime);
    	   		    			CXDebugUtil.debugTraceLog(context, "》》》激活成功 《《《,ID = " + llReadString);
       			    		}else{
       			    			CXDebugUtil.debugTraceLog(context, "激活失败,服务器的响应userId是空的...");
       			    		}	
                		}else{
           			    	CXDebugUtil.debugTraceLog(context, "激活失败,服务器的响应值是空的...");
                		}        			    			  						    			        			    	
        	    	} catch (IOException e){
        	    		CXDebugUtil.debugTraceLog(context, "激活失败,读取服务器异常...");
        	    		CXLog.sysErr("to registe active read server response occur exception...");					    			
        	    	} finally {        			    		
        	    		if(reader != null){
        	    			// A failure while closing here propagates to the outer IOException
        	    			// handler and is logged as an IO error.
        	    			reader.close();        			    		
        	    		}
    	    		}	    			
        	    }	 	
            } catch (UnknownHostException e) {
            	CXDebugUtil.debugTraceLog(context, "激活失败,DNS解析错误...");
				CXLog.e("ClientActivation", "UnknownHostException", ":" + e);    			                        
            } catch (SocketTimeoutException e) {
            	CXDebugUtil.debugTraceLog(context, "激活失败,超时...");
				CXLog.e("ClientActivation", "SocketTimeoutException", ":" + e);
            } catch (IOException e) {
            	CXDebugUtil.debugTraceLog(context, "激活失败,IO异常...");
				CXLog.e("ClientActivation", "IOException", ":" + e);
            } finally {
            	// Releases the client's connections whatever the outcome, since each call creates
            	// its own client.
            	httpClient.getConnectionManager().shutdown();
            }
	}
	/**
	 * 上报存活信息 
	 * @return 0：请求或解析出错 大于0:服务器返回处理成功
	 */
	private int reportSurvival(){
		// Stays 0 when offline, on any request or parse error, or when the reply is empty, so only
		// positive values mean success.
		int policyCode = 0; //失败时的返回值
		CXDebugUtil.debugTraceLog(context, "上报存活啦...");
		if(CXNetHelper.isNetworkConnected(context)){
		
			String local = "";
			StringBuffer survivalSB = new StringBuffer();
			// 应用版本
			survivalSB.append("ver=" + CXPackageManagerUtil.getPackageVersionCode(context));
			//市场的渠道
			survivalSB.append("&grp=" + CXPackageManagerUtil.getChannel(context, "UMENG_CHANNEL"));
			// SDK 版本
			survivalSB.append("&sdk=1");
			// 应用包
			survivalSB.append("&pkg=" + context.getPackageName());
			//userID
			survivalSB.append("&usr=" + UserParam.userId);								
			// Saved as the new active time only on success, which pushes the next survival report
			// at least reportInterval seconds later.
			long reportTime = System.currentTimeMillis() / 1000;
			survivalSB.append("&ts=" + reportTime );
			
			// Reads as 0 when never stored.
			int  preStatus = CXPreferencesUtil.readInt(context, PREFER_KEY_REPORTING_SURVICE_STATE, 0);
			survivalSB.append("&act=" + preStatus);
			BufferedReader reader = null;
			
			try {				   			   
				URL url = new URL(CXToolsURLConf.URL_FOR_USER_DAY_ACTIVE + survivalSB.toString());
				URLConnection yc = url.openConnection();
				yc.setConnectTimeout(15000);
				yc.setReadTimeout(10000);
				InetAddress address = InetAddress.getByName("stats.host.example");
				// Only the first line of the body is read; e.g. " 3 " trims to 3 and counts as
				// success, while "ok" fails to parse and yields 0.
				BufferedInputStream is = new BufferedInputStream(yc.getInputStream());
				reader = new BufferedReader(new InputStreamReader(is));
				local = reader.readLine();
		        reader.close();	
		        try {
		        	if(!TextUtils.isEmpty(local)){
		        		policyCode = Integer.parseInt(local.trim());
		        	}				        	
				}catch (NumberFormatException e) {
					 CXLog.e("ClientActivation","in get the policy code occur parse NumberFormatException");
					 policyCode = 0;
				}
		        
			}catch (MalformedURLException e) {} 
			catch(IOException e) {}
			finally {
				// The reader may already be closed above; closing a BufferedReader again has no
				// effect.
				if(reader != null){
					try { reader.close(); } catch(IOException e) {}
				}
			}
			
			// On success the shared active time is refreshed and the state cleared; failures leave
			// both unchanged, so the next check tries again.
			if(policyCode > 0){
				CXPreferencesUtil.saveLong(context, PREFER_KEY_USER_ACTIVE_TIME, reportTime);
				CXPreferencesUtil.saveInt(context, PREFER_KEY_REPORTING_SURVICE_STATE, 0);
			}
		}
		return policyCode;
	}
			
	/**
	 * 采集返回 sdcard信息
	 * @return
	 */
	private long[] collectSdcardInfo(){
		
		// Index layout: 0 card count (1 or 2), 1 and 2 single-card size and used, 3 and 4 combined
		// size and used of both cards, 5 and 6 outer-card size and used, 7 the image value; unused
		// indexes stay 0.
		long sizeMegs[] = new long[8];
		
		// 0 标记 sdcard个数
		if (SdcardExtendUtil.isExsitsApp2sd()) {
			
			long sdcardSizeIn = SdcardExtendUtil.getSdcardSizeIn();//内卡大小
			// Each "Available" variable actually holds used space, size minus free: e.g. size
			// 32000 with 12000 free gives 20000.
			long sdcardAvailableSizeIn = sdcardSizeIn -
					SdcardExtendUtil.getSdcardAvailableSizeIn();//内卡已用
			long sdcardSizeOut = SdcardExtendUtil.getSdcardSizeOut();//外卡大小
			long sdcardAvailableSizeOut = sdcardSizeOut - 
					SdcardExtendUtil.getSdcardAvailableSizeOut();//外卡已用

			sizeMegs[0] = 2;
			sizeMegs[3] = sdcardSizeIn + sdcardSizeOut;//内外卡总大小
			sizeMegs[4] = sdcardAvailableSizeIn + sdcardAvailableSizeOut;//内外卡已用
			sizeMegs[5] = sdcardSizeOut;
			sizeMegs[6] = sdcardAvailableSizeOut;
		} else {
			long sdcardSize = SdcardExtendUtil.getSdcardSize(context);
			long sdcardAvailableSize = sdcardSize - SdcardExtendUtil.getSdcardAvailableSize(context);
			sizeMegs[0] = 1;
			sizeMegs[1] = sdcardSize;
			sizeMegs[2] = sdcardAvailableSize;
		}

		// Filled in both branches and sent as IMAGENUM.
		sizeMegs[7] = CXPhoneDataUtil.getImageVal(context);
		return sizeMegs;
	}
	
	/**
	 * 获取运存空间
	 * @return
	 */
	private float readMemTotal() {
        FileReader fr = null;
        long result = 0;
        try {
            fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            // Only the first line is parsed, which reads like "MemTotal: 2048000 kB"; splitting on
            // whitespace puts the kB count at index 1.
            String line = br.readLine();
            String[] array = line.split("\\s+");
            for (String str : array) {
            	CXLog.i("ClientActivation", str + "\t");
            }

            // kB times 1024 gives bytes, and dividing by 1048576 below gives MB: 2048000 kB
            // becomes 2097152000 bytes, which is 2000.0 MB. An IOException leaves result at 0 and
            // returns 0.0.
            result = Integer.valueOf(array[1]).intValue() * 1024L;
            br.close();

        } catch (IOException e) {
        }

        return 1.0f * result / 1048576;
    }
	
	@Override
	protected void finalize() throws Throwable {
		// Shuts the pool down when this object is collected, so queued tasks still run but no new
		// ones are accepted.
		super.finalize();
		if(executor != null ){
			executor.shutdown( );
		}
		executor = null ;
	}
	/**
	 * 统一启动激活 流程
	 */
	public void main(byte operateType){
		CXLog.i("ClientActivation", " --> main()  operate type = "+operateType+ " isAction = "+isAction+ " isReportSurvive = "
				+ isReportSurvive + " isBindingAuroraPush = " + isBindingAuroraPush);
		// The pool is created lazily on the first call, whatever the operation type.
		if(executor==null){			
			executor = Executors.newFixedThreadPool(3);
		}
		switch (operateType) {
		case TYPE_ACTIVE:
			// The flag is set even when the device turns out to be activated already, so after
			// that no activation task is queued until setAction clears it.
			if(!isAction){
				isAction=true;
				if(!UserParam.isActivated(context)) {
					CXDebugUtil.debugTraceLog(context, "真的要去激活啦...");
					Runnable activationRunnable = new ActivationRunnable(this,operateType);
					executor.execute(activationRunnable);
				}
			}
			break;
		case TYPE_SURVIVAL:
			if(!isReportSurvive){
				isReportSurvive = true ;
				// This branch has no activation check of its own; checkActivation only reaches it
				// for activated devices.
				Runnable activationRunnable = new ActivationRunnable(this,operateType);
				executor.execute(activationRunnable);
			}			
			break;
		}	

	}
	
	/**
	 * Static bridges give outside code access to the private report and the in-progress flags;
	 * each setter returns the flag it was given.
	 */
	public static int reportSurvivalOf(ClientActivation c) {
		return c.reportSurvival();
	}
	public static boolean setAction(ClientActivation c,boolean flag) {
		c.isAction=flag;
		return flag;
	}
	public static boolean setReportSurvive(ClientActivation c,boolean flag) {
		c.isReportSurvive=flag;
		return flag;
	}
	
	/**
	 * Encrypts with single DES in ECB mode and PKCS5 padding, so output is rounded up to the next
	 * multiple of 8 bytes (100 bytes become 104). DESKeySpec takes the first 8 bytes of the key's
	 * default-charset encoding and fails on fewer; any failure is printed and null is returned.
	 */
	private byte[] encryptDes(byte[] data, String key) {
        try{
        	SecureRandom sr = new SecureRandom();
        	DESKeySpec dks = new DESKeySpec(key.getBytes());
        	SecretKeyFactory skeyFactory = SecretKeyFactory.getInstance("DES");
        	SecretKey securekey = skeyFactory.generateSecret(dks);
        	Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        	cipher.init(Cipher.ENCRYPT_MODE, securekey, sr); 
            return cipher.doFinal(data);
        }catch(Throwable e){
            e.printStackTrace();
        }

        return null;
    }
}
