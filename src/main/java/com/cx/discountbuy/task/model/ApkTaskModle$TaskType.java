/*
 * Integer codes for ApkTaskModle.taskType: download, install and open, or keep installed for some
 * days.
 */
package com.cx.discountbuy.task.model;

public final class ApkTaskModle$TaskType {

	/** 下载任务 **/
	public static final int TASK_DOWNLOAD = 1;

	/** 安装打开任务**/
	public static final int TASK_INSTALL_AND_OPEN = 2;
	
	/** 安装后保留一定天数任务**/
	public static final int TASK_INSTALL_CERTAIN_DAY = 3;
}
