/*
 * Compresses log files from one folder into a single zip stored in that same folder and reports a
 * ZIP_STATE_ code. zipFile picks non-empty files, filtered by name fragments or, for industry.zip,
 * by a recorded cut-off time. zipOptLogFile picks files whose names are timestamps at least 12
 * hours old. Both return early when a non-empty zip is already present. Both write the chosen
 * files through addFilesToZip and delete the sources only when every file was added; otherwise
 * they remove the zip.
 */
package com.cx.tools.logupload;

import com.cx.tools.loglocal.CXLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * T-log压缩的工具类, 用于压缩指定路径下的Log日志文件为同一zip包
 *
 */
public class CXZipUtil {
	
	/**不满足压缩条件*/
	public static final byte ZIP_STATE_NOT_NEED=1;
	/**
	 * Returned when the output cannot be opened, a write fails, or a selected file could not be
	 * added.
	 */
	public static final byte ZIP_STATE_FAIL=2;
	public static final byte ZIP_STATE_SUC=3;
	/**
	 * A non-empty zip with the target name is already present, so nothing is selected or deleted.
	 */
	public static final byte ZIP_STATE_EXISTED=4;
	
	/**
	 * 43,200,000 ms, used as the division step, so a result of 1 or more means at least 12 hours.
	 */
	private static long halfDayMillis=12*60*60*1000; //12个小时的毫秒数
	
	/**
	 * 日期作差，计算她们之间相差的天数，小时数，分钟数，秒数
	 * 格式：yyyyMMddHHmmss 的字符串表示的时间
     * @param sft SimpleDateFormat date格式化对象
	 * @param endStr "20120530132925" 格式的时间
	 * @param startStr "20120510120920" 格式的时间
	 * @param timeStep 步长,要想得到天数，步长=24*3600*1000  要想得到小时数，步长=3600*1000
	 * @return long 返回得到的天数、小时数、分钟数或秒数
	 */
    private static long dateDiff(SimpleDateFormat sft,String endStr,String startStr,long timeStep) { 
        Date start, end; 
        long diff = 0l; 
        try { 
        	end = sft.parse(endStr);
        	start = sft.parse(startStr);
            // Integer division truncates. Example: 20120530132925 minus 20120530010000 is about
            // 12.5 h, which gives 1. A parse failure leaves 0, so names that are not timestamps
            // never qualify.
            diff = (end.getTime() - start.getTime()) / timeStep;
        } catch (Exception e) { 
        }
        return diff;
    }
    
    /**
     * 除掉文件的扩展名 (eg: 123.zip 返回 "123" ,null或空串返回 " - - ")
     * @param fileName 文件名
     * @return 不含扩展名的文件名 , 如果源文件名为null或空串返回 " - - "
     */
    private static String stripExtension(String fileName){
    	String rm=" - - ";
    	String temp="";
    	if(fileName!=null&&!"".equals(fileName.trim())){
    		int dot=fileName.indexOf(".");
    		// Cuts at the first dot, so 20120530132925.log.1 becomes 20120530132925.
    		temp=dot<0?fileName:fileName.substring(0,dot);
    	}else{
    		temp=rm;
    	}
    	return temp;
    }
    
    private static void closeQuietly(Closeable c){
    	if(c!=null){
    		try {
    			c.close();
    		} catch (IOException e) {
    		}
    	}
    }
    
	/**
	 * 添加文件到 zip包,添加失败的文件会从list中删除; 源list为null或为空时返回null
	 * @param source 需要添加到同一压缩 包的文件
	 * @param outStream zip的输出流
	 * @return 返回压缩成功的 文件所在的list, 可用于检查压缩结果与源文件的一致性
	 */
	private static ArrayList<File> addFilesToZip(ArrayList<File> source,ZipOutputStream outStream){
		// Returns the same list instance with failed files removed, so callers compare its size to
		// a count taken before the call.
		ArrayList<File> rtrn=source;
		if(source==null){
			rtrn=null;
		}else{
			int len=source.size();
			if(len==0){
				rtrn=null;
			}else{
				// Walks backwards so remove(n) never shifts an index that has not been visited
				// yet.
				for(int n=len-1;n>=0;n--){
					if(!addFileToZip(source.get(n),outStream)){// 添加失败则移除
						source.remove(n);
					}
				}
			}
		}
		return rtrn;
	}
	
	/**
	 * zip工具方法，把给定的文件添加到 指定的outputStream
	 * @param file 需要添加到同一压缩 包的文件
	 * @param outStream zip的输出流
	 * @return 是否成功. 文件不存在时也返回 true, 写入zip时出现 io异常 才返回 false
	 */
	private static boolean addFileToZip(File file,ZipOutputStream outStream){
		boolean rt=false;
		FileInputStream fis=null;
		try {
			// The file is opened before its entry is added, so a missing file adds no empty entry.
			// Each entry is named by the bare file name.
			fis=new FileInputStream(file);
			//添加zip entry到 output流中
			outStream.putNextEntry(new ZipEntry(file.getName()));
			//写log内容到zip datafragment中
			byte buf[] = new byte[100000];
            int len;
			while((len=fis.read(buf))!=-1){
				outStream.write(buf, 0, len);
			}
			fis.close();
			outStream.closeEntry();
		} catch (FileNotFoundException e) {
			// A source that cannot be opened is logged and still counted as added, so it does not
			// fail the archive.
			CXLog.e("compressFile", "compressOneFile "+e.getMessage());
		} catch (IOException e) {
			CXLog.e("fee",  "compressOneFile() zip outputStream put Entry occur IOException"); // exception 则 return false
			// Only an I/O error while writing the entry makes the file count as failed.
			return rt;
		} finally {
			closeQuietly(fis);
		}
		return true;
	}
	
	/**
	 * 压缩filedir目录下的文件,如果此目录不存在或此目录下不存在文件,都返回不需要压缩;如果zip文件已存在则返回ZIP_STATE_EXISTED;成功有需要的文件而且压缩成功返回ZIP_STATE_SUC,其他状态返回ZIP_STATE_FAIL
	 * @param fileDir 压缩包目录
	 * @param zipFileName 压缩包名称
	 * @param backup_fileNameSquence 压缩文件范围成份
	 * @return zipstate
	 */
	public static byte zipFile(File fileDir,String zipFileName,String... backup_fileNameSquence){
		int rt;
		if (fileDir == null || !fileDir.exists()){
			CXLog.d("zipfile", "zipFile 000");
			return ZIP_STATE_NOT_NEED;
		}
		//判断此压缩是否已存在,如存在则直接返回zip存在状态
		File zip_dir = new File(fileDir, zipFileName);
        // A zero-length zip left from an earlier run is deleted and rebuilt below.
        if(zip_dir.exists() && zip_dir.length() > 0){
        	CXLog.e("zipfile","zip file exist");
        	CXLog.d("zipfile", "zipFile 001");
        	rt = ZIP_STATE_EXISTED;
        }else{
        	zip_dir.delete();
        	//过滤出来包含关键字的文件
    		File[] files = fileDir.listFiles();
    		if(files == null || files.length == 0){
    			CXLog.d("zipfile", "zipFile 002");
    			rt = ZIP_STATE_NOT_NEED;
    		}else{
    			//如果是工业化的压缩操作，则得判断工业化的时间
    			long cacheTime = 0;
    			// For industry archives the cut-off is the key <folder>_cache_time in
    			// .tag_conf.dat, two folder levels up. If that value is missing or 0, nothing is
    			// zipped.
    			if("industry.zip".equals(zipFileName)){
    				String tagFilePath = fileDir.getParentFile().getParentFile().getPath() + "/.tag_conf.dat";
    				String timeStr = ParamsFileWriter.getWriter().getInfo(tagFilePath, fileDir.getName() + "_cache_time");
    				if(timeStr != null){
    					cacheTime = Long.valueOf(timeStr);
    				}
    				if(cacheTime == 0){
    					CXLog.d("zipfile", "zipFile 003");
    					return ZIP_STATE_NOT_NEED;
    				}
    			}
    			//需要有压缩操作的文件夹才需要去指定文件夹汇总所有的日志文件
    			ArrayList<File> needZipFiles = new ArrayList<File>();
    			for(File f:files){
    				if(f.getName().endsWith(".cache")){
    					continue;
    				}
    				if(f.isFile() && f.length() != 0){
    					// With name fragments, a file qualifies when its name contains any of
    					// them, and the cut-off time is not applied.
    					if(backup_fileNameSquence != null){
    						String fileName = f.getName();
    						for(String m:backup_fileNameSquence){
    							if(fileName.contains(m)){
    								needZipFiles.add(f);
    								break;
    							}
    						}
    						continue;
    					}else{
    						if(cacheTime == 0){ //非工业化
    							needZipFiles.add(f);
    						}else if(f.lastModified() <= cacheTime){ //工业化的log文件
    							needZipFiles.add(f);
    						}
        				}
    				}else{
    					// Empty files and non-files are deleted so they never reach an archive;
    					// File.delete does not remove a folder that still has contents.
    					f.delete();
    				}
    			}
    			int needsize = needZipFiles.size();
    			if(needsize == 0){
    				CXLog.d("zipfile", "zipFile 004");
    				rt = ZIP_STATE_NOT_NEED;
    			}else{
    				FileOutputStream fos = null;
    				ZipOutputStream zipOut = null;
    				try {
    					fos = new FileOutputStream(zip_dir);
    					zipOut = new ZipOutputStream(fos);
    					//添加日志文件到zip中,checkFiles与needZipFiles应该是同一集合
    					ArrayList<File> checkFiles=addFilesToZip(needZipFiles,zipOut);
    					// The archive is finished and closed before the check, so sources are
    					// deleted only after a complete zip exists.
    					zipOut.finish();
    					zipOut.close();
						// checkFiles is needZipFiles itself, shortened on each failure, so a
						// smaller size means at least one file was not added.
						if(checkFiles==null || checkFiles.size()!=needsize){
							zip_dir.delete();
							CXLog.d("zipfile", "zipFile 005");
							return ZIP_STATE_FAIL;
						}else{
							for(File f:needZipFiles){
								f.delete();
							}
						}
					}catch (FileNotFoundException e) {
						CXLog.d("zipfile", "zipFile 006:" + e.getMessage());
						return ZIP_STATE_FAIL;
					} catch (IOException e) {
						closeQuietly(zipOut);
						closeQuietly(fos);
						zip_dir.delete();
						CXLog.d("zipfile", "zipFile 007:" + e.getMessage());
						return ZIP_STATE_FAIL;
					}
					rt = ZIP_STATE_SUC;
    			}
    		}
        }
		return (byte)rt;
	}
	
	/**
	 * 压缩filedir目录下12小时以上的操作Log文件
	 * @param filedir 目录下存在的需要 压缩的文件
	 * @return 操作log文件满足压缩操作且压缩成功 返回 ZIP_STATE_SUC,压缩失败返回ZIP_STATE_FAIL,其他情况返回对应状态
	 */
	public static byte zipOptLogFile(File filedir){
		int rt;
		if(filedir!=null && filedir.exists()){
			//判断此压缩是否已存在
			File zip_dir = new File(filedir,"operate.zip");
	        if(zip_dir.exists() && zip_dir.length() > 0){
	        	rt = ZIP_STATE_EXISTED;
	        }else{
	        	zip_dir.delete();
	    		File[] files=filedir.listFiles();
	    		if(files==null || files.length==0){
	    			rt = ZIP_STATE_NOT_NEED;
	    		}else{
	    			//需要去指定文件夹汇总所有的日志文件
	    			ArrayList<File> needZipFiles=null;
	    			Date nowDate=new Date();
	    			final SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss",Locale.CHINA);
	    			String nowDateStr=sdf.format(nowDate);
	    			String flagStr="";
					for(File f:files){
						// Unlike zipFile, empty files are not removed here, and folders are
						// skipped.
						if(f.isFile()){
							// Example: at 20120531100000, a file named 20120530200000.log is 14 h
							// old, so dateDiff returns 1 and the file is selected.
							flagStr=stripExtension(f.getName()); 
							if(dateDiff(sdf, nowDateStr, flagStr, halfDayMillis)>=1l){ //取时间差是否大于12小时
								if(needZipFiles==null){
									needZipFiles=new ArrayList<File>();
								}
								needZipFiles.add(f);
							}
						}
	    			}
					// The list is created only on the first match, so null means no file was old
					// enough.
					if(needZipFiles==null){
						rt = ZIP_STATE_NOT_NEED;
					}else{
						
						int needsize=needZipFiles.size();
						if(needsize==0){
							rt = ZIP_STATE_NOT_NEED;
						}else{
							FileOutputStream fos = null;
							ZipOutputStream zipOut = null;
							try {
								fos = new FileOutputStream(zip_dir);
								zipOut = new ZipOutputStream(fos);
								//添加日志文件到zip中,checkFiles与needZipFiles应该是同一集合
								ArrayList<File> checkFiles=addFilesToZip(needZipFiles,zipOut);
								zipOut.finish();
								zipOut.close();
								if(checkFiles==null || checkFiles.size()!=needsize){ 
									zip_dir.delete();
									return ZIP_STATE_FAIL;
								}else{
									for(File f:needZipFiles){
										f.delete();
									}
								}
							} catch (FileNotFoundException e) {
								return ZIP_STATE_FAIL;
								
							} catch (IOException e){
								closeQuietly(zipOut);
								closeQuietly(fos);
								CXLog.e("fee",  "zipOptLogFile() may zipout finish() or close() occur exception...");
								zip_dir.delete();
								return ZIP_STATE_FAIL;
							}
							rt = ZIP_STATE_SUC;
						}
					}
	        	}
	        }
		}else{
			rt = ZIP_STATE_NOT_NEED;
		}
		return (byte)rt;
	}

}
