/*
 * Serializable record of a lottery winner: user number, nickname, avatar URL, IP, city and lucky
 * code, all held as strings.
 */
package com.cx.discountbuy.mycenter.model;

import java.io.Serializable;

/**
 * 开奖中奖用户信息
 */
public class PassedLotteryWinner implements Serializable{

	private static final long serialVersionUID = 4L;

	public String user_no;
	
	public String nickname;
	
	public String head_url;
	
	//ip
	public String user_ip;
	
	//城市
	public String user_city;
	
	//开奖码
	public String lucky_code;
}
