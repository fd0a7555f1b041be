/*
 * Plain record of a double time plus id and subject strings.
 */
package com.cx.discountbuy.panicbuying.model;

public class SystemNoticeItem{
	public double time;
	public String bulletin_id;
	public String subject;
}
