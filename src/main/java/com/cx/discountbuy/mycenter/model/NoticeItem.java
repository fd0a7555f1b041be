/*
 * Serializable record of one notice. Its JsonKeys constants are the field names both notice
 * managers read with optInt and optString, so a missing key becomes 0 or an empty string.
 */
package com.cx.discountbuy.mycenter.model;

import java.io.Serializable;

/**
 * 公告信息项
 */
public class NoticeItem implements Serializable{

	private static final long serialVersionUID = 1L;

	
	public int notice_id;
	
	public int event;
	
	public int time;
	
	public String subject;
	
	public String obj_id;
	
	public String content;

	public static final class JsonKeys {

		public static final String NOTICE_ID_KEY="notice_id";
		
		public static final String EVENT_KEY="event";
		
		public static final String TIME_KEY="time";
		
		public static final String SUBJECT_KEY="subject";
		
		
		public static final String OBJ_ID_KEY="obj_id";
		
		public static final String CONTENT_KEY="content";
	}
}
