/*
 * Plain record of six string fields, with no behavior and no Serializable support.
 */
package com.cx.discountbuy.panicbuying.model;

public class PanicBuyWinner {
	public String lucky_code;
	public String user_no;
	public String nickname;
	public String user_ip;
	public String user_city;
	public String head_url;
}
