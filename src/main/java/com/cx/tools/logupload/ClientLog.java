/*
 * Runs one pass over three log roots (industry, transport and operate) and decides, for each
 * package folder, whether to compress and whether to upload. Uploads go on the shared TaskManager.
 * Industry and transport folders use a state stored in the tag configuration file under
 * <folder>_cache or <folder>_transport. refreshState sets that state to 1 for this app's own
 * folder, and AbstractTask.uploadLog later rewrites it to 2, 3 or back to 1. Operate folders have
 * no stored state and are always treated as state 1.
 */
package com.cx.tools.logupload;

import android.content.Context;
import android.text.TextUtils;

import com.cx.tools.CXDebugUtil;
import com.cx.tools.CXStorageUtil;
import com.cx.tools.conf.CXToolsConf;
import com.cx.tools.fsystem.UserParam;
import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 *T-Log 压缩和上传操作的主要逻辑处理类
 */
public class ClientLog {

	private Context context;
	ParamsFileWriter paramsWriter;
	public ClientLog(Context context) {
		this.context = context;
		paramsWriter = ParamsFileWriter.getWriter();
	}
	
	/** 根据类型获取名称 */
	private String getTypeLabel(byte type){
		String str="";
		switch(type){
		case 0:
			str="操作Log";
			break;
		case 1:
			str="工业化Log";
			break;
		case 2:
			str="传输Log";
			break;
		}
		return str;
	}
	
	
	/**
	 * 罗列出指定目录下的子目录, 即 按产品包名 分类的日志文件所在的文件夹列表
	 * @param dirLog 目标目录
	 * @return HashMap 子目录与标记1, 目录不存在或没有子目录时返回null
	 */
	private HashMap<File, Integer> listSubDirs(File dirLog) {
		// Each subfolder maps to 1, which processDirs treats as compress-then-upload. Returns null
		// when the root is missing or has no subfolders.
		HashMap<File,Integer> subDirs=null;
		if(dirLog.exists()){
			
			File[] dirListing=dirLog.listFiles();
			if(dirListing==null || dirListing.length==0){
				
			}else{
				for(File m:dirListing){
					if(m.isDirectory()){
						if(subDirs==null){
							subDirs=new HashMap<File,Integer>();
						}
						subDirs.put(m, 1);
					}
				}
			}
			
		}
		return subDirs;
	}
	 
	/**
	 * 罗列出指定目录下的子目录, 即 按产品包名 分类的日志文件所在的文件夹列表中文件夹的压缩状态
	 * @param dirLog 目标目录
	 * @param flag 每个当前层次文件夹对应的压缩状态配置
	 * @return HashMap 子目录对应的压缩状态
	 */
	private HashMap<File, Integer> listSubDirStates(File dirLog,String flag) {
		HashMap<File,Integer> subDirs=null;
		String key = "";
		if(dirLog.exists()){
			String iniFileName=CXStorageUtil.getFieInCache(context, CXToolsConf.CX_TAG_CONF_PATH).getPath();
			File[] dirListing=dirLog.listFiles();
			if(dirListing==null || dirListing.length==0){
				
			}else{
				String state = null;
				for(File m:dirListing){
					if(m.isDirectory()){
						key = m.getName() + flag;
						state = paramsWriter.getInfo(iniFileName, key);
						CXLog.d("ClientLog", "查询各包压缩状态  ： key = " + key + " state = " + state);
						if(subDirs == null){
							subDirs = new HashMap<File,Integer>();
						}
						// A folder with no recorded key maps to -1, so processDirs leaves it
						// alone.
						int s = TextUtils.isEmpty(state) ? -1 :Integer.valueOf(state);
						subDirs.put(m, s);
					}
				}
			}
			
		}
		return subDirs;
	}
	
	/***
	 * 处理各个子文件夹下的日志文件夹，打包产出压缩包，并将压缩包交给上传任务
	 * @param map 子目录及其压缩状态
	 * @param zipName 需要 压缩产出的含关键字名称
	 * @param logType Log的类型
	 */
	private void processDirs(HashMap<File,Integer> map,String zipName,byte logType){
		if(map==null || map.size()==0){
			return;
		}
		TaskManager tskmanager=TaskManager.getManager();
		Entry<File, Integer> entry=null;
		for(Iterator<Entry<File, Integer>> itr=map.entrySet().iterator();itr.hasNext();){
			entry=itr.next();
			File tmpDir=entry.getKey();
			/**
			 * 根据各个文件夹的状态来执行相应的操作
			 *           状态：-1  没有状态记录，不处理
					    		1  压缩并上传
					    		2,3 压缩包存在则上传
					    		其他  上传
			 */
			int state=entry.getValue().intValue();
			boolean zipFlag=true;
			boolean loadFlag=true;
			switch(state){
			case -1 :
				zipFlag = false;  
				loadFlag = false; 
				break;
			case 1 :
				zipFlag = true;
				loadFlag = true;
				break;
			case 2 :
			case 3 :
				// Example: after a failed upload the key holds 2 and the zip remains, so this
				// cycle queues it again. After a success the key holds 3 and the zip is gone, so
				// the folder stays idle until its state returns to 1.
				File zipFile = new File(tmpDir,zipName);
				if(!zipFile.exists()){
					zipFlag =false;
					loadFlag= false;
				}else{
					zipFlag = false;
					loadFlag = true;
				}
				break;
			case 0 : 
			default:
				zipFlag = false;
				loadFlag = true; 
				break;
			}
			
			String strType=getTypeLabel(logType);
			
			if(zipFlag){
				CXLog.d("ClientLog", "去压缩"+strType+"数据");
				CXDebugUtil.debugTraceLog(context, "去压缩"+strType+"数据");
				byte zipRtCode;
				// Non-operate folders call zipFile with a null fragment array, so no name filter
				// applies.
				if( logType == 0){
					zipRtCode=CXZipUtil.zipOptLogFile(tmpDir);
				}else{
					zipRtCode = CXZipUtil.zipFile(tmpDir, zipName, null);
				}
				// ZIP_STATE_EXISTED and ZIP_STATE_SUC keep the upload; a failure or nothing to
				// compress cancels it for this folder.
				if(zipRtCode==CXZipUtil.ZIP_STATE_FAIL){							
					CXLog.d("ClientLog", "公共服务中,压缩数据失败:"+strType);
					loadFlag=false;
				}else if(zipRtCode==CXZipUtil.ZIP_STATE_NOT_NEED){
					CXLog.d("ClientLog", "公共服务中,不需要压缩:"+strType);
					loadFlag=false;
				}
			}
			
			// This check runs after compression, so a folder may be zipped before the loop stops
			// for an inactive user.
			if(!UserParam.isActivated(context)){
				CXLog.d("ClientLog", "公共服务中,没激活，不能压入上传任务："+strType+"数据");
				CXDebugUtil.debugTraceLog(context, "公共服务中,没激活，不能压入上传任务："+strType+"数据");
				return;//没激活的话，任何文件夹下的数据都不能再去处理了
			}
			
			if(loadFlag){
				CXLog.d("ClientLog", "公共服务中,去上传"+strType+"数据");
				CXDebugUtil.debugTraceLog(context, "公共服务中,去上传"+strType+"数据");
				File targetFile=new File(tmpDir,zipName);
				// The zip's absolute path is the key passed to isTaskExist; a task is added only
				// when that call returns false.
				if(!tskmanager.isTaskExist(targetFile.getAbsolutePath())){
					tskmanager.addATask(new UpLoadTask(targetFile,logType,context));
					CXLog.sysOut("ClientLog  go to upload..."+strType);
				}
				// The task loop is started only when the manager reports that it is not already
				// running.
				if(!tskmanager.isTaskLooping()){ //不在上传文件的话，就要求在上传
					tskmanager.startTaskLoop();
				}
			}
		}
	}
	
	/**
	 * 周期性检测log文件夹下产出的日志文件，按需压缩并压入上传任务
	 */
	public void cycleCheck(){
		CXDebugUtil.debugTraceLog(context,"开始检查是否要上传log...");
		File transLog = null;
		
		//1.处理 工业化 日志目录
		CXLog.d("ClientLog", "周期检测---> 去巡逻工业化Log ");
		transLog=CXStorageUtil.getDirInCache(context, CXToolsConf.CX_CACHE_BASE_PATH);
		// Folders are visited in HashMap iteration order, which is unspecified.
		HashMap<File,Integer> map = listSubDirStates(transLog,"_cache");
		processDirs(map,"industry.zip",(byte) 1);
		
		//2.处理 传输 Log文件夹下产出的 文件夹
		CXLog.d("ClientLog", "周期检测---> 去巡逻传输Log ");
		transLog = CXStorageUtil.getDirInCache(context, CXToolsConf.CX_TRANSPORT_BASE_PATH);
		map = listSubDirStates(transLog,"_transport");
		processDirs(map,"transport.zip",(byte) 2);
		
		//3.处理 Operate 操作日志目录
		CXLog.d("ClientLog", "周期检测---> 去巡逻操作Log ");
		transLog=CXStorageUtil.getDirInCache(context, CXToolsConf.CX_LOG_BASE_PATH);
		map=listSubDirs(transLog);
		processDirs(map,"operate.zip",(byte) 0);
	}
	
	/**
	 * 改变各种Log文件夹的状态
	 * @param logType 不同的日志类型
	 * @param tag 日志类型对应的后缀
	 */
	public void refreshState(byte logType,String tag){
		// Only types 1 and 2 write anything; any other type leaves the file unchanged.
		String iniFileName=CXStorageUtil.getFieInCache(context, CXToolsConf.CX_TAG_CONF_PATH).getPath();
		String key = null;
		switch(logType){
			case 1 :
				key = context.getPackageName()+"_cache";
				String keyTime = context.getPackageName()+"_cache_time";
				ParamsFileWriter paramsWriter = ParamsFileWriter.getWriter();
				paramsWriter.writeInfo(iniFileName, key, "1");
				// zipFile reads a key of this <folder>_cache_time form as its cut-off, so industry
				// files written after this moment wait for a later archive.
				paramsWriter.writeInfo(iniFileName, keyTime, "" + System.currentTimeMillis());
				break;
			case 2 : 
				key = context.getPackageName()+"_transport";
				ParamsFileWriter.getWriter().writeInfo(iniFileName, key, 1+"");
				break;
			default:
				break;
		}
	}
}
