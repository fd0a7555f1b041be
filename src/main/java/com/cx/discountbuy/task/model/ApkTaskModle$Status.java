package com.cx.discountbuy.task.model;

/**
 * @Description:apk的状态
 */
public final class ApkTaskModle$Status {

	/** 初始状态 **/
	public static final int DEFAULT = 0;

	/** 已下载 **/
	public static final int DOWNLOADED = 1;

	/** 已安装**/
	public static final int INSTALLED = 2;

}
