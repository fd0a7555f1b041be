package com.cx.discountbuy.task.model;

/**
 * @Description:预处理的json 类
 * @ClassName: CXPreDownJsonKeys
 */
public class CXPreDownJsonKeys {

	/**
	 * Several strings here match ApkTaskModle$JsonKeys, such as pkgName, apkUrl, signMd5 and
	 * apkMd5, so both use the same field names. The unix_time and intervaltime constants are lower
	 * case, like their JSON strings.
	 */
	public static final String ID = "id";

	/**
	 * @Fields PACKAGENAME : 包名
	 */
	public static final String PACKAGENAME = "pkgName";

	/**
	 * @Fields VERSIONCODE : 版本号
	 */
	public static final String VERSIONCODE = "verCode";

	/**
	 * @Fields VERSIONNAME : 版本名称
	 */
	public static final String VERSIONNAME = "verName";

	/**
	 * @Fields ICONURL : 图标url
	 */
	public static final String ICONURL = "iconUrl";

	/**
	 * @Fields APPNAME : app的名称
	 */
	public static final String APPNAME = "appName";
	
	/**
	 * 文件大小
	 */
	public static final String APKSIZE = "size";
	
	/**
	 * 下载次数
	 */
	public static final String DOWNLOADCOUNT = "downCount";
	
	/**
	 * 签名
	 */
	public static final String SIGNMD5 = "signMd5";
	
	/**
	 * 简介
	 */
	public static final String DESCRIPTION = "intro";
	
	/**
	 * 预下载保存组织
	 */
	public static final String APKORG = "apkOrg";
	
	/**apk md5值**/
	public static final String APKMD5 = "apkMd5";
	
	/**
	 * @Fields DOWNLOAD_URL : 下载路径
	 */
	public static final String DOWNLOAD_URL = "apkUrl";
	
	/**
	 * @Fields unix_time : 当时时间
	 */
	public static final String unix_time = "unix_time";
	
	/**
	 * @Fields OVERDUETIME : 失效时间
	 */
	public static final String OVERDUETIME = "overdueTime";
	
	/**WIFI***/
	public static final String ISWIFI = "iswifi";
	
	/**开关**/
	public static final String ISOPEN = "isopen";
	
	/**充电**/
	public static final String ISCHARGE = "ischarge";
	
	/**间隔时间**/
	public static final String intervaltime = "intervaltime";
}
