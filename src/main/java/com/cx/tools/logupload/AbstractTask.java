/*
 * Base class for upload tasks that send one zipped log archive to the log server and record the
 * result in the tag configuration file. uploadLog checks that the user is activated and that a
 * connection exists, then streams the zip as the request body and reads a one-line reply. It maps
 * that reply to a STATE_ code and deletes the zip after a success or a repeat reply.
 * recordUploadState writes a key for each folder, and ClientLog reads the _cache and _transport
 * keys to decide what to do with that folder next. curContext must be set before uploadLog runs.
 */
package com.cx.tools.logupload;

import android.content.Context;

import com.cx.tools.CXDebugUtil;
import com.cx.tools.CXNetHelper;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.conf.CXToolsURLConf;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.loglocal.CXLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * 描述上传任务的父类
 */
public abstract class AbstractTask implements Runnable{
	/**没有可用网络*/
	public static final byte STATE_NO_NET=1;
	/**不具备上传日志的条件*/
	public static final byte STATE_NOT_ACTIVE=2;
	/**服务器响应,表明日志文件已被上传替换*/
	public static final byte STATE_REPEAT_UPLOAD=3;
	
	public static final byte STATE_UPLOAD_EXCEPTION=4;
	
	/**
	 * uploadLog also returns this when the zip does not exist, because result starts at this code
	 * and that branch never changes it.
	 */
	public static final byte STATE_UPLOAD_SUC=5;
		
	/**
	 * Taken from the runtime class, so each subclass logs under its own simple name.
	 */
	protected final String TAG=getClass().getSimpleName();
	
	/**
	 * 获取任务的能代表其具体任务的惟一信息 .如路径
	 */
	public abstract String getDistinctInfo();
	
	protected int taskType;
	protected String taskName;
	
	/**上下文*/
	public Context curContext;
	
	/**
	 * Maps STATE_ codes 1 to 5 to short labels; any other code gives an empty string.
	 */
	protected String getResultName(byte resultCode){
		String resultStr="";
		switch(resultCode){
		case 1:
			resultStr="无网络";
			break;
		case 2:
			resultStr="未激活";
			break;
		case 3:
			resultStr="重复上传";
			break;
		case 4:
			resultStr="上传失败";
			break;
		case 5:
			resultStr="上传成功";
			break;
		}
		return resultStr;
	}
	
	/**
	 * The zip's parent folder names the key. For opertype 1 and 2, a folder that still lists any
	 * entry is written as state 1 so the next ClientLog cycle compresses it again. Example: after
	 * a successful transport upload the zip is deleted, but if a new log remains in the folder,
	 * <folder>_transport becomes 1, not 3.
	 */
	private void recordUploadState(int opertype,File zipFile,byte state){
		File parentFile = zipFile.getParentFile();
		String key="";
		String parentName = parentFile.getName();
		if(opertype==2 || opertype==1){
			if(opertype==2){
				key = parentName+"_transport";
			}else{
				key = parentName+"_cache";
			}
			String logs[] = parentFile.list();
			if(logs!=null&&logs.length>0){
				state = 1;
			}
		}else{
			key = parentName+"_opt";
		}
		ParamsFileWriter paramsWriter = ParamsFileWriter.getWriter();
		paramsWriter.writeInfo(CXStorageUtil.getFieInCache(curContext,CXToolsConf.CX_TAG_CONF_PATH).getPath(), key,""+state);
	}
	
	/**
	 * 上传日志
	 * @param zipFile 日志压缩包
	 */
	public byte uploadLog(File zipFile,int opertype){
		int result=STATE_UPLOAD_SUC;
		boolean activeState = UserParam.isActivated(curContext);
		if(!activeState){ //用户激活状态为false
			result=STATE_NOT_ACTIVE;
		}else{
			//不同服务的上传条件不一样
			boolean netIsOk = opertype==0?CXNetHelper.isWifiConnected(curContext):CXNetHelper.isNetworkConnected(curContext);
			if(!netIsOk){
				if(opertype==0){
					CXLog.d(TAG,"你妹的!上传操作Log，连个wifi都没有");	
				}else{
					CXLog.d(TAG,"次奥! 上传 "+taskName+"什么网络都没有");
				}
				CXDebugUtil.debugTraceLog(curContext,"无网络，不能上传"+taskName+"数据");
				result=STATE_NO_NET;
			}else{
				CXLog.i(TAG," uploadLog() zipFile = "+zipFile.getAbsolutePath());
				if(!zipFile.exists()){
					// Nothing to send, so the folder is marked handled, or 1 if it still holds
					// files.
					recordUploadState(opertype, zipFile, (byte)3);
				}else{
					result=STATE_UPLOAD_EXCEPTION;
					CXLog.d(TAG,"好吧,正式可以去上传..."+taskName);
					long fileLen = 0;
					URLConnection urlConn = null;
					DataOutputStream out = null;
					FileInputStream in = null;
					BufferedReader reader = null;
		            StringBuffer sb = new StringBuffer();
		        	// Metadata goes in the query string: user id, Unix time in seconds, archive
		        	// format and log type.
		        	sb.append("usr="+UserParam.userId)
		        	.append("&ts="+System.currentTimeMillis()/1000)
		        	.append("&cf="+"zip")
		        	.append("&tp="+opertype);
					try {
						URL url = new URL(CXToolsURLConf.URL_FOR_LOG_UPLOAD+sb.toString());
						urlConn = url.openConnection();  
						urlConn.setConnectTimeout(15*1000);
						urlConn.setReadTimeout(10*1000);
						urlConn.setDoOutput(true);
						out = new DataOutputStream(urlConn.getOutputStream());
						in=new FileInputStream(zipFile);
						//把zip文件转成输入流写入url中
						int len=0;
						byte[] b=new byte[1024];
						while((len=in.read(b))!=-1){
							out.write(b,0,len);
						}
						in.close();
						try{
							CXLog.d(TAG,"呵呵，服务器同学给我回话了: 收到"+taskName);
							CXDebugUtil.debugTraceLog(curContext,"呵呵，服务器同学给我回话了: 收到"+taskName);
							//将返回的输入流转成字符串
							BufferedInputStream in2 = new BufferedInputStream(urlConn.getInputStream());
							reader = new BufferedReader(new InputStreamReader(in2));
							String response = reader.readLine();
							out.close();
							reader.close();
							// Only replies whose characters each encode to one byte are accepted.
							// Example: a 4096-byte zip with reply "4096" gives success. Reply "2"
							// gives a repeat, unless the zip is 2 bytes long, in which case the
							// length match below wins.
							if(!isEmptyValue(response)&&response.getBytes().length==response.length()){
								if(response.equals("2")){ //服务器端已存在上次上传的日志
									CXLog.d(TAG,"少年，服务器同学说你吃了没事(重复上传"+taskName+"干嘛！)...");	
									CXDebugUtil.debugTraceLog(curContext,"呵呵，服务器同学给我回话了: 属于重复上传"+taskName);
									result=STATE_REPEAT_UPLOAD;
								}
								try{
									// A reply that cannot be parsed leaves fileLen at 0, which
									// matches only an empty zip.
									fileLen = Long.parseLong(response.trim());
								}catch(NumberFormatException ex){
								}
								if(zipFile.length() == fileLen){
									CXLog.d(TAG,"￥￥￥ 上传"+taskName+"成功 ，打完收工，这功劳看来加薪有望? ￥￥￥");
									CXDebugUtil.debugTraceLog(curContext,"上传"+taskName+"数据成功！！！");
									result=STATE_UPLOAD_SUC;
								}
							}
						}catch(IOException e){
							CXLog.d(TAG,"哎，服务器同学说的话有异常，上传"+taskName+"失败！..."+e);
							CXDebugUtil.debugTraceLog(curContext,"上传"+taskName+"数据失败，"+e);
							CXLog.e("fee",TAG+" --> uploadLog() read server response exception...");
						}
					} catch (Exception e){
						CXLog.d(TAG,"》》》"+taskName+"无法上传,连接服务有问题《《《"+e);
						CXDebugUtil.debugTraceLog(curContext,"上传"+taskName+"数据失败，"+e);
						CXLog.e("fee",TAG+" --> uploadLog() connect server exception...e = "+e);
					} finally {
						closeQuietly(in);
						closeQuietly(out);
						closeQuietly(reader);
					}
					// State 2 leaves the zip on disk, so a later cycle can upload it again without
					// recompressing.
					if(result==STATE_UPLOAD_SUC || result==STATE_REPEAT_UPLOAD){
						zipFile.delete();
						recordUploadState(opertype, zipFile, (byte)3);
					}else{
						recordUploadState(opertype, zipFile, (byte)2);
					}
				}
			}
		}
		return (byte)result;
	}
	
	private static void closeQuietly(Closeable c){
		if(c!=null){
			try{
				c.close();
			}catch(IOException e){
			}
		}
	}
	
	/**
	 * 检测是否为空
	 * @param value 要检测的 值
	 * @return 是否为空
	 */
	private boolean isEmptyValue(Object value){
		if((value==null) || "".equals(value)||"null".equals(value)||"".equals(value.toString().trim())){
			return true;
		}
		return false;
	}
}
