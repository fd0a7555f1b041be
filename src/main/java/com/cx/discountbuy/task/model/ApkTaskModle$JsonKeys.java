/*
 * JSON key names for apk task entries. Most are camelCase and line up with ApkTaskModle or
 * BaseFileModel fields, while the last five are lowercase and several differ from the model field
 * names, such as pkgName against packageName.
 */
package com.cx.discountbuy.task.model;

public final class ApkTaskModle$JsonKeys {
	
	/**
	 * Same string as CXPreDownJsonKeys.PACKAGENAME; several other keys here also share their
	 * values with that class.
	 */
	public static final String PKGNAME_KEY = "pkgName";

	public static final String VERCODE_KEY = "verCode";

	public static final String VERNAME_KEY = "verName";

	public static final String APKORG_KEY = "apkOrg";

	public static final String APPNAME_KEY = "appName";

	public static final String APKURL_KEY = "apkUrl";

	public static final String ID_KEY = "id";

	public static final String ICONURL_KEY = "iconUrl";

	public static final String SIZE_KEY = "size";

	public static final String DELAYTIME_KEY = "delayTime";

	public static final String PREDOWN_KEY = "preDown";

	public static final String SIGNMD5_KEY = "signMd5";

	public static final String APKMD5_KEY = "apkMd5";

	public static final String COUPONQTY_KEY = "couponQty";

	public static final String INTRO_KEY = "intro";

	public static final String APPDESC_KEY = "appDesc";

	public static final String COUPONEXTRA_KEY = "couponExtra";

	public static final String TASKTYPE_KEY = "taskType";

	public static final String CHANID_KEY = "chanId";

	public static final String EXPIRETIME_KEY = "expireTime";
	
	public static final String DOWNCOUNT_KEY = "downCount";
	
	public static final String OVERDAY = "overday";
	
	/**
	 * The value installdate differs from the field name installTime, which is a Long.
	 */
	public static final String INSTALL_TIME = "installdate";
	
	public static final String REWARD = "reward";
	
	public static final String TOTALSTEP = "totalstep";
	
	public static final String CURRENTSTEP = "currentstep";

}
