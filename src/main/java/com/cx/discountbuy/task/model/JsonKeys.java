/*
 * Key names for generic HTTP reply JSON: status keys such as result, success and the error codes,
 * the data payload, and item fields for download links, packages, icons, titles and display types.
 */
package com.cx.discountbuy.task.model;

/**
 * @Description:http返回的json解析 key
 * @ClassName: JsonKeys
 */
public class JsonKeys {
	
	/**
	 * @Fields RESULT : 返回的数据状态信息
	 */
	public static final String RESULT = "result";
	
	/**
	 * @Fields DATA : 数据
	 */
	public static final String DATA = "data";
	
	/**
	 * @Fields ERROE_NO : 错误返回结果
	 */
	public static final String ERROE_NO = "error_no";
	
	public static final String ERR_CODE_KEY = "err_code";
	
	/**
	 * AddressManagementActivity reads this key with a literal string and counts only the text true
	 * as success.
	 */
	public static final String SUCCESS_KEY = "success";
	
	public static final String DOWNLOAD_URL = "download_url";
	
	public static final String PACKAGE = "package";
	
	public static final String VERSIONNAME = "verionname";
	
	public static final String ICON = "icon";
	
	public static final String MESSAGE = "message";
	
	public static final String TITLE = "title";
	
	public static final String SHOWTYPE = "showtype";
	
	public static final String DATA_TYPE = "datatype";
	
	public static final String ITEM_DATA = "itemdata";
	
	public static final String MANUAL_SHORT_BRIEF = "manual_short_brief";
	
	public static final String SNAME = "sname";

}
