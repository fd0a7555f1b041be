package com.cx.tools;

import android.util.Log;

import com.cx.tools.loglocal.CXLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import unnamed.ProcessOutputWatcher;

/**
 * <p>
 * 简单的说，CXCmdExec就是一个CXCmdExec代码(命令)执行器。适合运行一些命令。
 * 
 */
public final class CXCmdExec {
	private final static String logTag = CXCmdExec.class.getSimpleName();

	public static String getLogTag() {
		return logTag;
	}

	private static void drain(final InputStream in) {
		new Thread() {
			public void run() {
				try {
					byte[] buf = new byte[4096];
					while (in.read(buf) != -1) {
					}
				} catch (Exception e) {
				} finally {
					try { in.close(); } catch (Exception e) { }
				}
			}
		}.start();
	}

	/**
	 * 执行一个命令
	 * 
	 * @param execCmd
	 *            命令,如：ls, df -h, du -h, df /
	 * @return 命令输出结果流水（InputStream）
	 */
	public static InputStream execCmd2Stream(String execCmd) {
		android.util.Log.d(logTag, "execCmd2Stream,execCmd=" + execCmd);
		InputStream inputStream = null;
		try {
			// Reads the process output and waits for the process to exit before returning it. The
			// output is returned only on exit value 0. Other exit values and exceptions give null.
			Process process = Runtime.getRuntime().exec(execCmd);
			drain(process.getErrorStream());
			InputStream is = process.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1)
				bos.write(buf, 0, n);
			is.close();
			process.waitFor();
			int exitValue = process.exitValue();
			Log.d(logTag, "execCmd2Stream,exitValue=" + exitValue);
			if (exitValue == 0) {
				inputStream = new ByteArrayInputStream(bos.toByteArray());
			}
		} catch (Exception ex) {
			Log.e(logTag, "execCmd2Stream,ex:" + ex.toString());
			inputStream = null;
		}
		return inputStream;
	}
	/**
	 * 静默执行 app-runtime cmd
	 * 
	 * @param execCmd
	 *            命令,如：ls, df -h, du -h, df /
	 * @return 进程退出值，-1=执行异常;
	 */
	public static int execCmdSilent(String execCmd) {
		android.util.Log.d(logTag, "execCmdSilent,execCmd=" + execCmd);
		int result=-1;
			try {
				Process process = Runtime.getRuntime().exec(execCmd);
				drain(process.getInputStream());
				drain(process.getErrorStream());
				process.waitFor();
				result = process.exitValue();
				Log.d(logTag, "execCmdSilent,exitValue=" + result);
			} catch (Exception ex) {
				Log.e(logTag, "execCmdSilent,ex:" + ex.toString());
				result = -1;
			}
		return result;
	}
	/**
	 * 执行一个需要root权限的命令
	 * 
	 * @param execCmd
	 *            命令,如：ls, df -h, du -h, df /
	 * @return 命令输出的各行，执行异常时为null
	 */
	public static ArrayList<String> execRootCmd2Stream(String execCmd) {
		android.util.Log.d(logTag, "execRootCmd2Stream,execCmd=" + execCmd);
		ArrayList<String> outputStream = null;
		try {
			// The command goes to the su shell's stdin. The trailing "exit" ends the shell, so
			// waitFor returns. Without it, the shell keeps waiting for more input.
			Process process = Runtime.getRuntime().exec("su");
			drain(process.getErrorStream());
			OutputStream os = process.getOutputStream();
			
			DataOutputStream dos = new DataOutputStream(os);  
			         // The newline makes the shell run the line. Use ";" to chain commands, as in
			         // the examples.
			         dos.writeBytes(execCmd + "\n");  
			         dos.flush();
			         
			         // 从执行的su获取用户权限，如果有要求选对话框权利授予
			         // 添加一个exit生效
			         dos.writeBytes("exit\n");
			         dos.flush();
			         
			// The watcher runs alongside waitFor. On exit 0, this method polls every second until
			// the watcher reports it has finished. On any other exit, it returns whatever lines
			// were collected.
			ProcessOutputWatcher pw = new ProcessOutputWatcher(process);
			pw.start();
			CXLog.d(logTag, "execRootCmd2Stream, wait begin.");
			process.waitFor();
			CXLog.d(logTag, "execRootCmd2Stream, wait end.");
			pw.setStopRequested(true);
			int exitValue = process.exitValue();
			Log.d(logTag, "execRootCmd2Stream,exitValue=" + exitValue);
			if (exitValue == 0) {
				while (!pw.isFinished())
					Thread.sleep(1000);
			}
			outputStream = pw.getLines();
		} catch (Exception ex) {
			Log.e(logTag, "execRootCmd2Stream,ex:" + ex.toString());
			outputStream = null;
		} 
		return outputStream;
	}

	/**
	 * 静默执行需要root权限的命令 
	 * 
	 * @param execCmd
	 *            命令,如：mount -o remount,ro /system; rm /system/app/kk.apk; rm /system/bin/uiautomator-stub, df /
	 * @return 进程退出值，-1=执行异常;
	 */
	public static int execRootCmdSilent(String execCmd) {
		android.util.Log.d(logTag, "execRootCmdSilent,execCmd=" + execCmd);
		int result = -1;
		try {
			Process process = Runtime.getRuntime().exec("su");
			drain(process.getInputStream());
			drain(process.getErrorStream());
			OutputStream os = process.getOutputStream();
			
			DataOutputStream dos = new DataOutputStream(os);  
			         dos.writeBytes(execCmd + "\n");  
			         dos.flush();
			         
			         // 从执行的su获取用户权限，如果有要求选对话框权利授予
			         // 添加一个exit生效
			         dos.writeBytes("exit\n");
			         dos.flush();
			         
			process.waitFor();
			result = process.exitValue();
			Log.d(logTag, "execRootCmdSilent,exitValue=" + result);
		} catch (Exception ex) {
			Log.e(logTag, "execRootCmdSilent,ex:" + ex.toString());
			result = -1;
		}
		return result;
	}
	
	public static boolean haveRoot() {
        // Only an exit value of 0 counts as root. -1 comes from an exception, and a nonzero
        // exit means the test command did not run as root.
        int i = CXCmdExec.execRootCmdSilent("echo test"); //通过执行测试命令来检测
        if (i == 0) 
        	return true;
        return false;
    }
	
	/**
	 * Only checks whether an su file exists in the listed directories. It never runs it.
	 */
	public static boolean isRootSystem(){
		boolean bool = false; 
		String[] strA = new String[]{"/system/bin/","/system/xbin/","/system/sbin/","/sbin/","/vendor/bin/"};
		try {
			for(int i=0;i<strA.length;i++){
				File f = new File(strA[i]+"su");
				if(f != null && f.exists()) {
					bool = true;
					break;
				}
			}
		} catch (Exception e) {
		} 
		return bool;
	}
}
